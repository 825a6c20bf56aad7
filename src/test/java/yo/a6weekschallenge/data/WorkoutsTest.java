/*
 * Checks Workouts' static tables. It covers the level a rep count reaches among a program's three
 * thresholds, the array for a program, level and day, and how out-of-range indices read the
 * nearest end. It also checks that each call returns its own array.
 */
package yo.a6weekschallenge.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WorkoutsTest {

    @Test
    public void aLevelComesFromTheProgramsOwnThresholdsAndOutOfRangeRowsReadTheNearestEnd() {
        // Sit-ups, row 1: {10, 20, 30}
        assertEquals(0, Workouts.CalculateLevel(1, 10));
        // A threshold is the top of its band: 11 and 20 give level 1, and 21 gives level 2.
        assertEquals(1, Workouts.CalculateLevel(1, 11));
        assertEquals(1, Workouts.CalculateLevel(1, 20));
        assertEquals(2, Workouts.CalculateLevel(1, 21));
        // Pull-ups {5, 9, 20} and push-ups {5, 10, 20}
        assertEquals(2, Workouts.CalculateLevel(9, 10));
        // Row -3 reads row 0, push-ups: 10 is at most 10, so the level is 1.
        assertEquals(1, Workouts.CalculateLevel(-3, 10));
    }

    @Test
    public void workoutIndicesAreClampedAndEachCallerGetsItsOwnCopy() {
        // Day 25 is clamped to the last day.
        assertArrayEquals(new int[]{45, 39, 39, 50, 50, 39, 39, 33, 33, 105}, Workouts.Workout(1, 2, 25));
        // A negative level and day read the first of each.
        assertArrayEquals(new int[]{120, 2, 1, 1, 2, 3}, Workouts.Workout(7, -1, -4));

        Workouts.Workout(0, 0, 0)[0] = 0;
        // Writing into one returned array leaves the next call's array at 60.
        assertEquals(60, Workouts.Workout(0, 0, 0)[0]);
    }
}
