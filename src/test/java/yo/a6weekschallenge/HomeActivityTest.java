/*
 * Checks the single-program home screen for program 2, titled 200 Sit-ups, before and after it is
 * begun. It covers what the info text, day selector, progress arc and start button show, the reset
 * confirmation, and the reminder day picker with the alarms it schedules or cancels. It also
 * covers the shop button's store link and its web fallback. Each test writes its rows through
 * DataManager or setRow before the activity is built.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.DOWSelector;

public class HomeActivityTest extends AppTest {

    @Test
    public void beforeTheStartHomeExplainsTheProgramAndStartOpensTheBeginFlow() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        assertEquals("200 Sit-ups", text(home, R.id.homeOneTitle));
        assertEquals(context.getString(R.string.fragment_1_info_1), text(home, R.id.homeOneInfo));
        // The day selector is hidden until the program is begun.
        assertEquals(View.GONE, home.findViewById(R.id.homeOneSelector).getVisibility());
        assertEquals(0, arc(home, R.id.homeOneProgress));
        Button start = home.findViewById(R.id.homeOneButtonStart);
        // Before the start, the button text is in the program's own colour; when a workout is due
        // it is in the background colour.
        assertEquals(ContextCompat.getColor(context, R.color.exerciseColor1), start.getCurrentTextColor());

        tap(home, R.id.homeOneButtonStart);
        // The program is not begun, so start opens the begin flow and passes the id as an int
        // extra.
        assertEquals(2, assertStarted(home, ExerciseBeginActivity.class).getIntExtra("workoutID", 0));
    }

    @Test
    public void aStartedProgramDueTodayShowsItsDaysAndFillsStart() {
        startDueToday(2, 9);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        assertEquals(context.getString(R.string.settings_reminder), text(home, R.id.homeOneInfo));
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeOneSelector).getVisibility());
        // Day 9 of the 18 days (0 to 17) gives 9 / 18 = 50 percent.
        assertEquals(50, arc(home, R.id.homeOneProgress));
        Button start = home.findViewById(R.id.homeOneButtonStart);
        assertEquals(ContextCompat.getColor(context, R.color.backgroundColor), start.getCurrentTextColor());

        tap(home, R.id.homeOneButtonStart);
        // The program is begun, so start goes straight to the workout.
        assertEquals(2, assertStarted(home, ExerciseActivity.class).getIntExtra("workoutID", 0));
    }

    @Test
    public void resetAsksFirstAndOnlyOkRestoresTheDefaults() {
        DataManager.startExercise(context, 2, 15);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        tap(home, R.id.homeOneButtonReset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm text names the program by putting its title in place of {PROGRAM}.
        assertEquals(context.getString(R.string.settings_reset_confirm_info).replace("{PROGRAM}", "200 Sit-ups"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancel keeps the program begun.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(DataManager.getExercise(context, 2).started);

        tap(home, R.id.homeOneButtonReset);
        answer(DialogInterface.BUTTON_POSITIVE);
        ExerciseData data = DataManager.getExercise(context, 2);
        assertFalse(data.started);
        assertEquals(0, data.level);
        // The info text goes back to the never-begun text without reopening the screen.
        assertEquals(context.getString(R.string.fragment_1_info_1), text(home, R.id.homeOneInfo));
    }

    @Test
    public void aTappedDayStoresTheTimeSetAndATappedSelectedDayStops() {
        DataManager.startExercise(context, 2, 15);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        DOWSelector selector = home.findViewById(R.id.homeOneSelector);

        // Child id 1 is Tuesday, counting Monday as 0; tapping an unselected day opens a time
        // picker.
        selector.findViewById(1).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ExerciseData data = DataManager.getExercise(context, 2);
        assertTrue(data.remindersEnabled[1]);
        // The time is stored as hour:minute, without zero padding.
        assertEquals("7:30", data.remindersTime[1]);
        // Four alarms: the three from beginning plus Tuesday's.
        assertEquals(4, shadowOf(home.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // Tapping the now selected day turns it off and cancels its alarm, which leaves three.
        selector.findViewById(1).performClick();
        assertFalse(DataManager.getExercise(context, 2).remindersEnabled[1]);
        assertEquals(3, shadowOf(home.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void aCancelledTimePickerDeselectsTheDay() {
        DataManager.startExercise(context, 2, 15);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        DOWSelector selector = home.findViewById(R.id.homeOneSelector);

        selector.findViewById(1).performClick();
        // Cancelling the picker instead of setting a time must leave the day unselected.
        ShadowDialog.getLatestDialog().cancel();
        idle(0);

        // Index 1 + 3 * 1 + 2 = 6 among the selector's children is Tuesday's label, as the next
        // line checks.
        TextView tuesday = (TextView) selector.getChildAt(1 + 3 * 1 + 2);
        assertEquals(context.getString(R.string.tuesday), tuesday.getText().toString());
        // Its text is #b0b0b0 again and its reminder stays off.
        assertEquals(Color.parseColor("#b0b0b0"), tuesday.getCurrentTextColor());
        assertFalse(DataManager.getExercise(context, 2).remindersEnabled[1]);
    }

    @Test
    public void shopOpensTheStoreAppOrTheWebPageWhenNoAppTakesIt() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        tap(home, R.id.homeOneButtonShop);
        // Activity checks are off, so the first tap's market link is started as it is.
        assertEquals("market://details?id=yo.a6weekschallenge", shadowOf(home).getNextStartedActivity().getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=yo.a6weekschallenge"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Only a browser resolves the web link, and with activity checks on, the market link finds
        // no taker, so the shop button must fall back to the web page.
        shadowOf(home.getApplication()).checkActivities(true);
        tap(home, R.id.homeOneButtonShop);
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }
}
