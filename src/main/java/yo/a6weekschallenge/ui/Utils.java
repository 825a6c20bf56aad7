package yo.a6weekschallenge.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions for the views that size themselves in code.
 */
public class Utils {

    /**
     * Pixels for a size in dp on this display. Callers cast the result to int.
     */
    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
