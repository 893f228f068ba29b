package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cn.bellatia.R;
import com.yanzhenjie.permission.b_2;
import com.yanzhenjie.permission.e_2;

import java.util.List;

public final class PermissionRationaleDialog {

    private final Context context;

    public PermissionRationaleDialog(Context context) {
        this.context = context;
    }

    public void showSettingsDialog(List<String> deniedPermissions) {
        List<String> permissionNames = e_2.a(context, deniedPermissions);
        String message = context.getString(R.string.permission_message, TextUtils.join("\n", permissionNames));

        final com.yanzhenjie.permission.i_2 settingService = b_2.a(context);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.d(R.string.title_dialog);
        builder.a(message);
        builder.c(R.string.setting);
        builder.b((materialDialog, dialogAction) -> settingService.U());
        builder.b(R.string.cancel);
        builder.a((materialDialog, dialogAction) -> {
            settingService.cancel();
        });
        builder.c();
    }
}
