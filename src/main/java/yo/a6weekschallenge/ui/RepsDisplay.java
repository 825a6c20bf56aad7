/*
 * Shows a workout's sets as numbered circles along a bar, with a cursor on the current set.
 * createContent builds the views from a reps array, gives only the first circle the accent color
 * and adds "+" to the last count. next turns the current circle dark gray as finished and moves
 * the accent color to the following circle, stopping at the last one. getCurrent and isLastOne
 * report the cursor.
 */
package yo.a6weekschallenge.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import yo.a6weekschallenge.R;

public class RepsDisplay extends FrameLayout {
    /**
     * Same geometry as the day selector but with 34dp steps: each 28dp contour sits centered in
     * its 32dp circle at a 2dp inset.
     */
    private final static int contourSizeDP = 28;
    private final static int contourShiftDP = 2;
    private final static int contourStrokeDP = 1;
    private final static int circleSizeDP = 32;
    private final static int circleSpaceDP = 34;
    private final int finishedColor = Color.parseColor("#545454");
    private final int unfinishedColor = Color.parseColor("#b0b0b0");
    private int activeColor = Color.parseColor("#1ec5d8");
    private int[] reps;
    /**
     * Index of the current set; createContent resets it to 0 and next only raises it.
     */
    private int selected;
    /**
     * contentBackground holds the circles at 0 to n - 1 and the bar at index n, so removeContent
     * clears the bar along with the circles.
     */
    private View[] contentBackground, contentContours, contentText;

    public RepsDisplay(Context context) {
        this(context, null);
    }

    public RepsDisplay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepsDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyle, 0);

        a.recycle();
        init();
    }

    private void init() {
        createContent(activeColor, new int[]{2, 3, 4, 5, 6, 2, 3, 4, 5});
    }

    /**
     * Can be called again to restart. reps needs at least one entry, since the first circle is
     * marked as current.
     */
    public void createContent(int activeColor, int[] reps) {
        this.activeColor = activeColor;
        this.reps = reps;
        removeContent();

        selected = 0;

        contentBackground = new View[reps.length + 1];
        contentContours = new View[reps.length];
        contentText = new View[reps.length];

        int circleSize = (int) Utils.dp2px(getContext().getResources(), circleSizeDP);
        int circleSpace = (int) Utils.dp2px(getContext().getResources(), circleSpaceDP);
        int contourSize = (int) Utils.dp2px(getContext().getResources(), contourSizeDP);
        int contourShift = (int) Utils.dp2px(getContext().getResources(), contourShiftDP);
        int contourStroke = (int) Utils.dp2px(getContext().getResources(), contourStrokeDP);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueRegular.otf");

        // The bar runs from the first circle's left edge to the last one's: the default nine sets
        // give 8 * 34 = 272dp.
        final LayoutParams rectangleParams = new LayoutParams((this.reps.length - 1) * circleSpace,
                (int) Utils.dp2px(getContext().getResources(), 3));
        rectangleParams.topMargin = (int) Utils.dp2px(getContext().getResources(), 15);

        View rectangle = new View(getContext());
        rectangle.setBackgroundResource(R.drawable.rectangle);
        rectangle.setLayoutParams(rectangleParams);
        addView(rectangle);
        contentBackground[this.reps.length] = rectangle;

        for (int i = 0; i < this.reps.length; i++) {
            final LayoutParams circleParams = new LayoutParams(circleSize, circleSize);
            circleParams.leftMargin = i * circleSpace;
            View circle = new View(getContext());
            circle.setBackgroundResource(R.drawable.circle);
            circle.setLayoutParams(circleParams);
            addView(circle);
            contentBackground[i] = circle;

            final LayoutParams contourParams = new LayoutParams(contourSize, contourSize);
            contourParams.leftMargin = circleParams.leftMargin + contourShift;
            contourParams.topMargin = contourShift;
            // Only the first circle starts in activeColor, and the rest start unfinishedColor. Each
            // contour gets its own copy of the drawable's state, so its stroke is its own.
            View contour = new View(getContext());
            contour.setBackgroundResource(R.drawable.circle_contour);
            contour.setLayoutParams(contourParams);
            ((GradientDrawable) contour.getBackground().mutate()).setStroke(contourStroke, i == 0 ? this.activeColor : unfinishedColor);
            addView(contour);
            contentContours[i] = contour;

            TextView text = new TextView(getContext());
            text.setLayoutParams(circleParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTypeface(typeface);
            text.setTextColor(i == 0 ? this.activeColor : unfinishedColor);
            text.setGravity(Gravity.CENTER);
            // Only the last count gets a plus, so the default array ends in "5+".
            text.setText(i == this.reps.length - 1 ? String.valueOf(this.reps[i]) + "+" : String.valueOf(this.reps[i]));
            addView(text);
            contentText[i] = text;

        }
    }

    /**
     * The null check skips the first build, and the arrays are cleared as well as the views.
     */
    private void removeContent() {
        if (contentBackground != null) {
            for (int i = 0; i < contentBackground.length; i++) {
                removeView(contentBackground[i]);
                contentBackground[i] = null;
            }
            for (int i = 0; i < contentContours.length; i++) {
                removeView(contentContours[i]);
                contentContours[i] = null;
            }
            for (int i = 0; i < contentText.length; i++) {
                removeView(contentText[i]);
                contentText[i] = null;
            }
        }
    }

    public int getCurrent() {
        return selected;
    }

    /**
     * Does nothing on the last set; with nine sets, selected stops at 8.
     */
    public void next() {
        if (!isLastOne()) {
            // getBackground returns the drawable that was mutated in createContent, so these
            // strokes still change only this contour.
            int contourStroke = (int) Utils.dp2px(getContext().getResources(), contourStrokeDP);

            ((GradientDrawable) contentContours[selected].getBackground()).setStroke(contourStroke, finishedColor);
            ((TextView) contentText[selected]).setTextColor(finishedColor);

            selected++;

            ((GradientDrawable) contentContours[selected].getBackground()).setStroke(contourStroke, activeColor);
            ((TextView) contentText[selected]).setTextColor(activeColor);
        }
    }

    /**
     * True when the cursor is on the final set, reps.length - 1.
     */
    public boolean isLastOne() {
        return selected == reps.length - 1;
    }
}
