/*
 * Shows a dialog that lists the permissions the user denied and offers to open the app's
 * permission settings for them.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cn.bellatia.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

public final class PermissionRationaleDialog {

    private final Context context;

    public PermissionRationaleDialog(Context context) {
        this.context = context;
    }

    public void showSettingsDialog(List<String> deniedPermissions) {
        // Permission names are turned into readable text and joined one per line into the
        // permission_message string.
        List<String> permissionNames = Permission.transformText(context, deniedPermissions);
        String message = context.getString(R.string.permission_message, TextUtils.join("\n", permissionNames));

        final com.yanzhenjie.permission.SettingService settingService = AndPermission.permissionSetting(context);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.title_dialog);
        builder.content(message);
        builder.positiveText(R.string.setting);
        // The positive button opens the settings screen through the SettingService, and the
        // negative button cancels it.
        builder.onPositive((materialDialog, dialogAction) -> settingService.execute());
        builder.negativeText(R.string.cancel);
        builder.onNegative((materialDialog, dialogAction) -> {
            settingService.cancel();
        });
        builder.show();
    }
}
