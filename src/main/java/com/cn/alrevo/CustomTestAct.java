/*
 * Test screen that inflates dialog_test and wires three buttons. Each click builds a fresh dialog
 * and shows it: an image-select dialog with a click listener, a confirm dialog with a listener, or
 * a simple alert that takes only the context.
 */
package com.cn.alrevo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cn.bellatia.R;

import app.dialog.ConfirmDialog;
import app.dialog.SimpleAlertDialog;
import app.dialog.ImageSelectDialog;

public class CustomTestAct extends Activity{

    Button photoSelectButton;
    Button confirmDialogButton;
    Button customAlertButton;

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.dialog_test);

        photoSelectButton = (Button) findViewById(R.id.photo_select);
        photoSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageSelectDialog photoSelectDialog = new ImageSelectDialog(CustomTestAct.this, new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        // Clicks on views with no tag are ignored; a tagged view must carry an
                        // Integer, because the cast unboxes it.
                        if(view.getTag() != null){
                            int tag = (int)view.getTag();
                        }
                    }
                });
                photoSelectDialog.show();
            }
        });

        confirmDialogButton = (Button) findViewById(R.id.confirm_dialog);
        confirmDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog confirmDialog = new ConfirmDialog(CustomTestAct.this, new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                    }
                });
                confirmDialog.show();
            }
        });
        customAlertButton = (Button)findViewById(R.id.custom_alert_dialog);
        customAlertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other two dialogs it gets no listener, only this activity as context.
                SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog(CustomTestAct.this);
                simpleAlertDialog.show();
            }
        });

    }
}
