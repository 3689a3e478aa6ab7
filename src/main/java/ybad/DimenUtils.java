/*
 * Converts dp to pixels by screen density. For example, 10dp at density 3.0 gives 30px.
 */
package ybad;

import android.content.Context;

public class DimenUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
