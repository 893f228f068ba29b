/*
 * Shows the alert layout in the confirm dialog style with one button that only dismisses the
 * dialog. Nothing is reported back to the caller.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.bellatia.R;

public class SimpleAlertDialog extends Dialog {
    private Button cancelButton;

    public SimpleAlertDialog(Context context) {
        super(context, R.style.confirm_dialog_style);
        setContentView(R.layout.custom_alert_dialog);
        // These lookups need setContentView to have run first and rely on custom_alert_dialog
        // containing cancel_btn.
        cancelButton =  findViewById(R.id.cancel_btn);
        TextView alert = (TextView)findViewById(R.id.alert_content);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
