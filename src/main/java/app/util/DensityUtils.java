package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * dp to pixel conversion with the display metrics of the given context, and a few screen and view
 * sizes. The dp2px / dip2px / dipToPx / dpToPx names are one conversion.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.0 gives 20 px.
     */
    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Measures the view without constraints, so it also works before the view is laid out (e.g.
     * popup content that is not shown yet).
     */
    public static int getViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * Toast with the given duration; cancelPrevious replaces a toast still on screen.
     */
    public static void showToast(Context context, String message, int duration, boolean cancelPrevious) {
        ToastUtil.show(context, message, duration, cancelPrevious);
    }
}
