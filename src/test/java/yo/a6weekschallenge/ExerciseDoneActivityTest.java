/*
 * Opens the done screen with an intent that carries workoutID as a long and the total reps, then
 * checks what the screen shows and where its buttons go. A program still under way gets the repeat
 * choices and no info text. A row that was never begun is shown as finished, with the info text
 * and no repeat controls.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import yo.a6weekschallenge.data.DataManager;

public class ExerciseDoneActivityTest extends AppTest {

    private ExerciseDoneActivity open(int totalReps) {
        // workoutID goes in as a long, matching the getLongExtra read of the intent that
        // ExerciseActivity sends.
        Intent intent = new Intent(context, ExerciseDoneActivity.class).putExtra("workoutID", 2L).putExtra("TOTAL_REPS", totalReps);
        return Robolectric.buildActivity(ExerciseDoneActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTotalAndRepeatDayStepsTheDayBackThenGoesHome() {
        DataManager.startExercise(context, 2, 15);
        // One recorded workout puts the program on day 1, so repeat day has a day to step back to.
        DataManager.workoutDone(context, 2);
        ExerciseDoneActivity done = open(37);

        assertEquals("37 reps", text(done, R.id.exerciseDoneRepsText));
        assertEquals(View.GONE, done.findViewById(R.id.exerciseDoneInfoText).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.exerciseDoneRepeatWeekButton).getVisibility());

        // Repeat day moves day 1 back to day 0 and opens home.
        tap(done, R.id.exerciseDoneRepeatDayButton);
        assertEquals(0, DataManager.getExercise(context, 2).day);
        assertStarted(done, HomeActivity.class);
    }

    @Test
    public void aFinishedProgramShowsTheInfoTextAndEveryWayOutGoesHome() {
        ExerciseDoneActivity done = open(120);

        assertEquals(context.getString(R.string.exercise_done_info_1), text(done, R.id.exerciseDoneInfoText));
        assertEquals(View.VISIBLE, done.findViewById(R.id.exerciseDoneInfoText).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.exerciseDoneRepeatDayButton).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.exerciseDoneRepeatWeekIcon).getVisibility());

        tap(done, R.id.exerciseDoneDoneButton);
        assertStarted(done, HomeActivity.class);
        done.onBackPressed();
        // Back also opens home, as the done button does.
        assertStarted(done, HomeActivity.class);
        // Gone from the stack, so Back on home does not come back here.
        assertTrue(done.isFinishing());
    }
}
