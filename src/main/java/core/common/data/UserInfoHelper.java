package core.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Name and avatar of the customer service staff shown with new service messages, as kept in the
 * "kefu_info" preferences. Both are null until stored.
 */
public class UserInfoHelper {

    private final SharedPreferences preferences;

    public UserInfoHelper(Context context) {
        preferences = context.getSharedPreferences("kefu_info", Context.MODE_PRIVATE);
    }

    public String getKefuName() {
        return preferences.getString("kefuName", null);
    }

    public String getHeadImgUrl() {
        return preferences.getString("headImgUrl", null);
    }
}
