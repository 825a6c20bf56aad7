/*
 * Shows the result screen after an exercise session: the total reps, an icon and colour for the
 * exercise, and either an info text or the repeat-day and repeat-week buttons, depending on
 * whether the exercise is still started. onCreate reads the exercise id and the total reps from
 * the launching intent, loads the exercise and looks up the views. It then runs setFonts,
 * setColors and setData in that order, and each of them reads those views and exerciseData.
 * onButtonTap may apply a repeat through DataManager; it and Back both end by opening home and
 * finishing this activity.
 */
package yo.a6weekschallenge;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.Utils;

public class ExerciseDoneActivity extends AppCompatActivity {
    private static final String TAG = "ExerciseDoneActivity";

    TextView titleText;
    View circle;
    ImageView icon;
    TextView repsText;
    TextView infoText;

    Button repeatDayButton;
    ImageView repeatDayIcon;
    Button repeatWeekButton;
    ImageView repeatWeekIcon;

    Button doneButton;
    ImageView doneIcon;

    /**
     * Loaded once in onCreate; its id selects the colour and icon, and its started flag decides
     * which controls stay visible.
     */
    private ExerciseData exerciseData;
    /**
     * Value of the TOTAL_REPS extra, or 0 when the extra is absent.
     */
    private int totalReps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_done);

        // Missing extras fall back to exercise id 1 and 0 reps.
        long exerciseID = getIntent().getLongExtra("workoutID", 1);
        exerciseData = DataManager.getExercise(this, exerciseID);
        totalReps = getIntent().getIntExtra("TOTAL_REPS", 0);

        titleText = (TextView) findViewById(R.id.exerciseDoneTitleText);
        circle = findViewById(R.id.exerciseDoneCircle);
        icon = (ImageView) findViewById(R.id.exerciseDoneIcon);
        repsText = (TextView) findViewById(R.id.exerciseDoneRepsText);
        infoText = (TextView) findViewById(R.id.exerciseDoneInfoText);
        repeatDayButton = (Button) findViewById(R.id.exerciseDoneRepeatDayButton);
        repeatDayIcon = (ImageView) findViewById(R.id.exerciseDoneRepeatDayIcon);
        repeatWeekButton = (Button) findViewById(R.id.exerciseDoneRepeatWeekButton);
        repeatWeekIcon = (ImageView) findViewById(R.id.exerciseDoneRepeatWeekIcon);
        doneButton = (Button) findViewById(R.id.exerciseDoneDoneButton);
        doneIcon = (ImageView) findViewById(R.id.exerciseDoneDoneIcon);

        // Must follow the lookups above, since each helper dereferences the view fields.
        setFonts();
        setColors();
        setData();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setFonts() {
        Typeface typeFacePrimary = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueRegular.otf");
        titleText.setTypeface(typeFacePrimary);
        repsText.setTypeface(typeFacePrimary);
        infoText.setTypeface(typeFacePrimary);
        repeatDayButton.setTypeface(typeFacePrimary);
        repeatWeekButton.setTypeface(typeFacePrimary);
        doneButton.setTypeface(typeFacePrimary);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setColors() {
        int color = DataManager.getExerciseColor(this, (int) exerciseData.id);
        titleText.setTextColor(color);

        // The circle gets a 4 dp stroke, thicker than the 1 dp strokes on the start-up pages; the
        // cast assumes a GradientDrawable background.
        GradientDrawable shape = (GradientDrawable) circle.getBackground();
        shape.setStroke((int) Utils.dp2px(getResources(), 4), color);
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        repsText.setTextColor(color);
        infoText.setTextColor(color);

        repeatDayButton.setTextColor(color);
        repeatDayIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        repeatWeekButton.setTextColor(color);
        repeatWeekIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The done button is tinted through its background, while the repeat buttons take the
        // colour as text colour.
        doneButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setData() {
        // Each known exercise id sets its own icon, and sets its own info text only when the
        // exercise is not started; an id matching no case leaves both as the layout defines them.
        switch ((int) exerciseData.id) {
            case DataManager.EXERCISE_PUSHUPS:
                if(!exerciseData.started) infoText.setText(getResources().getString(R.string.exercise_done_info_0));
                icon.setImageResource(R.drawable.icon_exercise_0);
                break;
            case DataManager.EXERCISE_SITUPS:
                if(!exerciseData.started) infoText.setText(getResources().getString(R.string.exercise_done_info_1));
                icon.setImageResource(R.drawable.icon_exercise_1);
                break;
            case DataManager.EXERCISE_DIPS:
                if(!exerciseData.started) infoText.setText(getResources().getString(R.string.exercise_done_info_2));
                icon.setImageResource(R.drawable.icon_exercise_2);
                break;
            case DataManager.EXERCISE_SQUATS:
                if(!exerciseData.started) infoText.setText(getResources().getString(R.string.exercise_done_info_3));
                icon.setImageResource(R.drawable.icon_exercise_3);
                break;
            case DataManager.EXERCISE_PULLUPS:
                if(!exerciseData.started) infoText.setText(getResources().getString(R.string.exercise_done_info_4));
                icon.setImageResource(R.drawable.icon_exercise_4);
                break;
        }

        // Fills the {REPS} placeholder of the resource string; with totalReps 45, every {REPS}
        // becomes 45.
        String s = getResources().getString(R.string.exercise_done_reps);
        s = s.replace("{REPS}", String.valueOf(totalReps));
        repsText.setText(s);

        // Only one group stays visible. A started exercise hides the info text and keeps the
        // repeat controls, while a not-started one keeps the info text and hides both repeat
        // buttons and their icons.
        if(exerciseData.started) {
            infoText.setVisibility(View.GONE);
        } else {
            repeatDayButton.setVisibility(View.GONE);
            repeatDayIcon.setVisibility(View.GONE);
            repeatWeekButton.setVisibility(View.GONE);
            repeatWeekIcon.setVisibility(View.GONE);
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back opens home instead of returning to the exercise. goHome finishes this activity.
        goHome();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void goHome() {
        // Home is started before this screen finishes, so the result screen is not left behind
        // home in the back stack.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    public void onButtonTap(View view) {
        // The repeat buttons first update stored progress through DataManager; any other view id
        // skips the repeat and only goes home.
        switch (view.getId()) {
            case R.id.exerciseDoneRepeatDayButton:
                DataManager.repeatDay(this, exerciseData.id);
                break;
            case R.id.exerciseDoneRepeatWeekButton:
                DataManager.repeatWeek(this, exerciseData.id);
                break;
        }
        goHome();
    }

}
