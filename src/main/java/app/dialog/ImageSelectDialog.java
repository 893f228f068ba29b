/*
 * Shows a two-button picker (from_album and take_photo) and forwards the choice to one click
 * listener. Before calling the listener, the album button tags its view 1 and the photo button
 * tags it 2. The dialog closes afterwards.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cn.bellatia.R;

public class ImageSelectDialog extends Dialog {
    Button albumButton, photoButton;
    private View.OnClickListener clickListener;

    /**
     * Replaces the listener used by both buttons. The button handlers read this field at click
     * time, so a call made after construction still takes effect.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public ImageSelectDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.select_picture_dialog);
        this.clickListener = clickListener;
        setContentView(R.layout.image_select_dialog);
        albumButton = findViewById(R.id.from_album);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(1);
                ImageSelectDialog.this.clickListener.onClick(view);
                ImageSelectDialog.this.dismiss();
            }
        });

        photoButton = findViewById(R.id.take_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(2);
                ImageSelectDialog.this.clickListener.onClick(view);
                ImageSelectDialog.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
