/*
 * Robolectric tests that drive MainActivity through its button grid and check the two score views,
 * the toasts and the focus of the name fields. start resolves the launcher intent, brings the
 * activity to the resumed state and clicks buttons; click finds each button by its position in the
 * table, not by id, and assertScores reads both score texts. The helpers share controller and
 * activity, so after controller.recreate() a test must reassign activity before clicking again.
 */
package com.example.android.basketballscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Buttons in layout order: table rows 2 to 5, A left
    private static final int THREE_A = 0, THREE_B = 1, TWO_A = 2, TWO_B = 3, ONE_A = 4, ONE_B = 5,
            RESET = 6, UNDO = 7;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Intent launch;

    /** Starts the app from the manifest's launcher entry and clicks the given buttons. */
    private void start(int... clicks) {
        Context app = RuntimeEnvironment.getApplication();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the views exist and accept clicks before any
        // are performed.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        click(clicks);
    }

    private void click(int... indexes) {
        // The table is reached as the grandparent of team A's name field, and the buttons are
        // found by their place in it.
        ViewGroup table = (ViewGroup) activity.findViewById(R.id.team_a_name).getParent().getParent();
        // Index i maps to row 2 + i / 2 and child i % 2, so UNDO (7) is row 5, second child, and
        // THREE_A (0) is row 2, first child.
        for (int i : indexes) ((ViewGroup) table.getChildAt(2 + i / 2)).getChildAt(i % 2).performClick();
    }

    private void assertScores(String a, String b) {
        assertEquals(a, ((TextView) activity.findViewById(R.id.team_a_score)).getText().toString());
        assertEquals(b, ((TextView) activity.findViewById(R.id.team_b_score)).getText().toString());
    }

    @Test
    public void startsOnMainActivity() {
        start();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertScores("0", "0");
    }

    @Test
    public void eachTeamsButtonsAddThreeTwoAndOne() {
        start(THREE_A, TWO_A, TWO_A, ONE_A);
        assertScores("8", "0");
        click(THREE_B, ONE_B, ONE_B, TWO_B);
        assertScores("8", "7");
    }

    @Test
    public void resetZeroesScoresAndHistory() {
        // The first UNDO on a fresh game and the one after RESET each find nothing to revert,
        // which gives the two toasts.
        start(UNDO, THREE_A, TWO_B, RESET, UNDO);
        assertScores("0", "0");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Nothing to UNDO...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoRevertsNewestFirstAndWarnsOncePerEmptyRun() {
        // ONE_A is the newest entry, so one UNDO leaves A at 3 and B at 2.
        start(THREE_A, TWO_B, ONE_A, UNDO);
        assertScores("3", "2");
        // recreate() builds a new activity instance; scores and undo history must survive it for
        // the next UNDO to remove TWO_B.
        activity = controller.recreate().get();
        click(UNDO);
        assertScores("3", "0");
        // The first UNDO reverts THREE_A; the next two, and the one after the second recreate, hit
        // empty history but together show a single toast.
        click(UNDO, UNDO, UNDO);
        activity = controller.recreate().get();
        click(UNDO);
        assertScores("0", "0");
        assertEquals(1, ShadowToast.shownToastCount());
        // A new score ends the empty run, so the second UNDO here, again on empty history, warns
        // once more.
        click(TWO_A, UNDO, UNDO);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void namesStayAndTapsOutsideDropFocus() {
        start();
        EditText a = activity.findViewById(R.id.team_a_name);
        EditText b = activity.findViewById(R.id.team_b_name);
        a.setText("Lakers");
        // Taps in turn: the table itself, a score button, reset, and a score followed by an undo
        // that reverts it.
        for (Runnable tap : new Runnable[] {((View) a.getParent().getParent())::performClick,
                () -> click(THREE_B), () -> click(RESET), () -> click(ONE_A, UNDO)}) {
            assertTrue(b.requestFocus());
            tap.run();
            assertFalse(a.hasFocus() || b.hasFocus());
        }
        assertTrue(a.requestFocus());
        // History is empty after the ONE_A, UNDO pair, so this UNDO only warns and must leave
        // focus on field a; the typed name must also survive the resets above.
        click(UNDO);
        assertTrue(a.hasFocus());
        assertEquals("Lakers", a.getText().toString());
    }
}
