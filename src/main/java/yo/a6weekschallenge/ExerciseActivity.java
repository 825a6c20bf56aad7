/*
 * Runs one workout session set by set. Each set shows its target reps, which the user can adjust
 * with plus and minus before tapping done. Done then either finishes the whole workout or switches
 * to a rest countdown. workoutMode selects which behaviour done, plus and minus have. Each mode
 * switch happens behind a fade overlay, and isAnimating blocks taps while it runs. The rest
 * countdown uses a java.util.Timer whose task only posts ticks to a main-thread Handler, so fields
 * and views change on the UI thread. After each rest workoutRepsDisplay moves to the next set;
 * after the last set DataManager records the workout and ExerciseDoneActivity opens.
 */
package yo.a6weekschallenge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.data.WorkoutData;
import yo.a6weekschallenge.ui.ArcProgress;
import yo.a6weekschallenge.ui.RepsDisplay;

public class ExerciseActivity extends AppCompatActivity {

	private static final String TAG = "ExerciseActivity";

	ArcProgress workoutProgress;
	ImageView workoutIcon;
	ImageView workoutIconMinus;
	ImageView workoutIconPlus;
	View fadeView;
	TextView workoutTitleText;
	TextView workoutWeekDayText;
	RepsDisplay workoutRepsDisplay;
	TextView workoutActionText;
	TextView workoutCountText;
	Button workoutButtonMinus;
	Button workoutButtonDone;
	Button workoutButtonPlus;

	private ExerciseData exerciseData;
	private WorkoutData workoutData;
	private boolean workoutMode = true; // false while the rest timer runs
	/**
	 * Running sum of the reps reported for each finished set; it is handed to ExerciseDoneActivity
	 * as TOTAL_REPS.
	 */
	private int totalReps = 0;
	private int currentReps = 0;
	/**
	 * Upper bound for plus() in workout mode, set to four times the set's target, so a target of
	 * 12 allows up to 48.
	 */
	private int currentMaxReps = 0;
	private MediaPlayer soundCountdown;
	private MediaPlayer soundReady;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Full rest length in seconds, used as the denominator of the progress arc; plus and minus can
	 * change it.
	 */
	private int timerTime;
	/**
	 * Seconds of rest remaining, decremented once per tick and shifted by plus and minus.
	 */
	private int timerTimeLeft;
	/**
	 * Created during construction on the main thread, so runnables the timer posts here run on the
	 * UI thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Step by which plus and minus shift the rest timer, also shown as the "+30" and "-30" button
	 * labels.
	 */
	private int timerShiftTime = 30; // 30 seconds by default

