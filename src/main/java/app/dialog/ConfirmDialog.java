/*
 * Shows a styled two-button confirmation dialog and sends both buttons to one listener from the
 * caller. Before forwarding, each button tags its view with 1 (sure) or 2 (cancel), so the
 * listener tells them apart with getTag(). The dialog then dismisses itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.bellatia.R;

public class ConfirmDialog extends Dialog {
    private Button cancelButton, sureButton;
    private TextView titleView;
    private String title;
    private View.OnClickListener clickListener;

    public ConfirmDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.confirm_dialog_style);
        this.clickListener = clickListener;
        setContentView(R.layout.confirm_dialog);
        sureButton = findViewById(R.id.sure_btn);
        // The tag is set before the listener runs so the listener can read it. Dismissal comes
        // last, after the listener returns.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(1);
                ConfirmDialog.this.clickListener.onClick(view);
                ConfirmDialog.this.dismiss();
            }
        });

        cancelButton = findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(2);
                ConfirmDialog.this.clickListener.onClick(view);
                ConfirmDialog.this.dismiss();
            }
        });
        titleView = findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
        }
    }
}
