/*
 * Drives the full-version home screen: five exercise buttons, each with a progress arc and an
 * outline stroke shown only when that exercise is due today, plus settings and shop buttons.
 * onCreate hides the shop button, tints the settings button and loads all exercises from
 * DataManager, then sets the fonts and fills the arcs and strokes. A tap on an exercise is mapped
 * to an exercise constant in onExerciseTap and stored in exerciseTapID. startExercise then opens
 * either the running workout or the start-up pages, depending on that exercise's started flag. The
 * exercises array is loaded only in onCreate, and both the display and the tap handling read that
 * array.
 */
package yo.a6weekschallenge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.ArcProgress;
import yo.a6weekschallenge.ui.Utils;

// full version UI

public class HomeAllActivity extends AppCompatActivity {
    private static final String TAG = "HomeActivity";

    private Button buttonShop;

    /**
     * Progress arcs for exercise positions 0 to 4, set by setInitialData.
     */
    private ArcProgress progress0;
    private ArcProgress progress1;
    private ArcProgress progress2;
    private ArcProgress progress3;
    private ArcProgress progress4;
    /**
     * Outline views around each exercise button; setInitialData either hides each one or gives it
     * a 1 dp stroke in the exercise colour.
     */
    private View exerciseButtonStroke0;
    private View exerciseButtonStroke1;
    private View exerciseButtonStroke2;
    private View exerciseButtonStroke3;
    private View exerciseButtonStroke4;

    /**
     * All exercises from DataManager, indexed from 0; startExercise reads the entry at
     * exerciseTapID - 1.
     */
    private ExerciseData[] exercises;
    /**
     * Exercise constant from the last tap, where 0 means none; onExerciseTap sets it and
     * startExercise reads it.
     */
    private int exerciseTapID = 0;

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        buttonShop = (Button) findViewById(R.id.homeButtonShop);
        buttonShop.setVisibility(View.GONE);

        progress0 = (ArcProgress) findViewById(R.id.progress0);
        progress1 = (ArcProgress) findViewById(R.id.progress1);
        progress2 = (ArcProgress) findViewById(R.id.progress2);
        progress3 = (ArcProgress) findViewById(R.id.progress3);
        progress4 = (ArcProgress) findViewById(R.id.progress4);

        exerciseButtonStroke0 = findViewById(R.id.exerciseButtonStroke0);
        exerciseButtonStroke1 = findViewById(R.id.exerciseButtonStroke1);
        exerciseButtonStroke2 = findViewById(R.id.exerciseButtonStroke2);
        exerciseButtonStroke3 = findViewById(R.id.exerciseButtonStroke3);
        exerciseButtonStroke4 = findViewById(R.id.exerciseButtonStroke4);

        final Button settingsButton = (Button) findViewById(R.id.homeButtonSettings);
        Drawable drawable = settingsButton.getBackground();
        // The settings button background is tinted with the app's primary colour rather than an
        // exercise colour.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // Loaded before setInitialData, which indexes into it.
        exercises = DataManager.getAllExercises(this);

