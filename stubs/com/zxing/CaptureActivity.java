// Stand-in for the app's QR scanner module (com.zxing.CaptureActivity): a code-entry screen, since no barcode decoder is available.
package com.zxing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scanned (here: typed) code is returned as the "result" extra and, like the original module,
 * posted on EventBus as the app's EventMessage("captureResult", code) when both classes are present.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("screenOrientation", 0) == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(this);
        hint.setText("请输入二维码/条形码内容");
        root.addView(hint);
        final EditText input = new EditText(this);
        input.setSingleLine();
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    deliver(code);
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private void deliver(String code) {
        setResult(RESULT_OK, new Intent().putExtra("result", code));
        try {
            Class<?> messageClass = Class.forName("app.event.EventMessage");
            Object message = messageClass.getConstructor(String.class, Object.class).newInstance("captureResult", code);
            Class<?> busClass = Class.forName("org.greenrobot.eventbus.EventBus");
            Object bus = busClass.getMethod("getDefault").invoke(null);
            busClass.getMethod("post", Object.class).invoke(bus, message);
        } catch (ReflectiveOperationException ignored) {
            // Without the app's event class only the activity result carries the code.
        }
        finish();
    }
}
