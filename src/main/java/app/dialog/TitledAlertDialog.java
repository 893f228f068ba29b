/*
 * Shows the shared alert layout with caller-supplied text in its content view and a single button.
 * Pressing the button closes the dialog and then calls the caller's listener with the button as
 * the view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.bellatia.R;

public class TitledAlertDialog extends Dialog {

    public TitledAlertDialog(Context context, final View.OnClickListener onClickListener, String title) {
        super(context, R.style.confirm_dialog_style);
        setContentView(R.layout.custom_alert_dialog);
        Button mCancelButton = (Button) findViewById(R.id.cancel_btn);
        TextView mTitleTv = (TextView) findViewById(R.id.alert_content);
        mTitleTv.setText(title);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed, the
                // reverse of the select dialogs.
                TitledAlertDialog.this.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
