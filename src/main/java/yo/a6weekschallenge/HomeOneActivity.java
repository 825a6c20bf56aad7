/*
 * Shows one exercise program on a home screen: its icon, title, progress arc, reminder day
 * selector, and buttons to reset the program, open the store page or start a workout. updateData
 * loads the exercise chosen by AppSettings.singleExerciseID into the shared data field and fills
 * the views from it. setColors then tints those views in that exercise's color, so it must run
 * after updateData. Picking a day on the selector opens a time picker: a chosen time starts a
 * reminder for that day, and closing without one deselects the day again. Confirming a reset
 * clears the exercise through DataManager and repeats the load and tint steps.
 */
package yo.a6weekschallenge;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.ArcProgress;
import yo.a6weekschallenge.ui.DOWSelector;
import yo.a6weekschallenge.ui.DOWSelectorDelegate;

public class HomeOneActivity extends AppCompatActivity implements DOWSelectorDelegate {

    private static final String TAG = "HomeActivity";

    /**
     * Current exercise record, set by updateData on creation and after each reset; setColors, the
     * reminder calls and startExercise all read it.
     */
    private ExerciseData data;

    private Button buttonShop;
    private Button buttonReset;
    private Button buttonStart;

    private TextView title;
    private TextView info;

    private ArcProgress progress;
    private ImageView icon;

