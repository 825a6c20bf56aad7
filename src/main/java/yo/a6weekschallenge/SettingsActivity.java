/*
 * Settings screen with five reminder day selectors and five reset buttons, where position i of
 * each belongs to entry i of the exercises array loaded from DataManager. Each callback works out
 * that position from the view id and stores it in a field, then uses it after a dialog closes. For
 * a selected day, the time picker starts a reminder for that exercise, or deselects the day if no
 * time is chosen. Confirming a reset resets that exercise and reloads all data and selectors. Back
 * starts HomeActivity.
 */
package yo.a6weekschallenge;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.DOWSelector;
import yo.a6weekschallenge.ui.DOWSelectorDelegate;

public class SettingsActivity extends AppCompatActivity implements DOWSelectorDelegate {
    private static final String TAG = "SettingsActivity";

    /**
     * selectedDay and selectedIndex are written by onDaySelect and read later by the time picker
     * callbacks, so they describe only the most recent day tap.
     */
    private int selectedDay;
    private int resetIndex;
    private int selectedIndex;
    private int timeSetStatus; // 0 - time is not set, 1 - ok, 2 - cancel

    /**
     * Replaced by refreshDataAndSelectors on creation and after each reset; its indices match the
     * selector and reset button positions.
     */
    private ExerciseData[] exercises;

    DOWSelector selector0;
    DOWSelector selector1;
    DOWSelector selector2;
    DOWSelector selector3;
    DOWSelector selector4;
    private DOWSelector[] selectors;

    Button resetButton0;
    Button resetButton1;
    Button resetButton2;
    Button resetButton3;
    Button resetButton4;
    private Button[] resetButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        selector0 = (DOWSelector) findViewById(R.id.settingsSelector0);
        selector1 = (DOWSelector) findViewById(R.id.settingsSelector1);
        selector2 = (DOWSelector) findViewById(R.id.settingsSelector2);
        selector3 = (DOWSelector) findViewById(R.id.settingsSelector3);
        selector4 = (DOWSelector) findViewById(R.id.settingsSelector4);

        resetButton0 = (Button) findViewById(R.id.settingsResetButton0);
        resetButton1 = (Button) findViewById(R.id.settingsResetButton1);
        resetButton2 = (Button) findViewById(R.id.settingsResetButton2);
        resetButton3 = (Button) findViewById(R.id.settingsResetButton3);
        resetButton4 = (Button) findViewById(R.id.settingsResetButton4);

        // The arrays hold the views in id order 0 to 4, so refreshDataAndSelectors can pair
        // selectors[i] with exercises[i].
        selectors = new DOWSelector[] {selector0, selector1, selector2, selector3, selector4};
        resetButtons = new Button[] {resetButton0, resetButton1, resetButton2, resetButton3, resetButton4};

        // Every selector reports to this activity, which tells them apart by view id.
        selector0.setDelegate(this);
        selector1.setDelegate(this);
        selector2.setDelegate(this);
        selector3.setDelegate(this);
        selector4.setDelegate(this);

