/*
 * Drives the begin flow for program 2 across its pager. A hand-made swipe must not turn the page,
 * the page button must, and the begin button stores the start. After beginning, the test checks
 * the stored row's started flag, level and date, the reminder alarms that were scheduled, and that
 * home was opened. Back is checked to step back through the pages before it leaves.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;

public class ExerciseBeginActivityTest extends AppTest {

    @Test
    public void thePagesTurnByTheirButtonsAndBeginStoresTheLevelForTheRepsTyped() {
        ExerciseBeginActivity begin = launch(ExerciseBeginActivity.class, "workoutID", 2);
        ViewPager pager = begin.findViewById(R.id.pager);

        // A drag from x = 300 to x = 0 in 40-pixel steps, 10 ms apart; the pager must stay on page
        // 0, so only the buttons turn pages.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 280; x > 0; x -= 40) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 200, 0));
        // Gives any settling scroll a second to finish before the page is read.
        idle(1000);
        assertEquals(0, pager.getCurrentItem());

        tap(begin, R.id.fragment2Button);
        assertEquals(1, pager.getCurrentItem());
        ((EditText) begin.findViewById(R.id.fragment3EditText)).setText("15");
        tap(begin, R.id.fragment3Button);

        ExerciseData data = DataManager.getExercise(context, 2);
        assertTrue(data.started);
        // 15 reps are over 10 and at most 20, the second band of the sit-up thresholds, so the
        // level is 1.
        assertEquals(1, data.level);
        assertEquals(DataManager.currentDateToString(), DataManager.convertDateToString(data.timestamp));
        // Beginning scheduled three reminder alarms.
        assertEquals(3, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertStarted(begin, HomeActivity.class);
    }

    @Test
    public void anEmptyRepFieldBeginsAtTheFirstLevel() {
        ExerciseBeginActivity begin = launch(ExerciseBeginActivity.class, "workoutID", 2);
        tap(begin, R.id.fragment2Button);
        // The rep field is left empty here.
        tap(begin, R.id.fragment3Button);

        assertTrue(DataManager.getExercise(context, 2).started);
        // With no reps typed, the level is 0.
        assertEquals(0, DataManager.getExercise(context, 2).level);
    }

    @Test
    public void backStepsAPageBackThenGoesHome() {
        ExerciseBeginActivity begin = launch(ExerciseBeginActivity.class, "workoutID", 2);
        ViewPager pager = begin.findViewById(R.id.pager);
        tap(begin, R.id.fragment2Button);

        // From page 1, Back returns to page 0 and starts nothing; a second Back opens home.
        begin.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertNull(shadowOf(begin).getNextStartedActivity());
        begin.onBackPressed();
        assertStarted(begin, HomeActivity.class);
    }
}
