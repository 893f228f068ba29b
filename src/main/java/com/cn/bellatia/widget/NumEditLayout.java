/*
 * Holds the current number in num and shows it in a borderless number-only field between minus and
 * plus buttons. The buttons only report num minus or plus one to the listener together with this
 * view's tag, and num changes when setNum is called; typing a valid number sets num directly
 * without telling the listener. The settingText flag keeps setNum's own text update from being
 * read back as typing.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity field with minus and plus buttons. A button does not change the number itself: it
 * reports the wanted number (never below 1) to the listener, which calls setNum when it agrees.
 * When input is enabled the number can also be typed.
 */
public class NumEditLayout extends LinearLayout {
    private static final int MIN_NUM = 1;
    private final EditText numText;
    private int num = MIN_NUM;
    /**
     * True only while setNum writes the field.
     */
    private boolean settingText;
    private NumChangeListener numChangeListener;

    public NumEditLayout(Context context) {
        this(context, null);
    }

    public NumEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, Color.LTGRAY);
        setBackground(border);

        TextView minus = createButton("-");
        numText = new EditText(context);
        numText.setBackground(null);
        numText.setGravity(Gravity.CENTER);
        numText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numText.setPadding(0, 0, 0, 0);
        numText.setMinWidth((int) (40 * density));
        TextView plus = createButton("+");
        int buttonSize = (int) (30 * density);
        addView(minus, new LayoutParams(buttonSize, buttonSize));
        addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, buttonSize));
        addView(plus, new LayoutParams(buttonSize, buttonSize));

        // At 1 the minus button reports nothing.
        minus.setOnClickListener(v -> {
            if (num > MIN_NUM) {
                notifyChange(num - 1);
            }
        });
        // No upper limit is checked here.
        plus.setOnClickListener(v -> notifyChange(num + 1));
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) {
                    return;
                }
                // a typed number becomes the number; an empty or bad one is ignored
                try {
                    int typed = Integer.parseInt(s.toString());
                    // Typed 0 keeps the old num while the field shows 0; an empty field or too
                    // many digits throw and are ignored the same way.
                    if (typed >= MIN_NUM) {
                        num = typed;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        });
        // Shows the starting 1 in the field.
        setNum(MIN_NUM);
    }

    private TextView createButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        return button;
    }

    private void notifyChange(int newNum) {
        if (numChangeListener != null) {
            // The tag lets one listener tell several of these views apart, e.g. one per list row.
            numChangeListener.onNumChanged(newNum, getTag());
        }
    }

    public int getNum() {
        return num;
    }

    /**
     * Any value is accepted here, including values below 1; the text write is bracketed by
     * settingText so the watcher skips it.
     */
    public void setNum(int num) {
        this.num = num;
        settingText = true;
        numText.setText(String.valueOf(num));
        settingText = false;
    }

    /**
     * Input is on by default; turning focus off stops typing while the buttons keep working.
     */
    public void setIsInputEnabled(boolean enabled) {
        numText.setFocusable(enabled);
        numText.setFocusableInTouchMode(enabled);
        numText.setCursorVisible(enabled);
    }

    public void setOnNumChanged(NumChangeListener listener) {
        this.numChangeListener = listener;
    }

    public interface NumChangeListener {
        void onNumChanged(int num, Object data);
    }
}
