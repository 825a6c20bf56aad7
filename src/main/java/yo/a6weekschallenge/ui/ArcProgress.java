/*
 * Draws a stroked 270-degree ring with its gap at the bottom. The whole track is drawn first in
 * the unfinished colour, then the progress share of it in finishedColor on top, both from the same
 * start angle. Both setters only store their value and call invalidate, so the next onDraw uses
 * it.
 */
package yo.a6weekschallenge.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc of 270 degrees, open at the bottom, whose filled part from the left end shows progress
 * (0 to 100) in finishedColor over an unfinished track.
 */
public class ArcProgress extends View {
    private final static int strokeDP = 4;
    private final static float arcAngle = 270;
    private final int unfinishedColor = Color.parseColor("#e0e0e0");
    private int finishedColor = Color.parseColor("#1ec5d8");
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Utils.dp2px(getResources(), strokeDP);
        // Insetting the oval by half the stroke keeps the whole line inside the view, because a
        // stroke is centred on its path.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStrokeWidth(stroke);

        // Angles run clockwise from three o'clock, so 270 - 135 = 135 degrees starts at the lower
        // left and a 270-degree sweep ends at the lower right.
        float startAngle = 270 - arcAngle / 2;
        paint.setColor(unfinishedColor);
        canvas.drawArc(rect, startAngle, arcAngle, false, paint);
        paint.setColor(finishedColor);
        // In float arithmetic, progress 50 gives a sweep of 270 * 50 / 100 = 135 degrees, which is
        // half the track.
        canvas.drawArc(rect, startAngle, arcAngle * progress / 100, false, paint);
    }
}
