/*
 * Forwards straight to MainPageAct and finishes itself inside onCreate, so it never shows a layout
 * of its own.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.os.Bundle;

public class ComeFromWapAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this,MainPageAct.class);
        startActivity(intent);
        this.finish();
    }
}
