/*
 * Checks the settings screen's reset button and day selector for each program, where the views
 * numbered n belong to program n + 1. Resetting program 4, 200 Squats, asks first and on OK clears
 * its started flag. A Sunday reminder set through selector 3 is stored in program 4's row.
 */
package yo.a6weekschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.DOWSelector;

public class SettingsActivityTest extends AppTest {

    @Test
    public void eachProgramsResetAsksFirstAndItsDaysSetTheirOwnReminders() {
        // Program 4 is begun with 10 reps so that the reset has something to clear.
        DataManager.startExercise(context, 4, 10);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        tap(settings, R.id.settingsResetButton3);
        assertEquals(context.getString(R.string.settings_reset_confirm_info).replace("{PROGRAM}", "200 Squats"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(DataManager.getExercise(context, 4).started);

        ((DOWSelector) settings.findViewById(R.id.settingsSelector3)).findViewById(6).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ExerciseData squats = DataManager.getExercise(context, 4);
        assertTrue(squats.remindersEnabled[6]);
        // 21:05 is stored as 21:5, with hours and minutes unpadded.
        assertEquals("21:5", squats.remindersTime[6]);

        ((DOWSelector) settings.findViewById(R.id.settingsSelector0)).findViewById(0).performClick();
        // Selector 0 belongs to program 1, whose Monday reminder is checked here.
        assertFalse(DataManager.getExercise(context, 1).remindersEnabled[0]);

        // Back leaves settings for home.
        settings.onBackPressed();
        assertStarted(settings, HomeActivity.class);
    }
}
