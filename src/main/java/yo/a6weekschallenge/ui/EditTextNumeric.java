/*
 * Number-only text field that clamps typed values into optional bounds by rewriting its own text
 * after each change, and reads its value back as an int. The Integer extremes used as the default
 * bounds mean no bound.
 */
package yo.a6weekschallenge.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class EditTextNumeric extends AppCompatEditText {
    protected int max_value = Integer.MAX_VALUE;
    protected int min_value = Integer.MIN_VALUE;

    public EditTextNumeric(Context context) {
        super(context);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public EditTextNumeric(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public EditTextNumeric(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * setText re-enters this method, but the new text is already within the bound, so it does not
     * loop. With a maximum of 50, typing 75 turns the text into 50 and keeps the cursor where it
     * was, or moves it to the end if the text is now shorter.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (max_value != Integer.MAX_VALUE) {
            try {
                if (Integer.parseInt(this.getText().toString()) > max_value) {
                    int pos = getSelectionStart();
                    this.setText(String.valueOf(max_value));
                    this.setSelection(pos >= this.getText().toString().length() ? this.getText().toString().length() : pos);
                }
            } catch (NumberFormatException ex) {
                super.onTextChanged(text, start, lengthBefore, lengthAfter);
            }
        }
        if (min_value != Integer.MIN_VALUE) {
            try {
                // Only a value with as many digits as the minimum is held to it, so with a minimum
                // of 10 the first digit of 25 stays and "05" turns into "10".
                if (this.getText().length() >= String.valueOf(min_value).length() && Integer.parseInt(this.getText().toString()) < min_value) {
                    int pos = getSelectionStart();
                    this.setText(String.valueOf(min_value));
                    this.setSelection(pos >= this.getText().toString().length() ? this.getText().toString().length() : pos);
                }
            } catch (NumberFormatException ex) {
                super.onTextChanged(text, start, lengthBefore, lengthAfter);
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing input filters with just this length filter.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * A new bound is applied only on the next text change; the current text is not checked.
     */
    public void setMaxValue(int value) {
        this.max_value = value;
    }

    public void setMinValue(int value) {
        this.min_value = value;
    }

    /**
     * Empty or unparsable text, including a number beyond int range, gives 0.
     */
    public int getValue() {
        int val;
        try {
            val = Integer.parseInt(this.getText().toString());
        } catch (NumberFormatException ex) {
            val = 0;
        }
        return val;
    }
}
