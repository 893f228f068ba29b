/*
 * Supplies the rationale step of an AndPermission request. It shows a dialog listing the
 * permissions in readable form, and the user's button either resumes or cancels the pending
 * request through the executor.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cn.bellatia.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains why permissions that were refused once are needed, then continues or cancels the
 * request as the user chooses.
 */
public class PermissionRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.title_dialog);
        builder.content(message);
        // The dialog cannot be dismissed, so it can only close through a button, and execute or
        // cancel is always called.
        builder.cancelable(false);
        builder.positiveText(R.string.resume);
        builder.onPositive((materialDialog, dialogAction) -> executor.execute());
        builder.negativeText(R.string.cancel);
        builder.onNegative((materialDialog, dialogAction) -> executor.cancel());
        builder.show();
    }
}
