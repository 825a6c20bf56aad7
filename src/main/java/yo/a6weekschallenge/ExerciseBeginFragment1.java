/*
 * Builds the intro page for one exercise. It inflates the layout, loads the exercise for the
 * workoutID argument, then applies the font, the exercise colour and the exercise's own title,
 * info text and icon. Its button advances the pager through ExerciseBeginActivity.next(), so the
 * fragment has to be hosted by that activity.
 */
package yo.a6weekschallenge;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.Utils;

public class ExerciseBeginFragment1 extends Fragment {

	TextView title;
	View circle;
	ImageView icon;
	TextView info;
	Button button;

	private ExerciseData exerciseData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_exercise_begin_fragment_1, container, false);


		this.title = (TextView) rootView.findViewById(R.id.fragment1Title);
		this.circle = rootView.findViewById(R.id.fragment1Circle);
		this.icon = (ImageView) rootView.findViewById(R.id.fragment1Icon);
		this.info = (TextView) rootView.findViewById(R.id.fragment1Info);
		this.button = (Button) rootView.findViewById(R.id.fragment1Button);

		this.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ExerciseBeginActivity) getActivity()).next();
			}
		});

		Bundle args = getArguments();
		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments bundle; a missing workoutID key falls back to 1.
		int workoutID = args.getInt("workoutID", 1);
		this.exerciseData = DataManager.getExercise(getContext(), workoutID);


		// These must run after the views are found, and setColors and setData also need
		// exerciseData loaded above.
		setFonts();
		setColors();
		setData();

		return rootView;
	}

	private void setFonts() {
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueRegular.otf");

		this.title.setTypeface(typeface);
		this.info.setTypeface(typeface);
	}

	private void setColors() {
		int color = DataManager.getExerciseColor(getContext(), (int) this.exerciseData.id);
		this.title.setTextColor(color);
		((GradientDrawable) this.circle.getBackground()).setStroke((int) Utils.dp2px(getContext().getResources(), 4), color);
		this.icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		this.info.setTextColor(color);
		this.button.setTextColor(color);
	}

	private void setData() {
		// An id matching none of the five constants leaves the layout's default title, info and
		// icon.
		switch ((int) this.exerciseData.id) {
			case DataManager.EXERCISE_PUSHUPS:
				this.title.setText(getResources().getString(R.string.fragment_1_title_0));
				this.info.setText(getResources().getString(R.string.fragment_1_info_0));
				this.icon.setImageResource(R.drawable.icon_exercise_0);
				break;
			case DataManager.EXERCISE_SITUPS:
				this.title.setText(getResources().getString(R.string.fragment_1_title_1));
				this.info.setText(getResources().getString(R.string.fragment_1_info_1));
				this.icon.setImageResource(R.drawable.icon_exercise_1);
				break;
			case DataManager.EXERCISE_DIPS:
				this.title.setText(getResources().getString(R.string.fragment_1_title_2));
				this.info.setText(getResources().getString(R.string.fragment_1_info_2));
				this.icon.setImageResource(R.drawable.icon_exercise_2);
				break;
			case DataManager.EXERCISE_SQUATS:
				this.title.setText(getResources().getString(R.string.fragment_1_title_3));
				this.info.setText(getResources().getString(R.string.fragment_1_info_3));
				this.icon.setImageResource(R.drawable.icon_exercise_3);
				break;
			case DataManager.EXERCISE_PULLUPS:
				this.title.setText(getResources().getString(R.string.fragment_1_title_4));
				this.info.setText(getResources().getString(R.string.fragment_1_info_4));
				this.icon.setImageResource(R.drawable.icon_exercise_4);
				break;
		}
	}

}