    private DOWSelector selector;
    /**
     * Day passed to onDaySelect, kept until the time picker reports back, because onDayTimeSelect
     * and onDayTimeCancel receive only the time or nothing.
     */
    private int selectedDay;
    private int timeSetStatus; // 0 - time is not set, 1 - ok, 2 - cancel

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_one);

        buttonShop = (Button)findViewById(R.id.homeOneButtonShop);
        // SRC_ATOP tints the button's background drawable with the primary color while keeping the
        // drawable's shape.
        buttonShop.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        buttonReset = (Button)findViewById(R.id.homeOneButtonReset);
        buttonReset.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        buttonStart = (Button)findViewById(R.id.homeOneButtonStart);

        title = (TextView)findViewById(R.id.homeOneTitle);
        progress = (ArcProgress)findViewById(R.id.homeOneProgress);
        icon = (ImageView)findViewById(R.id.homeOneIcon);
        info = (TextView)findViewById(R.id.homeOneInfo);
        selector = (DOWSelector)findViewById(R.id.homeOneSelector);
        selector.setDelegate(this);

        // updateData comes first because setColors reads data, which stays null until updateData
        // assigns it.
        updateData();
        setFonts();
        setColors();
    }

    // Typeface

    private void setFonts() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueRegular.otf");

        buttonStart.setTypeface(typeface);

        title.setTypeface(typeface);
        info.setTypeface(typeface);
    }

    // UI

    private void setColors() {
        final int color = DataManager.getExerciseColor(this, (int)data.id);

        title.setTextColor(color);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        progress.setFinishedStrokeColor(color);
        info.setTextColor(color);

        // On a workout day the start button gets a solid fill in the exercise color. Otherwise
        // only its text takes that color, and any earlier fill is cleared.
        if (DataManager.haveToWorkoutToday(data)) {
            buttonStart.setTextColor(ContextCompat.getColor(this, R.color.backgroundColor));
            buttonStart.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        } else {
            buttonStart.setTextColor(color);
            buttonStart.getBackground().clearColorFilter();
        }
    }

    private void updateData() {
        final int id = AppSettings.singleExerciseID;

        // Progress
        data = DataManager.getExercise(this, id);

        // A started program shows at least 1, so the arc is not empty on day 0. The division is
        // done in float so it does not truncate to 0 before scaling. For example, day 3 of 18
        // gives 3 / 18 * 100 = 16.67, cast to 16, and max(1, 16) is 16. Day 0 of a started program
        // gives max(1, 0) = 1.
        int progressValue = data.started?1:0;
        progressValue = Math.max(progressValue, (int)((float)data.day / data.totalDays * 100));
        // A program that is not running but was finished at least once shows a full arc, whatever
        // its day field holds.
        if (!data.started && data.finishedCount > 0) progressValue = 100;
        progress.setProgress(progressValue);

        // The selector is rebuilt with the exercise color and the stored remindersEnabled days
        // before the switch below decides whether it is visible.
        selector.createContent(DataManager.getExerciseColor(this, (int)data.id), data.remindersEnabled);

        // Icon, title, info

        switch (id) {
            case DataManager.EXERCISE_PUSHUPS:
                icon.setImageResource(R.drawable.icon_exercise_0);

                title.setText(getResources().getString(R.string.exercise_rep_0) + " " + getResources().getString(R.string.exercise_name_0));

                if (data.started) {
                    info.setText(getResources().getString(R.string.settings_reminder));
                    selector.setVisibility(View.VISIBLE);
                } else {
                    info.setText(getResources().getString(R.string.fragment_1_info_0));
                    selector.setVisibility(View.GONE);
                }

                break;
            case DataManager.EXERCISE_SITUPS:
                icon.setImageResource(R.drawable.icon_exercise_1);

                title.setText(getResources().getString(R.string.exercise_rep_1) + " " + getResources().getString(R.string.exercise_name_1));

                if (data.started) {
                    info.setText(getResources().getString(R.string.settings_reminder));
                    selector.setVisibility(View.VISIBLE);
                } else {
                    info.setText(getResources().getString(R.string.fragment_1_info_1));
                    selector.setVisibility(View.GONE);
                }

                break;
            case DataManager.EXERCISE_DIPS:
                icon.setImageResource(R.drawable.icon_exercise_2);

                title.setText(getResources().getString(R.string.exercise_rep_2) + " " + getResources().getString(R.string.exercise_name_2));

                if (data.started) {
                    info.setText(getResources().getString(R.string.settings_reminder));
                    selector.setVisibility(View.VISIBLE);
                } else {
                    info.setText(getResources().getString(R.string.fragment_1_info_2));
                    selector.setVisibility(View.GONE);
                }

                break;
            case DataManager.EXERCISE_SQUATS:
                icon.setImageResource(R.drawable.icon_exercise_3);

                title.setText(getResources().getString(R.string.exercise_rep_3) + " " + getResources().getString(R.string.exercise_name_3));

                if (data.started) {
                    info.setText(getResources().getString(R.string.settings_reminder));
                    selector.setVisibility(View.VISIBLE);
                } else {
                    info.setText(getResources().getString(R.string.fragment_1_info_3));
                    selector.setVisibility(View.GONE);
                }

                break;
            case DataManager.EXERCISE_PULLUPS:
                icon.setImageResource(R.drawable.icon_exercise_4);

                title.setText(getResources().getString(R.string.exercise_rep_4) + " " + getResources().getString(R.string.exercise_name_4));

                if (data.started) {
                    info.setText(getResources().getString(R.string.settings_reminder));
                    selector.setVisibility(View.VISIBLE);
                } else {
                    info.setText(getResources().getString(R.string.fragment_1_info_4));
                    selector.setVisibility(View.GONE);
                }

                break;
        }
    }

    // DOWSelectorDelegate

    @Override
    public void onDaySelect(DOWSelector selector, int day) {
        selectedDay = day;

        // The picker opens at the current hour and minute, in 24-hour form when the device setting
        // asks for it.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // Reset before each dialog so a status left over from an earlier picker cannot suppress
        // the deselect in the dismiss listener.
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
                // The dismiss listener runs after every close, including after a set time or a
                // cancel. Checking the status keeps the day selected after a set time and avoids a
                // second deselect after a cancel. It deselects the day when the dialog closed any
                // other way, so the day is not left marked without a reminder.
                if (timeSetStatus == 0) onDayTimeCancel();
            }
        });

        dialog.show();
    }

    public void onDayTimeSelect(int hourOfDay, int minute) {
        // Stores a reminder for this exercise on the day kept in selectedDay, at the time the
        // picker returned.
        DataManager.reminderStart(this, data.id, selectedDay, hourOfDay, minute);
    }

    public void onDayTimeCancel() {
        // Undoes the selection on the selector, since no time was chosen for that day.
        selector.deselect(selectedDay);
    }

    @Override
    public void onDayDeselect(DOWSelector selector, int day) {
        // Deselecting a day on the selector stops that day's reminder for this exercise.
        DataManager.reminderStop(this, data.id, day);
    }

    // Reset

    public void reset() {
        // The title text set by updateData names the program in the confirm message, where it
        // replaces the {PROGRAM} placeholder.
        String program = title.getText().toString();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_menu_delete);
        // Back or a tap outside closes the dialog without resetting, as does the empty negative
        // button handler.
        builder.setCancelable(true);
        builder.setTitle(getResources().getString(R.string.settings_reset_confirm_title));
        builder.setMessage(getResources().getString(R.string.settings_reset_confirm_info).replace("{PROGRAM}", program));
        builder.setPositiveButton(getResources().getString(R.string.settings_reset_confirm_button_ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the reset, updateData reloads data and refreshes progress, texts and the
                // selector, and setColors the start button.
                DataManager.resetExercise(getApplicationContext(), data.id);
                updateData();
                setColors();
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

    // Press

    public void onButtonTap(View view) {
        // Dispatches by view id; a view with any other id does nothing.
        switch (view.getId()) {
            case R.id.homeOneButtonReset:
                reset();
                break;
            case R.id.homeOneButtonShop:
                buyFullVersion();
                break;
            case R.id.homeOneButtonStart:
                startExercise();
                break;
        }
    }

    private void buyFullVersion() {
        try {
            // Opens the app's store page through the market scheme. If no installed app handles
            // that scheme, startActivity throws ActivityNotFoundException, and the same page is
            // opened as a web URL instead.
            Intent buy = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=yo.a6weekschallenge"));
            startActivity(buy);
        } catch (ActivityNotFoundException anfe) {
            Intent buy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=yo.a6weekschallenge"));
            startActivity(buy);
        }
    }

    private void startExercise() {
        // A started program goes straight to ExerciseActivity; otherwise ExerciseBeginActivity
        // opens first. Both receive the exercise id as the int extra "workoutID".
        if (data.started) workout((int)data.id);
        else workoutBegin((int)data.id);
    }

    private void workout(int workoutID) {
        Intent intent = new Intent(this, ExerciseActivity.class);
        intent.putExtra("workoutID", workoutID);

        startActivity(intent);
    }

    private void workoutBegin(int workoutID) {
        Intent intent = new Intent(this, ExerciseBeginActivity.class);
        intent.putExtra("workoutID", workoutID);

        startActivity(intent);
    }
}
