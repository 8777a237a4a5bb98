#!/bin/sh
# Build step run by the pom: unpacks each AAR from target/aar, puts its classes in target/classes
# and makes R.java (target/gen) and the resource package target/app.ap_ with Debian's aapt.
set -e
cd target
mkdir -p classes gen
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  pkgs=$pkgs:$p
done
aapt package -f -m -J gen -F app.ap_ -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --auto-add-overlay --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk
