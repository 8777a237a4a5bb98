package com.example.android.basketballscore;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

/**
 * Keeps both scores plus a stack of every change so undo can revert them one at a time, newest
 * first.
 */
public class MainActivity extends AppCompatActivity {

    /** History of score changes: 1-3 for Team A, 11-13 for Team B */
    private Stack<Integer> history = new Stack<>();
    private int aTeamScore = 0;
    private int bTeamScore = 0;
    private int undo_pressed = 0; //1 once the "nothing to undo" message was shown since the last change
    private TextView scoreA;
    private TextView scoreB;
    private EditText teamA;
    private EditText teamB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_main);

        //fields for adjusting scores
        scoreA = findViewById(R.id.team_a_score);
        scoreB = findViewById(R.id.team_b_score);

        //fields for getting team names
        teamA = findViewById(R.id.team_a_name);
        teamB = findViewById(R.id.team_b_name);

        //restoring the game after a rotation
        if (savedInstanceState != null) {
            history = (Stack<Integer>) savedInstanceState.getSerializable("history");
            int[] scores = savedInstanceState.getIntArray("scores");
            aTeamScore = scores[0];
            bTeamScore = scores[1];
            undo_pressed = scores[2];
            displayForTeamA(aTeamScore);
            displayForTeamB(bTeamScore);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("history", history);
        outState.putIntArray("scores", new int[] {aTeamScore, bTeamScore, undo_pressed});
    }

    /**
     * Updated score for Team A: Three Extra Points
     */
    public void addThreeA(View v) {
        undo_pressed = 0;
        aTeamScore += 3;
        displayForTeamA(aTeamScore);
        history.push(3);
        // Passing null works because outsideClick never reads its view; it only drops focus from
        // the name fields.
        outsideClick(null);
    }

    /**
     * Updated score for Team A: Two Extra Points
     */
    public void addTwoA(View v) {
        undo_pressed = 0;
        aTeamScore += 2;
        displayForTeamA(aTeamScore);
        history.push(2);
        outsideClick(null);
    }

    /**
     * Updated score for Team A: One Extra Point
     */
    public void addOneA(View v) {
        undo_pressed = 0;
        aTeamScore += 1;
        displayForTeamA(aTeamScore);
        history.push(1);
        outsideClick(null);
    }

    /**
     * Updated score for Team B: Three Extra Points
     */
    public void addThreeB(View v) {
        undo_pressed = 0;
        bTeamScore += 3;
        displayForTeamB(bTeamScore);
        history.push(13);
        outsideClick(null);
    }

    /**
     * Updated score for Team B: Two Extra Points
     */
    public void addTwoB(View v) {
        undo_pressed = 0;
        bTeamScore += 2;
        displayForTeamB(bTeamScore);
        history.push(12);
        outsideClick(null);
    }

    /**
     * Updated score for Team B: One Extra Point
     */
    public void addOneB(View v) {
        undo_pressed = 0;
        bTeamScore += 1;
        displayForTeamB(bTeamScore);
        history.push(11);
        outsideClick(null);
    }

    /**
     * Resets scores to 0 (zero)
     */
    public void reset(View v) {
        undo_pressed = 0;
        // Clearing the history keeps undo from subtracting old points from the zeroed scores, e.g.
        // turning 0 into -3.
        history.clear();
        aTeamScore = 0;
        bTeamScore = 0;
        displayForTeamA(aTeamScore);
        displayForTeamB(bTeamScore);
        outsideClick(null);
    }

    /**
     * Undo Feature
     * 3 Cases:
     *  1. Something is on the Stack ==> revert the last score change
     *  2. Stack is empty and the "nothing to undo" message was not shown yet ==> show it
     *  3. Stack is empty and the message was already shown ==> do nothing
     *
     */
    public void undo(View v){
        if (!history.empty()){
            // Team B codes are all at least 11, so any value up to 3 belongs to Team A; a Team A
            // increment of 10 or more would be misread here.
            if (history.peek() <= 3) {
                //this event was caused by team A, so we need to decrease team A score
                int lastTimePushed = history.pop();
                aTeamScore -= lastTimePushed;
                displayForTeamA(aTeamScore);
            } else {
                //this event was caused by team B, so we need to decrease team B score
                int lastTimePushed = history.pop() % 10; //converting 13 to 3, 12 to 2 and 11 to 1
                bTeamScore -= lastTimePushed;
                displayForTeamB(bTeamScore);
            }
        } else{
            // The message shows once per run of empty undos; every score change or reset sets the
            // flag back to 0, so it can show again later.
            if (undo_pressed == 0) {
                Toast.makeText(getApplicationContext(), "Nothing to UNDO...", Toast.LENGTH_SHORT).show();
            }
            undo_pressed = 1;
            // Returning here skips outsideClick, so an empty undo leaves focus on the name fields
            // unchanged.
            return;
        }
        outsideClick(null);
    }

    /**
     * Displays the given score for Team A.
     */
    public void displayForTeamA(int score) {
        scoreA.setText(String.valueOf(score));
    }

    /**
     * Displays the given score for Team B.
     */
    public void displayForTeamB(int score) {
        scoreB.setText(String.valueOf(score));
    }

    /**
     * Onclick handler for outside layouts
     */
    public void outsideClick(View v){
        teamA.clearFocus();
        teamB.clearFocus();
    }
}