        refreshDataAndSelectors();
    }

    private void refreshDataAndSelectors() {
        // The loop reads exercises[i] for each of the five selectors, so the returned array needs
        // at least five entries, in the same order as the selectors.
        exercises = DataManager.getAllExercises(this);

        for(int i = 0; i < selectors.length; i ++) {
            // Each selector is rebuilt with its exercise's color and that exercise's stored
            // reminder days.
            selectors[i].createContent(DataManager.getExerciseColor(this, (int) exercises[i].id), exercises[i].remindersEnabled);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behavior, which would finish this activity, by starting
        // HomeActivity.
        goHome();
    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }


    // DOWSelectorDelegate

    @Override
    public void onDaySelect(DOWSelector selector, int day) {
        selectedDay = day;

        // Starts at 0, so a view id outside the five cases maps to the first exercise. For
        // example, a tap on settingsSelector3 gives index 3, and a later time set starts a
        // reminder for exercises[3].
        selectedIndex = 0;

        switch (selector.getId()) {
            case R.id.settingsSelector0:
                selectedIndex = 0;
                break;
            case R.id.settingsSelector1:
                selectedIndex = 1;
                break;
            case R.id.settingsSelector2:
                selectedIndex = 2;
                break;
            case R.id.settingsSelector3:
                selectedIndex = 3;
                break;
            case R.id.settingsSelector4:
                selectedIndex = 4;
                break;
        }

        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Cleared before each picker so the dismiss listener can tell whether a set time or a
        // cancel already handled this dialog.
        timeSetStatus = 0;

        // Time picker
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                timeSetStatus = 1;
                onDayTimeSelect(hourOfDay, minute);
            }
        }, hour, minute, DateFormat.is24HourFormat(this));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                timeSetStatus = 2;
                onDayTimeCancel();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing without a set time or a cancel still deselects the day. After either of
                // those, the status is 1 or 2 and nothing more happens here.
                if (timeSetStatus == 0) onDayTimeCancel();
            }
        });

        dialog.show();
    }

    public void onDayTimeSelect(int hourOfDay, int minute) {
        // selectedIndex is an index into exercises, not the stored exercise id. That id comes from
        // the array entry.
        DataManager.reminderStart(this, exercises[selectedIndex].id, selectedDay, hourOfDay, minute);
    }

    public void onDayTimeCancel() {
        // Deselects the day on the same selector that opened the picker, chosen by the index saved
        // in onDaySelect.
        switch (selectedIndex) {
            case 0:
                selector0.deselect(selectedDay);
                break;
            case 1:
                selector1.deselect(selectedDay);
                break;
            case 2:
                selector2.deselect(selectedDay);
                break;
            case 3:
                selector3.deselect(selectedDay);
                break;
            case 4:
                selector4.deselect(selectedDay);
                break;
        }
    }

    @Override
    public void onDayDeselect(DOWSelector selector, int day) {
        // settingsSelector0 needs no case, because its id leaves the initial 0. For example,
        // deselecting a day on settingsSelector2 stops that day's reminder for exercises[2].
        int index = 0;

        switch (selector.getId()) {
            case R.id.settingsSelector1:
                index = 1;
                break;
            case R.id.settingsSelector2:
                index = 2;
                break;
            case R.id.settingsSelector3:
                index = 3;
                break;
            case R.id.settingsSelector4:
                index = 4;
                break;
        }

        DataManager.reminderStop(this, exercises[index].id, day);
    }

    // Reset

    public void onButtonTap(View v) {
        // resetIndex is kept in a field because the confirm button callback runs after this method
        // returns.
        String program = "";

        resetIndex = 0;

        // Each case sets the index and a label built from the rep and name strings. An unmatched
        // id keeps index 0 and an empty label.
        switch (v.getId()) {
            case R.id.settingsResetButton0:
                resetIndex = 0;
                program = getResources().getString(R.string.exercise_rep_0) + " " + getResources().getString(R.string.exercise_name_0);
                break;
            case R.id.settingsResetButton1:
                resetIndex = 1;
                program = getResources().getString(R.string.exercise_rep_1) + " " + getResources().getString(R.string.exercise_name_1);
                break;
            case R.id.settingsResetButton2:
                resetIndex = 2;
                program = getResources().getString(R.string.exercise_rep_2) + " " + getResources().getString(R.string.exercise_name_2);
                break;
            case R.id.settingsResetButton3:
                resetIndex = 3;
                program = getResources().getString(R.string.exercise_rep_3) + " " + getResources().getString(R.string.exercise_name_3);
                break;
            case R.id.settingsResetButton4:
                resetIndex = 4;
                program = getResources().getString(R.string.exercise_rep_4) + " " + getResources().getString(R.string.exercise_name_4);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_menu_delete);
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(R.string.settings_reset_confirm_title));
        builder.setMessage(getResources().getString(R.string.settings_reset_confirm_info).replace("{PROGRAM}", program));
        builder.setPositiveButton(getResources().getString(R.string.settings_reset_confirm_button_ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the index saved when the dialog opened. Afterwards every selector is
                // rebuilt from freshly loaded data, so the screen shows what is stored after the
                // reset.
                DataManager.resetExercise(getApplicationContext(), exercises[resetIndex].id);
                refreshDataAndSelectors();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.settings_reset_confirm_button_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
