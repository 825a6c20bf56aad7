/*
 * Hosts a two-page setup flow for starting an exercise; swiping is disabled. Page 0 is
 * ExerciseBeginFragment2 and page 1 is ExerciseBeginFragment3, and each gets the exercise id as
 * its workoutID argument. The fragments move the flow through next() and begin(), while back steps
 * one page left or, from the first page, opens HomeActivity.
 */
package yo.a6weekschallenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.CustomViewPager;

public class ExerciseBeginActivity extends FragmentActivity {

	private CustomViewPager mPager;
	private PagerAdapter mPagerAdapter;
	private ExerciseData exerciseData;
	/**
	 * Starts true and is cleared in onCreate when any exercise has been started or finished at
	 * least once.
	 */
	private boolean showTips = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exercise_begin);

		int workoutID = getIntent().getIntExtra("workoutID", 1);
		this.exerciseData = DataManager.getExercise(this, workoutID);
		ExerciseData[] exercisesData = DataManager.getAllExercises(this);
		// The loop stops at the first exercise showing any progress.
		for (int i = 0; i < exercisesData.length; i++) {
			if (exercisesData[i].started || exercisesData[i].finishedCount > 0) {
				showTips = false;
				break;
			}
		}

		this.mPager = (CustomViewPager) findViewById(R.id.pager);
		// disable swiping between pages
		this.mPager.setPagingEnabled(false);
		this.mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		this.mPager.setAdapter(this.mPagerAdapter);
	}

	@Override
	public void onBackPressed() {
		if (this.mPager.getCurrentItem() == 0) {
			// open home screen
			goHome();
		} else {
			// Otherwise, select the previous step.
			this.mPager.setCurrentItem(this.mPager.getCurrentItem() - 1);
		}
	}

	private void goHome() {
		// HomeActivity is started without finish(), so this activity stays on the back stack
		// beneath it.
		startActivity(new Intent(this, HomeActivity.class));
	}

	public void next() {
		// Paging is disabled, so this method and onBackPressed are the only ways to change page.
		this.mPager.setCurrentItem(this.mPager.getCurrentItem() + 1, true);
	}

	/**
	 * Records the start together with the reps entered, then returns to the home screen.
	 */
	public void begin(int workout1RepMax) {
		DataManager.startExercise(this, this.exerciseData.id, workout1RepMax);
		goHome();
	}

	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			switch (position) {
				case 0:
					fragment = new ExerciseBeginFragment2();
					break;
				default:
					fragment = new ExerciseBeginFragment3();
					break;
			}
			Bundle args = new Bundle();
			args.putInt("workoutID", (int) exerciseData.id);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// getItem maps position 0 to ExerciseBeginFragment2 and every other position to
			// ExerciseBeginFragment3.
			return 2;
		}
	}

}
