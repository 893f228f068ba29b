/*
 * Wraps an optional dialog so callers can dismiss it without a null check. create ignores its
 * context and leaves the dialog null.
 */
package com.cn.quanovo;

import android.content.Context;

public class DlgHelper {
    private PlaceholderDialog dialog;

    public static DlgHelper create(Context context){
        DlgHelper dlgHelper = new DlgHelper();
        return dlgHelper;
    }

    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

}
