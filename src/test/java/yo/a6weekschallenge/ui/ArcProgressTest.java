/*
 * Draws an ArcProgress onto a shadow canvas and checks the two arcs it paints: a full 270 degree
 * track and a filled arc that shares its start angle.
 */
package yo.a6weekschallenge.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import yo.a6weekschallenge.AppTest;

public class ArcProgressTest extends AppTest {

    @Test
    public void theFilledPartOfTheArcShowsThePercentInTheFinishedColour() {
        ArcProgress arc = new ArcProgress(context, null);
        arc.layout(0, 0, 200, 200);
        arc.setFinishedStrokeColor(Color.RED);
        arc.setProgress(50);
        Canvas canvas = new Canvas();
        arc.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getArcPaintHistoryCount());
        // At 50 percent the filled arc sweeps half the track, 270 × 0.5 = 135 degrees, painted in
        // the finished stroke colour.
        assertEquals(270, drawn.getDrawnArc(0).sweepAngle, 0);
        assertEquals(drawn.getDrawnArc(0).startAngle, drawn.getDrawnArc(1).startAngle, 0);
        assertEquals(135, drawn.getDrawnArc(1).sweepAngle, 0);
        assertEquals(Color.RED, drawn.getDrawnArc(1).paint.getColor());
    }
}
