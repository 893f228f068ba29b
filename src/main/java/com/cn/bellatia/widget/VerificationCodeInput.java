/*
 * Makes a row of six single-character numeric boxes that act as one code field. Each box has a
 * text watcher and a key listener that share the boxes array: a filled box moves focus to the next
 * box and checks the whole code, and delete on an empty box clears the box before it and moves
 * back there. The code reaches the listener only when all six boxes hold a character.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for a 6-digit code. Typing moves on to the next box, backspace on an
 * empty box goes back; once every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {
    private static final int BOX_COUNT = 6;
    /**
     * Filled in box order by the constructor; the watchers and key listeners index into it.
     */
    private final EditText[] boxes = new EditText[BOX_COUNT];
    private CompleteListener completeListener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int gap = (int) (6 * density);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Each box accepts at most one character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setPadding(0, 0, 0, 0);
            GradientDrawable border = new GradientDrawable();
            border.setStroke((int) density, Color.LTGRAY);
            box.setBackground(border);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A cleared box has length 0 and does nothing here, so clearing never moves
                    // focus or reports a code.
                    if (s.length() == 1) {
                        // The last box keeps focus after it is filled.
                        if (index < BOX_COUNT - 1) {
                            boxes[index + 1].requestFocus();
                        }
                        // Runs on every fill, so changing one box while all six are full reports
                        // the code again. setVerficationCode with six digits reports it too.
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            LayoutParams params = new LayoutParams(size, size);
            // Gaps go only between boxes, so the row has no margin at its left end.
            params.leftMargin = i == 0 ? 0 : gap;
            addView(box, params);
            boxes[i] = box;
        }
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Shows a code in the boxes, one digit a box.
     */
    public void setVerficationCode(String code) {
        for (int i = 0; i < BOX_COUNT; i++) {
            // A shorter code leaves the remaining boxes empty; characters after the sixth are
            // ignored.
            boxes[i].setText(code != null && i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void clear() {
        for (int i = BOX_COUNT - 1; i >= 0; i--) {
            boxes[i].setText("");
        }
        // Typing starts again in the first box.
        boxes[0].requestFocus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (EditText box : boxes) {
            box.setEnabled(enabled);
        }
    }

    /**
     * Returns at the first empty box, so a partial code never reaches the listener.
     */
    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (completeListener != null) {
            completeListener.onComplete(code.toString());
        }
    }

    public interface CompleteListener {
        void onComplete(String content);
    }
}
