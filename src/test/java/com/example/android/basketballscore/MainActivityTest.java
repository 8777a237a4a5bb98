package com.example.android.basketballscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int THREE_A = 0, TWO_A = 1, ONE_A = 2, THREE_B = 3, TWO_B = 4, ONE_B = 5,
            RESET = 6, UNDO = 7;

    private MainActivity activity;
    private final List<Button> buttons = new ArrayList<>();

    /** Starts the app as a launcher would: from the manifest's MAIN/LAUNCHER entry. */
    private Intent start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        collect(activity.findViewById(android.R.id.content));
        return intent;
    }

    private void collect(View view) {
        if (view instanceof Button) buttons.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i));
        }
    }

    private void click(int... indexes) {
        for (int i : indexes) buttons.get(i).performClick();
    }

    private String score(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertScores(String a, String b) {
        assertEquals(a, score(R.id.team_a_score));
        assertEquals(b, score(R.id.team_b_score));
    }

    @Test
    public void startsOnMainActivityWithZeroScores() {
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Team A", ((EditText) activity.findViewById(R.id.team_a_name)).getHint().toString());
        assertEquals("Team B", ((EditText) activity.findViewById(R.id.team_b_name)).getHint().toString());
        assertScores("0", "0");
        assertEquals(8, buttons.size());
    }

    @Test
    public void teamAButtonsAddThreeTwoAndOne() {
        start();
        click(THREE_A);
        assertScores("3", "0");
        click(TWO_A);
        assertScores("5", "0");
        click(ONE_A);
        assertScores("6", "0");
    }

    @Test
    public void teamBButtonsAddThreeTwoAndOne() {
        start();
        click(THREE_B);
        assertScores("0", "3");
        click(TWO_B);
        assertScores("0", "5");
        click(ONE_B);
        assertScores("0", "6");
    }

    @Test
    public void resetZeroesScoresAndClearsHistory() {
        start();
        click(UNDO);
        assertEquals(1, ShadowToast.shownToastCount());
        click(THREE_A, TWO_B, RESET);
        assertScores("0", "0");
        click(UNDO);
        assertScores("0", "0");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Nothing to UNDO...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoRevertsNewestChangeOnItsTeamAndWarnsOncePerEmptyRun() {
        start();
        click(THREE_A, TWO_B, ONE_A);
        click(UNDO);
        assertScores("3", "2");
        click(UNDO);
        assertScores("3", "0");
        click(UNDO);
        assertScores("0", "0");
        assertEquals(0, ShadowToast.shownToastCount());
        click(UNDO, UNDO);
        assertEquals(1, ShadowToast.shownToastCount());
        click(TWO_A, UNDO, UNDO);
        assertScores("0", "0");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void namesStayAndTapsOutsideDropFocus() {
        start();
        EditText a = activity.findViewById(R.id.team_a_name);
        EditText b = activity.findViewById(R.id.team_b_name);
        a.setText("Lakers");
        b.setText("Celtics");
        View outside = (View) a.getParent();
        for (Runnable tap : new Runnable[] {outside::performClick, () -> click(THREE_B),
                () -> click(RESET), () -> click(ONE_A, UNDO)}) {
            assertTrue(a.requestFocus());
            tap.run();
            assertFalse(a.hasFocus() || b.hasFocus());
            assertTrue(b.requestFocus());
            tap.run();
            assertFalse(a.hasFocus() || b.hasFocus());
        }
        assertTrue(b.requestFocus());
        click(UNDO);
        assertTrue(b.hasFocus());
        assertEquals("Lakers", a.getText().toString());
        assertEquals("Celtics", b.getText().toString());
    }
}
