package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of plain dialogs built on a theme.
 */
public class BaseDlg extends Dialog {

    public BaseDlg(Context context, int themeResId) {
        super(context, themeResId);
    }
}