        setFonts();
        setInitialData();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void printKeyHash(){
        try {
            TextView tv = (TextView) findViewById(R.id.homeDebugTextView);
            tv.setVisibility(View.VISIBLE);

            PackageInfo info;
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.i("KeyHash:",sign);
                tv.setText(sign);
            }
        }
        catch (PackageManager.NameNotFoundException e) { Log.e("jk", "Exception(NameNotFoundException) : " + e);
        } catch (NoSuchAlgorithmException e) { Log.e("mkm", "Exception(NoSuchAlgorithmException) : " + e);
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void workout(int exerciseID) {
        // Started exercises go straight to ExerciseActivity, with the exercise constant as an int
        // extra under workoutID.
        Intent intent = new Intent(this, ExerciseActivity.class);
        intent.putExtra("workoutID", exerciseID);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void workoutBegin(int exerciseID) {
        // Exercises that are not started go through the start-up pages, which receive the same
        // workoutID int extra.
        Intent intent = new Intent(this, ExerciseBeginActivity.class);
        intent.putExtra("workoutID", exerciseID);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void settings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    public void onButtonTap(View view) {
        // Dispatches on view id; its public (View) signature is the form a layout onClick
        // attribute requires. Ids other than settings and shop are ignored.
        switch (view.getId()) {
            case R.id.homeButtonSettings:
                settings();
                break;
            case R.id.homeButtonShop:
                buyFullVersion();
                break;
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    public void onExerciseTap(View view) {
        // The reset comes first, so a view id matching no case leaves 0 and startExercise does
        // nothing.
        exerciseTapID = 0;
        switch (view.getId()) {
            case R.id.exerciseButton0:
                exerciseTapID = DataManager.EXERCISE_PUSHUPS;
                break;
            case R.id.exerciseButton1:
                exerciseTapID = DataManager.EXERCISE_SITUPS;
                break;
            case R.id.exerciseButton2:
                exerciseTapID = DataManager.EXERCISE_DIPS;
                break;
            case R.id.exerciseButton3:
                exerciseTapID = DataManager.EXERCISE_SQUATS;
                break;
            case R.id.exerciseButton4:
                exerciseTapID = DataManager.EXERCISE_PULLUPS;
                break;
        }
        startExercise();
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void startExercise() {
        // 0 means no mapped button was tapped. The array access assumes that constant N belongs to
        // the exercise at index N-1; for example, a constant of 3 reads exercises[2].
        if(exerciseTapID > 0) {
            // The started flag picks the destination: true opens the workout, false opens the
            // start-up pages.
            if(exercises[exerciseTapID - 1].started == true) {
                workout(exerciseTapID);
            } else {
                workoutBegin(exerciseTapID);
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void buyFullVersion() {
        try {
            // Tries the store app through the market scheme first. If no activity handles it,
            // startActivity throws ActivityNotFoundException, and the same listing opens as a web
            // page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "yo.a6weekschallenge")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "yo.a6weekschallenge")));
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setFonts() {

        // One typeface for the five rep labels and the five name labels, which are looked up
        // locally because nothing else here keeps them.
        Typeface typeFacePrimary = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueRegular.otf");

        TextView repText0 = (TextView) findViewById(R.id.exerciseRep0);
        TextView repText1 = (TextView) findViewById(R.id.exerciseRep1);
        TextView repText2 = (TextView) findViewById(R.id.exerciseRep2);
        TextView repText3 = (TextView) findViewById(R.id.exerciseRep3);
        TextView repText4 = (TextView) findViewById(R.id.exerciseRep4);

        TextView nameText0 = (TextView) findViewById(R.id.exerciseName0);
        TextView nameText1 = (TextView) findViewById(R.id.exerciseName1);
        TextView nameText2 = (TextView) findViewById(R.id.exerciseName2);
        TextView nameText3 = (TextView) findViewById(R.id.exerciseName3);
        TextView nameText4 = (TextView) findViewById(R.id.exerciseName4);

        repText0.setTypeface(typeFacePrimary);
        repText1.setTypeface(typeFacePrimary);
        repText2.setTypeface(typeFacePrimary);
        repText3.setTypeface(typeFacePrimary);
        repText4.setTypeface(typeFacePrimary);

        nameText0.setTypeface(typeFacePrimary);
        nameText1.setTypeface(typeFacePrimary);
        nameText2.setTypeface(typeFacePrimary);
        nameText3.setTypeface(typeFacePrimary);
        nameText4.setTypeface(typeFacePrimary);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setInitialData() {
        // Full version
        for (int i = 0; i < exercises.length; i++) {
            // Percent of the program done, truncated: day 7 of 42 gives 7/42 * 100 = 16.67, which
            // the cast makes 16. A started exercise shows at least 1, so day 0 gives 1 rather than
            // 0; an exercise that is not started, at day 0, gives 0.
            int progress = Math.max(exercises[i].started == true ? 1 : 0, ((int) (((float) exercises[i].day / exercises[i].totalDays) * 100.0f)));
            // An exercise that is not started but has been finished before shows 100, replacing
            // the day ratio.
            if(exercises[i].started == false && exercises[i].finishedCount > 0) {
                progress = 100;
            }
            // Position i selects its own arc, stroke view and colour resource; only indices 0 to 4
            // have a case, so any further entries are skipped.
            switch (i) {
                case 0:
                    // Exercises not due today lose their outline; due ones get a 1 dp stroke in
                    // that exercise's colour on their GradientDrawable background.
                    if(!DataManager.haveToWorkoutToday(exercises[i])) {
                        exerciseButtonStroke0.setVisibility(View.GONE);
                    } else {
                            GradientDrawable shape = (GradientDrawable) exerciseButtonStroke0.getBackground();
                            shape.setStroke((int) Utils.dp2px(getResources(), 1), ContextCompat.getColor(this, R.color.exerciseColor0));
                    }
                    // The arc is set whether or not the exercise is due today.
                    progress0.setProgress(progress);
                    break;
                case 1:
                    // Same due-today rule as position 0, applied with this position's views and
                    // colour, as in the cases that follow.
                    if(!DataManager.haveToWorkoutToday(exercises[i])) {
                        exerciseButtonStroke1.setVisibility(View.GONE);
                    } else {
                        GradientDrawable shape = (GradientDrawable) exerciseButtonStroke1.getBackground();
                        shape.setStroke((int) Utils.dp2px(getResources(), 1), ContextCompat.getColor(this, R.color.exerciseColor1));
                    }
                    progress1.setProgress(progress);
                    break;
                case 2:
                    if(!DataManager.haveToWorkoutToday(exercises[i])) {
                        exerciseButtonStroke2.setVisibility(View.GONE);
                    } else {
                        GradientDrawable shape = (GradientDrawable) exerciseButtonStroke2.getBackground();
                        shape.setStroke((int) Utils.dp2px(getResources(), 1), ContextCompat.getColor(this, R.color.exerciseColor2));
                    }
                    progress2.setProgress(progress);
                    break;
                case 3:
                    if(!DataManager.haveToWorkoutToday(exercises[i])) {
                        exerciseButtonStroke3.setVisibility(View.GONE);
                    } else {
                        GradientDrawable shape = (GradientDrawable) exerciseButtonStroke3.getBackground();
                        shape.setStroke((int) Utils.dp2px(getResources(), 1), ContextCompat.getColor(this, R.color.exerciseColor3));
                    }
                    progress3.setProgress(progress);
                    break;
                case 4:
                    if(!DataManager.haveToWorkoutToday(exercises[i])) {
                        exerciseButtonStroke4.setVisibility(View.GONE);
                    } else {
                        GradientDrawable shape = (GradientDrawable) exerciseButtonStroke4.getBackground();
                        shape.setStroke((int) Utils.dp2px(getResources(), 1), ContextCompat.getColor(this, R.color.exerciseColor4));
                    }
                    progress4.setProgress(progress);
                    break;
            }
        }
    }

}
