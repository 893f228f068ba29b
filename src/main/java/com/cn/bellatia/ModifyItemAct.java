/*
 * Screen that shows the modify-item layout. On creation it reads a title and a hint text from the
 * saved-instance bundle under the TITILE and HINT_TEXT keys, each defaulting to an empty string;
 * on a first launch that bundle is null and nothing is read.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Its layout names saveItem as the save button's onClick handler.
 */
public class ModifyItemAct extends Activity {
    public static final String TITILE = "title";
    public static final String HINT_TEXT = "hint_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_modify_item);

        readArguments(savedInstanceState);
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String title = savedInstanceState.getString(TITILE, "");
            String hintText = savedInstanceState.getString(HINT_TEXT, "");

        }
    }


    public void saveItem(View view) {

    }
}
