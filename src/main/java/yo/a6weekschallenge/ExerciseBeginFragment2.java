/*
 * Shows the second start-up page of an exercise: tips plus sample widgets (a day-of-week selector,
 * a reps circle with minus and plus icons, a rest circle with minus and plus labels, and a last
 * circle) that this code only styles. onCreateView inflates the layout, looks up every view and
 * hooks the button to the host activity's next step. It then loads the exercise named in the
 * arguments and applies the font and the exercise colour. setFonts and setColors read the fields
 * filled by the lookups, so they must run after them, and setColors also needs exerciseData to be
 * loaded first.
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
import yo.a6weekschallenge.ui.DOWSelector;
import yo.a6weekschallenge.ui.Utils;

// explanation steps
public class ExerciseBeginFragment2 extends Fragment {

    /**
     * View references filled by onCreateView; each one stays null until that method has run.
     */
    TextView tip1Text;
    TextView tip2Text;
    TextView repsText;
    TextView tip3Text;
    TextView tip4Text;
    TextView lastText;
    DOWSelector dow;
    ImageView plusIcon;
    ImageView minusIcon;
    TextView minusText;
    TextView plusText;
    TextView restText;
    View repsCircle;
    View restCircle;
    View lastCircle;
    Button button;

    /**
     * Exercise loaded from the argument id; setColors reads its id to pick the colour for every
     * view.
     */
    private ExerciseData exerciseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_exercise_begin_fragment_2, container, false);

        tip1Text = (TextView) view.findViewById(R.id.fragment2tip1);
        dow = (DOWSelector) view.findViewById(R.id.fragment2Dow);
        tip2Text = (TextView) view.findViewById(R.id.fragment2tip2);
        minusIcon = (ImageView) view.findViewById(R.id.fragment2Minus);
        repsCircle = view.findViewById(R.id.fragment2RepsCircle);
        repsText = (TextView) view.findViewById(R.id.fragment2RepsText);
        plusIcon = (ImageView) view.findViewById(R.id.fragment2Plus);
        tip3Text = (TextView) view.findViewById(R.id.fragment2tip3);
        minusText = (TextView) view.findViewById(R.id.fragment2RestMinusText);
        restCircle = view.findViewById(R.id.fragment2RestCircle);
        restText = (TextView) view.findViewById(R.id.fragment2RestText);
        plusText = (TextView) view.findViewById(R.id.fragment2RestPlusText);
        tip4Text = (TextView) view.findViewById(R.id.fragment2tip4);
        lastCircle = view.findViewById(R.id.fragment2LastCircle);
        lastText = (TextView) view.findViewById(R.id.fragment2LastText);
        button = (Button) view.findViewById(R.id.fragment2Button);

        // The button only forwards to the host activity; the cast assumes the fragment sits inside
        // ExerciseBeginActivity and throws ClassCastException otherwise.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ExerciseBeginActivity)getActivity()).next();
            }
        });

        // This argument key is shared with the other start-up pages, and a missing key falls back
        // to id 1. getArguments must be non-null, so the fragment has to be created with a Bundle.
        int exerciseID = getArguments().getInt("workoutID", 1);
        exerciseData = DataManager.getExercise(getContext(),  exerciseID);

        // Styling comes last because both helpers dereference the looked-up views, and setColors
        // also reads exerciseData.
        setFonts();
        setColors();
        return view;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setFonts() {
        // A single Typeface is created from assets on each call and shared by every label and the
        // button below.
        Typeface typeFacePrimary = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueRegular.otf");
        tip1Text.setTypeface(typeFacePrimary);
        tip2Text.setTypeface(typeFacePrimary);
        repsText.setTypeface(typeFacePrimary);
        tip3Text.setTypeface(typeFacePrimary);
        minusText.setTypeface(typeFacePrimary);
        restText.setTypeface(typeFacePrimary);
        plusText.setTypeface(typeFacePrimary);
        tip4Text.setTypeface(typeFacePrimary);
        lastText.setTypeface(typeFacePrimary);
        button.setTypeface(typeFacePrimary);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setColors() {
        // One colour per exercise drives every tint below; the long id is narrowed to int for the
        // lookup.
        int color = DataManager.getExerciseColor(getContext(), (int) exerciseData.id);
        tip1Text.setTextColor(color);

        // Fixed seven-entry sample pattern with entries 0, 2 and 4 set; it is not read from
        // exerciseData.
        Boolean[] week = {true, false, true, false, true, false, false};
        dow.createContent(color, week);

        tip2Text.setTextColor(color);

        minusIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // The cast assumes the circle backgrounds are GradientDrawable shapes; the stroke width is
        // 1 dp converted to pixels and truncated by the int cast.
        GradientDrawable shape = (GradientDrawable) repsCircle.getBackground();
        shape.setStroke((int) Utils.dp2px(getContext().getResources(), 1), color);
        repsText.setTextColor(color);
        plusIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        tip3Text.setTextColor(color);

        minusText.setTextColor(color);
        // The rest circle gets the same 1 dp recoloured stroke, and the last circle follows below.
        shape = (GradientDrawable) restCircle.getBackground();
        shape.setStroke((int) Utils.dp2px(getContext().getResources(), 1), color);
        restText.setTextColor(color);
        plusText.setTextColor(color);

        tip4Text.setTextColor(color);

        shape = (GradientDrawable) lastCircle.getBackground();
        shape.setStroke((int) Utils.dp2px(getContext().getResources(), 1), color);
        lastText.setTextColor(color);
        button.setTextColor(color);
    }

}
