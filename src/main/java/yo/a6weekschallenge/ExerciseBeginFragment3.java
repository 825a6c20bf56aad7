/*
 * Collects the number of reps on the last start-up page and hands it to the host activity to begin
 * the exercise. onCreateView inflates the layout, limits the numeric field to two digits in the
 * range 0 to 99, clears it, wires the button and styles the views with the colour of the exercise
 * given in the arguments. setMenuVisibility runs separately whenever the page is shown or hidden,
 * and on becoming visible it moves focus and the keyboard to the field.
 */
package yo.a6weekschallenge;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import yo.a6weekschallenge.data.DataManager;
import yo.a6weekschallenge.data.ExerciseData;
import yo.a6weekschallenge.ui.EditTextNumeric;

// number of reps
public class ExerciseBeginFragment3 extends Fragment {

    TextView text;
    EditTextNumeric editText;
    Button button;
    private ExerciseData exerciseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.activity_exercise_begin_fragment_3, container, false);

        text = (TextView) view.findViewById(R.id.fragment3Text);
        editText = (EditTextNumeric) view.findViewById(R.id.fragment3EditText);
        button = (Button) view.findViewById(R.id.fragment3Button);

        // Two digits and a 0 to 99 range bound the value begin() can receive; the field starts
        // empty.
        editText.setMaxLength(2);
        editText.setMaxValue(99);
        editText.setMinValue(0);
        editText.setText("");

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // begin is called only when getValue reports zero or more; any other value makes
                // the tap do nothing.
                if(editText.getValue() >= 0) {
                    ((ExerciseBeginActivity) getActivity()).begin(editText.getValue()); // begin exercise
                }
            }
        });

        // Same argument key and fallback id 1 as the other start-up pages.
        int exerciseID = getArguments().getInt("workoutID", 1);
        exerciseData = DataManager.getExercise(getContext(),  exerciseID);

        setFonts();
        setColors();
        return view;
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The superclass call runs first, so the fragment's own menu state is updated before the
        // keyboard logic.
        super.setMenuVisibility(menuVisible);

        // editText is null until onCreateView has run, so earlier calls are ignored; the hidden
        // case does nothing here.
        if (menuVisible && editText != null) {
            // focus the field and show the keyboard once the view has been laid out
            editText.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            editText.requestFocus();
                            // getActivity is read when the posted task runs, not at the time it is
                            // posted.
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setFonts() {
        Typeface typeFacePrimary = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueRegular.otf");
        text.setTypeface(typeFacePrimary);
        editText.setTypeface(typeFacePrimary);
        button.setTypeface(typeFacePrimary);
    }

    //----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private void setColors() {
        // One exercise colour is shared by the label, the entry field and the button.
        int color = DataManager.getExerciseColor(getContext(), (int) exerciseData.id);
        text.setTextColor(color);
        editText.setTextColor(color);
        button.setTextColor(color);
    }

}
