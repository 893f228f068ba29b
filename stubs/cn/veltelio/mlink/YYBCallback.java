// Stand-in for MagicWindow SDK (renamed cn.veltelio) mlink.YYBCallback: result of MLink.checkYYB.
package cn.veltelio.mlink;

import android.content.Context;

public interface YYBCallback {
    void onFailed(Context context);

    void onSuccess();
}
