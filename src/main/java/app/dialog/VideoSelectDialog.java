/*
 * Same pattern as the image picker, but it inflates video_select_dialog. It has two buttons,
 * from_album tagged 1 and take_photo tagged 2, and each forwards its view to one listener and then
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cn.bellatia.R;

public class VideoSelectDialog extends Dialog {
    Button albumButton, photoButton;
    private View.OnClickListener clickListener;

    /**
     * The button handlers read this field when clicked, so a listener set after construction
     * replaces the one passed in for both buttons.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public VideoSelectDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.select_picture_dialog);
        this.clickListener = clickListener;
        setContentView(R.layout.video_select_dialog);
        albumButton = findViewById(R.id.from_album);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set first so the listener can call getTag() to learn which button
                // fired.
                view.setTag(1);
                VideoSelectDialog.this.clickListener.onClick(view);
                VideoSelectDialog.this.dismiss();
            }
        });

        photoButton = findViewById(R.id.take_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(2);
                VideoSelectDialog.this.clickListener.onClick(view);
                VideoSelectDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
