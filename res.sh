#!/bin/sh
# Run by the pom: puts the AARs' classes in target/classes; aapt makes R and target/app.ap_.
set -e
cd target
mkdir -p classes gen
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  pkgs=$pkgs:$p
done
aapt package -f -m -J gen -F app.ap_ -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --auto-add-overlay --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk
