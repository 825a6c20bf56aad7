/*
 * Checks DataManager's day bookkeeping against a new database for each test. It covers recording a
 * workout, ending the run on the last day, and stepping back a day or to the start of a three-day
 * week. It also covers deciding whether a workout is due today from the started flag, today's
 * reminder and the last workout's date.
 */
package yo.a6weekschallenge.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

import yo.a6weekschallenge.AppTest;

public class DataManagerTest extends AppTest {

    @Test
    public void workoutDoneAdvancesADayAndTheLastDayFinishesTheProgram() {
        DataManager.startExercise(context, 2, 15);
        DataManager.workoutDone(context, 2);
        assertEquals(1, DataManager.getExercise(context, 2).day);

        // Day 17 is the last of the 18 days, so recording it ends the run.
        setRow(2, "day", "17");
        DataManager.workoutDone(context, 2);
        ExerciseData data = DataManager.getExercise(context, 2);
        assertFalse(data.started);
        assertEquals(0, data.day);
        assertEquals(1, data.finishedCount);
        // The level stays at the 1 that 15 reps gave.
        assertEquals(1, data.level);
    }

    @Test
    public void repeatStepsBackToTheDayBeforeOrTheWeeksFirstDayButNeverBelowDayZero() {
        DataManager.startExercise(context, 2, 15);
        setRow(2, "day", "7");
        // Days fall in weeks of three, so day 7 is the second day of week 3 and repeatWeek returns
        // to its first day, day 6.
        DataManager.repeatWeek(context, 2);
        assertEquals(6, DataManager.getExercise(context, 2).day);
        // At the first day of a week, repeatWeek stays where it is.
        DataManager.repeatWeek(context, 2);
        assertEquals(6, DataManager.getExercise(context, 2).day);
        DataManager.repeatDay(context, 2);
        assertEquals(5, DataManager.getExercise(context, 2).day);

        setRow(2, "day", "0");
        // At day 0, neither step goes lower.
        DataManager.repeatDay(context, 2);
        DataManager.repeatWeek(context, 2);
        assertEquals(0, DataManager.getExercise(context, 2).day);
    }

    @Test
    public void aWorkoutIsDueOnAnEnabledDayOfAStartedProgramNotYetDoneToday() {
        Boolean[] days = {false, false, false, false, false, false, false};
        days[today()] = true;
        // Begun, with today's reminder on and the last workout at the epoch: due.
        ExerciseData data = new ExerciseData(2, true, 0, 0, 3, days, new String[7], new Date(0));
        assertTrue(DataManager.haveToWorkoutToday(data));

        // A workout done today means not due.
        data.timestamp = new Date();
        assertFalse(DataManager.haveToWorkoutToday(data));
        data.timestamp = new Date(0);
        // A program that is not begun is not due.
        data.started = false;
        assertFalse(DataManager.haveToWorkoutToday(data));
        data.started = true;
        // With today's reminder off, it is not due.
        days[today()] = false;
        assertFalse(DataManager.haveToWorkoutToday(data));
    }
}
