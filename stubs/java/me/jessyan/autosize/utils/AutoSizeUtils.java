// Stand-in for AndroidAutoSize's AutoSizeUtils (not served by any registry): dp to px from the
// display density (the system's when no Context is given).
package me.jessyan.autosize.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class AutoSizeUtils {
    public static int dp2px(Context context, float value) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.getDisplayMetrics()) + 0.5f);
    }
}
