/*
 * Reports whether the current resource configuration says the screen is in portrait orientation.
 */
package app.event;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtils {

    public static boolean isPortrait(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Landscape or undefined orientations count as not portrait.
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }
}
