/*
 * Walks one workout day through ExerciseActivity. The set count is adjusted with plus and minus,
 * the rest timer is ticked by hand through its countdown and ready sounds, the remaining sets are
 * run, and the day hands off to the done screen with the total reps and the stored day. Each test
 * starts from the same newly begun program and opened activity set up in the @Before method. The
 * timer, its task and the sound players are reached by reflection.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import yo.a6weekschallenge.data.DataManager;

/**
 * Sit-ups begun with 15 reps: level 1, whose first day is rest 60 and the sets 9, 9, 6, 6, 8.
 */
public class ExerciseActivityTest extends AppTest {
    private ExerciseActivity workout;

    @Before
    public void beginAndOpenTheFirstDay() {
        // Gives every sound source empty media info, which Robolectric's media player needs before
        // it accepts a data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        DataManager.startExercise(context, 2, 15);
        workout = launch(ExerciseActivity.class, "workoutID", 2);
    }

    @Test
    public void theDayRunsItsSetsAndRestsThenRecordsItAndOpensTheDoneScreen() {
        assertEquals("Week 1, day 1", text(workout, R.id.workoutWeekDayText));
        assertEquals("9", text(workout, R.id.workoutCountText));
        tap(workout, R.id.workoutButtonPlus);
        tap(workout, R.id.workoutButtonMinus);
        tap(workout, R.id.workoutButtonMinus);
        // 9 + 1 - 1 - 1 leaves the first set at 8, one below its target.
        assertEquals("8", text(workout, R.id.workoutCountText));

        // A second tap while the screen fades is ignored.
        workout.findViewById(R.id.workoutButtonDone).performClick();
        tap(workout, R.id.workoutButtonDone);
        assertEquals(context.getString(R.string.workout_rest), text(workout, R.id.workoutActionText));
        assertEquals(context.getString(R.string.workout_button_stop), text(workout, R.id.workoutButtonDone));
        assertEquals("60", text(workout, R.id.workoutCountText));
        tap(workout, R.id.workoutButtonPlus);
        // Plus lengthens the rest by 30 seconds, from 60 to 90; the minus below shortens it again.
        assertEquals("90", text(workout, R.id.workoutCountText));
        tap(workout, R.id.workoutButtonMinus);

        // The seconds tick here rather than on the timer's own thread.
        ((Timer) ReflectionHelpers.getField(workout, "timer")).cancel();
        // Runs whatever is already queued on the main looper before the count is read.
        idle(0);
        TimerTask tick = ReflectionHelpers.getField(workout, "timerTask");
        // Runs one tick for each second above 3; from a count of 60 that is 57 ticks, which leaves
        // 3 on screen.
        for (int left = Integer.parseInt(text(workout, R.id.workoutCountText)); left > 3; left--) tick.run();
        idle(0);
        assertEquals("3", text(workout, R.id.workoutCountText));
        // At 3 seconds left the countdown sound has started and the ready sound has not.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(workout, "soundCountdown")).isPlaying());
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(workout, "soundReady")).isPlaying());
        // Three more ticks end the rest: the ready sound plays, the action text reads go, and the
        // count shows the second set's target of 9.
        for (int i = 0; i < 3; i++) tick.run();
        idle(0);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(workout, "soundReady")).isPlaying());
        assertEquals(context.getString(R.string.workout_go), text(workout, R.id.workoutActionText));
        assertEquals("9", text(workout, R.id.workoutCountText));

        // Sets 2 to 4, each rest skipped with Stop, then the last set.
        for (int set = 2; set <= 4; set++) {
            // The first tap ends the set at its target; the second stops the rest that follows it.
            tap(workout, R.id.workoutButtonDone);
            tap(workout, R.id.workoutButtonDone);
        }
        // The last set shows its target with a plus.
        assertEquals("8+", text(workout, R.id.workoutCountText));
        tap(workout, R.id.workoutButtonDone);

        Intent done = assertStarted(workout, ExerciseDoneActivity.class);
        // Only the first set was changed, so the total is 8 + 9 + 6 + 6 + 8 = 37.
        assertEquals(8 + 9 + 6 + 6 + 8, done.getIntExtra("TOTAL_REPS", 0));
        assertEquals(2, done.getLongExtra("workoutID", 0));
        // Recording the day moved the program from day 0 to day 1.
        assertEquals(1, DataManager.getExercise(context, 2).day);
        // Finished, so Back on home cannot record the same day again.
        assertTrue(workout.isFinishing());
    }

    @Test
    public void aSetsColourStaysOnItsOwnCircleAndBackGoesHome() {
        // Ends the first set, then stops its rest.
        tap(workout, R.id.workoutButtonDone);
        tap(workout, R.id.workoutButtonDone);
        // The display's strokes leave the shared circle as the resource draws it.
        Paint stroke = ReflectionHelpers.getField(workout.getDrawable(R.drawable.circle_contour), "mStrokePaint");
        assertEquals(Color.parseColor("#b0b0b0"), stroke.getColor());

        // Back opens the home screen and finishes this activity.
        workout.onBackPressed();
        assertStarted(workout, HomeActivity.class);
        assertTrue(workout.isFinishing());
    }

    @Test
    public void theCountStaysBetweenZeroAndFourTimesTheTarget() {
        // Twelve minus taps from 9 stop at 0, and the minus button hides there.
        for (int i = 0; i < 12; i++) tap(workout, R.id.workoutButtonMinus);
        assertEquals("0", text(workout, R.id.workoutCountText));
        assertEquals(View.INVISIBLE, workout.findViewById(R.id.workoutButtonMinus).getVisibility());

        // Forty plus taps stop at 36, four times the target of 9, and the plus button hides there.
        for (int i = 0; i < 40; i++) tap(workout, R.id.workoutButtonPlus);
        assertEquals("36", text(workout, R.id.workoutCountText));
        assertEquals(View.INVISIBLE, workout.findViewById(R.id.workoutButtonPlus).getVisibility());
    }
}