	/**
	 * True from the start of a fade-out until fadeIn finishes; onButtonTap ignores taps while it
	 * is set.
	 */
	private boolean isAnimating = false;
	/**
	 * Milliseconds per fade step; fadeOutToRest uses its own 200 ms for the fade-out instead.
	 */
	private long fadeAnimationDuration = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise);

		// The int extra, defaulting to 1, is widened to long, and the same id selects both the
		// exercise and its workout plan.
		long workoutID = getIntent().getIntExtra("workoutID", 1);
		this.exerciseData = DataManager.getExercise(this, workoutID);
		this.workoutData = DataManager.getWorkout(this, workoutID);

		this.workoutTitleText = (TextView) findViewById(R.id.workoutTitleText);
		this.workoutRepsDisplay = (RepsDisplay) findViewById(R.id.workoutRepsDisplay);
		this.workoutWeekDayText = (TextView) findViewById(R.id.workoutWeekDayText);

		this.workoutProgress = (ArcProgress) findViewById(R.id.workoutProgress);
		this.workoutActionText = (TextView) findViewById(R.id.workoutActionText);
		this.workoutIcon = (ImageView) findViewById(R.id.workoutIcon);
		this.workoutCountText = (TextView) findViewById(R.id.workoutCountText);

		this.workoutButtonMinus = (Button) findViewById(R.id.workoutButtonMinus);
		this.workoutIconMinus = (ImageView) findViewById(R.id.workoutIconMinus);
		this.workoutButtonDone = (Button) findViewById(R.id.workoutButtonDone);
		this.workoutButtonPlus = (Button) findViewById(R.id.workoutButtonPlus);
		this.workoutIconPlus = (ImageView) findViewById(R.id.workoutIconPlus);

		this.fadeView = findViewById(R.id.workoutFadeView);

		// Both players are created once here and released in onDestroy.
		this.soundCountdown = MediaPlayer.create(this, R.raw.countdown);
		this.soundReady = MediaPlayer.create(this, R.raw.ready);

		// setColors and setInitialData need exerciseData, loaded above. startWorkout must come
		// last because it reads the current set from workoutRepsDisplay, which setInitialData
		// fills.
		setFonts();
		setColors();
		setInitialData();

		startWorkout();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer first means no new ticks are scheduled before the queued ones are
		// dropped below.
		endTimer();
		// A tick posted before the timer stopped would start a released player.
		handler.removeCallbacksAndMessages(null);
		this.soundCountdown.release();
		this.soundReady.release();
		super.onDestroy();
	}

	private void setFonts() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/BebasNeueRegular.otf");

		this.workoutTitleText.setTypeface(typeface);
		this.workoutWeekDayText.setTypeface(typeface);
		this.workoutActionText.setTypeface(typeface);
		this.workoutCountText.setTypeface(typeface);
		this.workoutButtonMinus.setTypeface(typeface);
		this.workoutButtonDone.setTypeface(typeface);
		this.workoutButtonPlus.setTypeface(typeface);
	}

	private void setColors() {
		// The exercise id is narrowed to int for the colour lookup.
		int color = DataManager.getExerciseColor(this, (int) this.exerciseData.id);

		this.workoutTitleText.setTextColor(color);
		this.workoutProgress.setFinishedStrokeColor(color);
		this.workoutActionText.setTextColor(color);
		this.workoutIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		this.workoutIconMinus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		this.workoutButtonMinus.setTextColor(color);
		this.workoutButtonDone.setTextColor(color);
		this.workoutIconPlus.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		this.workoutButtonPlus.setTextColor(color);
		// workoutRepsDisplay color set in createContent()
	}

	private void setInitialData() {
		// Picks the icon by exercise id; an id matching none of the five constants keeps the
		// layout's default icon.
		switch ((int) this.exerciseData.id) {
			case DataManager.EXERCISE_PUSHUPS:
				this.workoutIcon.setImageResource(R.drawable.icon_exercise_0);
				break;
			case DataManager.EXERCISE_SITUPS:
				this.workoutIcon.setImageResource(R.drawable.icon_exercise_1);
				break;
			case DataManager.EXERCISE_DIPS:
				this.workoutIcon.setImageResource(R.drawable.icon_exercise_2);
				break;
			case DataManager.EXERCISE_SQUATS:
				this.workoutIcon.setImageResource(R.drawable.icon_exercise_3);
				break;
			case DataManager.EXERCISE_PULLUPS:
				this.workoutIcon.setImageResource(R.drawable.icon_exercise_4);
				break;
		}

		setWorkoutTitle();

		// exerciseData.day is a zero-based index with three workouts per week: day 4 gives week
		// 4/3+1 = 2 and day 4%3+1 = 2.
		int week = ((int) this.exerciseData.day / 3) + 1;
		int day = ((int) this.exerciseData.day % 3) + 1;
		String weekDayText = getResources().getString(R.string.workout_week_day).replace("{WEEK}", String.valueOf(week)).replace("{DAY}", String.valueOf(day));
		this.workoutWeekDayText.setText(weekDayText);

		// The per-set reps array goes into the display, which then tracks the current set and
		// whether it is the last one.
		this.workoutRepsDisplay.createContent(DataManager.getExerciseColor(this, (int) this.exerciseData.id), this.workoutData.reps);
	}

	private void setWorkoutTitle() {
		switch ((int) this.exerciseData.id) {
			case DataManager.EXERCISE_PUSHUPS:
				this.workoutTitleText.setText(getResources().getString(R.string.workout_title_0));
				break;
			case DataManager.EXERCISE_SITUPS:
				this.workoutTitleText.setText(getResources().getString(R.string.workout_title_1));
				break;
			case DataManager.EXERCISE_DIPS:
				this.workoutTitleText.setText(getResources().getString(R.string.workout_title_2));
				break;
			case DataManager.EXERCISE_SQUATS:
				this.workoutTitleText.setText(getResources().getString(R.string.workout_title_3));
				break;
			case DataManager.EXERCISE_PULLUPS:
				this.workoutTitleText.setText(getResources().getString(R.string.workout_title_4));
				break;
		}
	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	/**
	 * Shared click handler for the three buttons, dispatched by view id. Taps during a fade are
	 * dropped so the mode cannot change mid-transition.
	 */
	public void onButtonTap(View view) {
		if (this.isAnimating)
			return;

		switch (view.getId()) {
			case R.id.workoutButtonDone:
				done();
				break;
			case R.id.workoutButtonMinus:
				minus();
				break;
			case R.id.workoutButtonPlus:
				plus();
				break;
		}
	}

	private void goHome() {
		// The timer is ended before leaving so no rest tick runs against a finishing activity.
		endTimer();
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	private void startWorkout() {
		this.workoutMode = true;
		// The count starts at the current set's target; for example, a target of 12 gives a cap of
		// 48 on the next line.
		this.currentReps = this.workoutData.reps[this.workoutRepsDisplay.getCurrent()];
		this.currentMaxReps = this.currentReps * 4;

		this.workoutButtonDone.setText(getResources().getString(R.string.workout_button_done));

		// The arc stays full during a set; only rest mode animates it.
		this.workoutProgress.setProgress(100);

		// The last set's count carries a "+" suffix, as in "12+"; plus and minus keep that format.
		this.workoutCountText.setText(this.workoutRepsDisplay.isLastOne() ? (this.currentReps + "+") : String.valueOf(this.currentReps));

		this.workoutActionText.setText(getResources().getString(R.string.workout_go));

		// startRest labelled these buttons and hid their icons, so workout mode clears the labels
		// and shows the icons again.
		this.workoutButtonPlus.setText("");
		this.workoutButtonMinus.setText("");
		this.workoutButtonPlus.setVisibility(View.VISIBLE);
		this.workoutIconPlus.setVisibility(View.VISIBLE);
		this.workoutButtonMinus.setVisibility(View.VISIBLE);
		this.workoutIconMinus.setVisibility(View.VISIBLE);
	}

	private void endWorkout() {
		// The possibly adjusted count is added before branching, so the last set is included in
		// the total too.
		this.totalReps += this.currentReps;

		if (this.workoutRepsDisplay.isLastOne()) {
			// workoutDone
			finishWorkout();
		} else {
			// take a break
			fadeOutToRest();
		}
	}

	/**
	 * Records completion through DataManager, then replaces this activity with
	 * ExerciseDoneActivity, passing the id and the total reps.
	 */
	private void finishWorkout() {
		// update database
		DataManager.workoutDone(this, this.exerciseData.id);

		// open ExerciseDoneActivity
		Intent intent = new Intent(this, ExerciseDoneActivity.class);
		intent.putExtra("workoutID", this.exerciseData.id);
		intent.putExtra("TOTAL_REPS", this.totalReps);
		startActivity(intent);
		finish();
	}

	private void startRest() {
		this.workoutMode = false;
		// Total and remaining start equal, so the arc begins at 100 percent.
		this.timerTime = this.workoutData.rest;
		this.timerTimeLeft = this.workoutData.rest;

		this.workoutButtonDone.setText(getResources().getString(R.string.workout_button_stop));

		this.workoutActionText.setText(getResources().getString(R.string.workout_rest));

		this.workoutCountText.setText(String.valueOf(this.timerTimeLeft));

		// In rest mode plus and minus become text buttons that shift the timer by timerShiftTime
		// seconds.
		this.workoutButtonPlus.setText(("+" + this.timerShiftTime));
		this.workoutButtonMinus.setText(("-" + this.timerShiftTime));
		this.workoutIconPlus.setVisibility(View.INVISIBLE);
		this.workoutButtonPlus.setVisibility(View.VISIBLE);
		this.workoutIconMinus.setVisibility(View.INVISIBLE);
		this.workoutButtonMinus.setVisibility(View.VISIBLE);

		// The TimerTask runs on the Timer's background thread and only posts to handler, so all
		// the state below changes on the UI thread.
		this.timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						timerTimeLeft--;
						// Clamped to 1..100, so 45 of 60 seconds shows 75 and reaching 0 still
						// shows 1.
						int percentage = Math.max(1, Math.min(100, Math.round((float) timerTimeLeft / timerTime * 100)));
						workoutProgress.setProgress(percentage);
						workoutCountText.setText(String.valueOf(timerTimeLeft));

						// Minus is hidden once fewer than timerShiftTime seconds remain, because
						// another shift would take the time below zero.
						if (timerTimeLeft < timerShiftTime) {
							ExerciseActivity.this.workoutButtonMinus.setVisibility(View.INVISIBLE);
						}

						// At zero the ready sound plays and rest ends; at 3, 2 and 1 seconds the
						// countdown sound plays instead.
						if (timerTimeLeft <= 0) {
							ExerciseActivity.this.soundReady.start();
							endRest();
						} else if (timerTimeLeft <= 3) {
							ExerciseActivity.this.soundCountdown.start();
						}
					}
				});
			}
		};
		// A non-daemon timer whose first tick comes one second after start, then one per second.
		this.timer = new Timer(false);
		this.timer.scheduleAtFixedRate(timerTask, 1000, 1000);
	}

	private void endRest() {
		// The timer is stopped before the fade so no tick fires during it. next() runs before
		// fadeOutToWorkout because startWorkout reads the new current set.
		endTimer();
		this.workoutRepsDisplay.next();
		fadeOutToWorkout();
	}

	private void endTimer() {
		// Does nothing when no timer is running, so goHome and onDestroy can call it after rest
		// has already ended. timerTask is non-null whenever timer is.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
			this.timerTask.cancel();
			this.timerTask = null;
		}
	}

	private void done() {
		if (this.workoutMode) {
			endWorkout();
		} else {
			// In rest mode the same button reads "stop" and ends the rest early.
			endRest();
		}
	}

	private void plus() {
		if (this.workoutMode) {
			// Capped at currentMaxReps; reaching the cap hides plus, and minus is shown again
			// because the count is now above zero.
			this.currentReps = Math.min(this.currentMaxReps, (this.currentReps + 1));
			this.workoutCountText.setText(this.workoutRepsDisplay.isLastOne() ? (this.currentReps + "+") : String.valueOf(this.currentReps));
			if (this.currentReps == this.currentMaxReps) {
				this.workoutIconPlus.setVisibility(View.INVISIBLE);
				this.workoutButtonPlus.setVisibility(View.INVISIBLE);
			}
			this.workoutIconMinus.setVisibility(View.VISIBLE);
			this.workoutButtonMinus.setVisibility(View.VISIBLE);
		} else {
			// Adding time past the current total grows the total too, keeping the arc at or below
			// 100. For example, total 60 with 50 left becomes 80 of 90, or 89 percent. With 20
			// left it becomes 50 of 60.
			this.timerTimeLeft += this.timerShiftTime;
			if (this.timerTimeLeft > this.timerTime) {
				this.timerTime += this.timerShiftTime;
			}
			// After adding, at least timerShiftTime seconds remain, so minus is usable again.
			this.workoutButtonMinus.setVisibility(View.VISIBLE);
			int percentage = Math.max(1, Math.min(100, Math.round((float) this.timerTimeLeft / this.timerTime * 100)));
			this.workoutProgress.setProgress(percentage);
			this.workoutCountText.setText(String.valueOf(this.timerTimeLeft));
		}
	}

	private void minus() {
		if (this.workoutMode) {
			// Floored at 0; reaching 0 hides minus, and plus is shown again.
			this.currentReps = Math.max(0, (this.currentReps - 1));
			this.workoutCountText.setText(this.workoutRepsDisplay.isLastOne() ? (this.currentReps + "+") : String.valueOf(this.currentReps));
			if (this.currentReps == 0) {
				this.workoutIconMinus.setVisibility(View.INVISIBLE);
				this.workoutButtonMinus.setVisibility(View.INVISIBLE);
			}
			this.workoutIconPlus.setVisibility(View.VISIBLE);
			this.workoutButtonPlus.setVisibility(View.VISIBLE);
		} else {
			// Both values shrink by the same step, so the elapsed part is unchanged: 80 of 90
			// becomes 50 of 60, or 83 percent.
			this.timerTime -= this.timerShiftTime;
			this.timerTimeLeft -= this.timerShiftTime;
			int percentage = Math.max(1, Math.min(100, Math.round((float) this.timerTimeLeft / this.timerTime * 100)));
			this.workoutProgress.setProgress(percentage);
			this.workoutCountText.setText(String.valueOf(this.timerTimeLeft));
			if (this.timerTimeLeft < this.timerShiftTime) {
				this.workoutButtonMinus.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sets isAnimating before the fade so taps are ignored. It fades the overlay in over 200 ms,
	 * switches to rest behind it, then fades it out.
	 */
	private void fadeOutToRest() {
		this.isAnimating = true;
		this.fadeView.setVisibility(View.VISIBLE);
		this.fadeView.setAlpha(0f);
		this.fadeView.animate().setDuration(200).alpha(1).setListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				ExerciseActivity.this.fadeView.setVisibility(View.VISIBLE);

				startRest();
				fadeIn();
			}

		});
	}

	/**
	 * Same as fadeOutToRest but switches back to workout mode, using fadeAnimationDuration for the
	 * fade-out.
	 */
	private void fadeOutToWorkout() {
		this.isAnimating = true;
		this.fadeView.setVisibility(View.VISIBLE);
		this.fadeView.setAlpha(0f);
		this.fadeView.animate().setDuration(this.fadeAnimationDuration).alpha(1).setListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				ExerciseActivity.this.fadeView.setVisibility(View.VISIBLE);

				startWorkout();
				fadeIn();
			}

		});
	}

	private void fadeIn() {
		// setListener replaces the fade-out listener on the view's animator. Only when this fade
		// ends is isAnimating cleared and the overlay reset to GONE with alpha 0, ready for the
		// next fade-out.
		this.fadeView.animate().setDuration(this.fadeAnimationDuration).alpha(0).setListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				ExerciseActivity.this.isAnimating = false;
				ExerciseActivity.this.fadeView.setVisibility(View.GONE);
				ExerciseActivity.this.fadeView.setAlpha(0f);
			}

		});
	}
}
