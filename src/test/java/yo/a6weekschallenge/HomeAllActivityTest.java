/*
 * Checks the five-program home screen, where program n is shown by the views numbered n - 1.
 * Program 3 is begun on day 9 and due today, and program 5 has one finished run. The arcs read 0,
 * 0, 50, 0 and 100, and the test checks which start buttons get their stroke and which screen each
 * button opens.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeAllActivityTest extends AppTest {

    @Test
    public void showsFiveProgramsMarksThoseDueAndOpensEachOnesFlow() {
        // Day 9 of 18 gives program 3 an arc of 50.
        startDueToday(3, 9);
        // One finished run fills program 5's arc to 100, although that program was never begun.
        setRow(5, "finishedCount", "1");
        HomeAllActivity home = Robolectric.setupActivity(HomeAllActivity.class);

        // This screen hides the shop button.
        assertEquals(View.GONE, home.findViewById(R.id.homeButtonShop).getVisibility());
        int[] arcs = {R.id.progress0, R.id.progress1, R.id.progress2, R.id.progress3, R.id.progress4};
        int[] percents = {0, 0, 50, 0, 100};
        for (int i = 0; i < 5; i++) {
            assertEquals(percents[i], arc(home, arcs[i]));
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.exerciseButtonStroke2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.exerciseButtonStroke1).getVisibility());

        // Program 2 was not begun, so its button opens the begin flow; program 3 was begun, so its
        // button opens the workout.
        tap(home, R.id.exerciseButton1);
        assertEquals(2, assertStarted(home, ExerciseBeginActivity.class).getIntExtra("workoutID", 0));
        tap(home, R.id.exerciseButton2);
        assertEquals(3, assertStarted(home, ExerciseActivity.class).getIntExtra("workoutID", 0));
        tap(home, R.id.homeButtonSettings);
        assertStarted(home, SettingsActivity.class);
    }
}
