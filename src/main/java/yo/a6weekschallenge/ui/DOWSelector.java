/*
 * Custom view that shows seven day toggles, Monday to Sunday, as circles along a bar, each with a
 * colored contour ring and a label. createContent builds all child views from an accent color and
 * a Boolean array, which it keeps by reference, so taps change the caller's array too. A tap flips
 * that day's entry, recolors the rings and labels through updateContent and tells an optional
 * DOWSelectorDelegate whether the day was selected or deselected. deselect clears a day without
 * telling the delegate.
 */
package yo.a6weekschallenge.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import yo.a6weekschallenge.R;

public class DOWSelector extends FrameLayout {
    /**
     * Circles are 32dp wide at 36dp steps; each 28dp contour is inset by 2dp, so it sits centered
     * in its circle, since (32 - 28) / 2 = 2.
     */
    private final static int contourSizeDP = 28;
    private final static int contourShiftDP = 2;
    private final static int contourStrokeDP = 1;
    private final static int circleSizeDP = 32;
    private final static int circleSpaceDP = 36;
    View contentBackgroundRect;
    private Button[] contentButtons;
    private View[] contentContours;
    private TextView[] contentText;
    private DOWSelectorDelegate delegate;
    private final int inactiveColor = Color.parseColor("#b0b0b0");
    private int activeColor = Color.parseColor("#1ec5d8");
    /**
     * One flag per day in dow's order; the button ids set in createContent index into it.
     */
    private Boolean[] dowList;
    String dow[];

    public DOWSelector(Context context) {
        this(context, null);
    }

    public DOWSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DOWSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyle, 0);

        a.recycle();
        init();
    }

    private void init() {
        dow = new String[]{getResources().getString(R.string.monday),
                getResources().getString(R.string.tuesday), getResources().getString(R.string.wednesday),
                getResources().getString(R.string.thursday), getResources().getString(R.string.friday),
                getResources().getString(R.string.saturday), getResources().getString(R.string.sunday)};

        // Starts with Monday, Wednesday and Friday selected.
        createContent(activeColor, new Boolean[]{true, false, true, false, true, false, false});

    }

    /**
     * Can be called again to restyle, because removeContent drops the old children first. list
     * needs an entry for each of the seven days.
     */
    public void createContent(int activeColor, Boolean[] list) {
        this.activeColor = activeColor;
        dowList = list;
        removeContent();

        // Sized one past the day count; the last slot is never filled.
        contentButtons = new Button[dow.length + 1];
        contentContours = new View[dow.length];
        contentText = new TextView[dow.length];

        int circleSize = (int) Utils.dp2px(getContext().getResources(), circleSizeDP);
        int circleSpace = (int) Utils.dp2px(getContext().getResources(), circleSpaceDP);
        int contourSize = (int) Utils.dp2px(getContext().getResources(), contourSizeDP);
        int contourShift = (int) Utils.dp2px(getContext().getResources(), contourShiftDP);
        int contourStroke = (int) Utils.dp2px(getContext().getResources(), contourStrokeDP);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeueRegular.otf");

        // The bar spans from the first circle's left edge to the last one's, 6 * 36 = 216dp, and
        // sits 15dp down, around the circles' vertical middle.
        final LayoutParams rectangleParams = new LayoutParams((dow.length - 1) * circleSpace,
                (int) Utils.dp2px(getContext().getResources(), 3));
        rectangleParams.topMargin = (int) Utils.dp2px(getContext().getResources(), 15);

        View rectangle = new View(getContext());
        rectangle.setBackgroundResource(R.drawable.rectangle);
        rectangle.setLayoutParams(rectangleParams);
        addView(rectangle);
        contentBackgroundRect = rectangle;

        for (int i = 0; i < dow.length; i++) {
            final LayoutParams circleParams = new LayoutParams(circleSize, circleSize);
            circleParams.leftMargin = i * circleSpace;
            Button button = new Button(getContext());
            // The id is the day index, which onTap uses to find the flag to flip.
            button.setId(i);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTap(view);
                }
            });
            // From Lollipop on, removing the state list animator stops the button's default press
            // elevation animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                button.setStateListAnimator(null);
            button.setBackgroundResource(R.drawable.circle);
            button.setLayoutParams(circleParams);
            addView(button);
            contentButtons[i] = button;

            final LayoutParams contourParams = new LayoutParams(contourSize, contourSize);
            contourParams.leftMargin = circleParams.leftMargin + contourShift;
            contourParams.topMargin = contourShift;
            View contour = new View(getContext());
            contour.setBackgroundResource(R.drawable.circle_contour);
            // The background must be a GradientDrawable for the stroke cast that follows; the
            // ring's color shows whether the day is on.
            contour.setLayoutParams(contourParams);
            ((GradientDrawable) contour.getBackground()).setStroke(contourStroke, list[i] ? activeColor : inactiveColor);
            addView(contour);
            contentContours[i] = contour;

            // The label shares the circle's layout params, so it is centered on the circle, and it
            // is added last, so it draws above the button and the ring.
            TextView text = new TextView(getContext());
            text.setLayoutParams(circleParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTypeface(typeface);
            text.setTextColor(list[i] ? activeColor : inactiveColor);
            text.setGravity(Gravity.CENTER);
            text.setText(dow[i]);
            addView(text);
            contentText[i] = text;

        }
    }

    /**
     * Recolors the existing rings and labels from dowList without rebuilding any views.
     */
    private void updateContent() {
        int contourStroke = (int) Utils.dp2px(getContext().getResources(), contourStrokeDP);

        for (int i = 0; i < dow.length; i++) {
            ((GradientDrawable) contentContours[i].getBackground()).setStroke(contourStroke, dowList[i] ? activeColor : inactiveColor);
            contentText[i].setTextColor(dowList[i] ? activeColor : inactiveColor);
        }
    }

    /**
     * The null check skips the first build, when nothing has been created yet.
     */
    private void removeContent() {
        if (contentButtons != null) {
            removeView(contentBackgroundRect);
            contentBackgroundRect = null;
            for (int i = 0; i < contentButtons.length; i++) {
                removeView(contentButtons[i]);
                contentButtons[i] = null;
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

    public void setDelegate(DOWSelectorDelegate _delegate){
        this.delegate = _delegate;
    }

    /**
     * The delegate is told the new state, after the flip and the recolor.
     */
    public void onTap(View v){
        int id = v.getId();
        dowList[id] = !dowList[id];
        updateContent();
        if(delegate != null){
            if(dowList[id])
                delegate.onDaySelect(this, id);
            else
                delegate.onDayDeselect(this, id);
        }
    }

    /**
     * Unlike onTap, this does not call the delegate.
     */
    public void deselect(int id){
        dowList[id] = false;
        updateContent();
    }
}
