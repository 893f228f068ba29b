/*
 * Shows the given discount packages in a titleless white dialog pinned to the bottom at full
 * width. onCreate builds a header, then either a placeholder line when there are no packages or
 * one numbered line per package.
 */
package com.cn.bellatia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.jalnenex.ResGroupApp;

import java.util.List;

/**
 * Sheet from the bottom with a product's discount packages, one row each.
 */
public class PreferentialPackageDlg extends Dialog {
    private final List<ResGroupApp> groups;

    public PreferentialPackageDlg(Context context, List<ResGroupApp> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen dp in pixels, used for all padding.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.setPadding(pad, pad, pad, pad);

        TextView header = new TextView(getContext());
        header.setText("优惠套餐");
        header.setTextSize(17);
        header.setTextColor(Color.BLACK);
        header.setGravity(Gravity.CENTER);
        list.addView(header);

        // Null and empty lists both show the placeholder.
        if (groups == null || groups.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无套餐");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, pad, 0, pad);
            list.addView(empty);
        } else {
            for (int i = 0; i < groups.size(); i++) {
                TextView row = new TextView(getContext());
                // Rows carry their 1-based index only, e.g. the second package reads 套餐2; none of
                // the package's own data goes into the row.
                row.setText("套餐" + (i + 1));
                row.setTextSize(15);
                row.setPadding(0, pad, 0, 0);
                list.addView(row);
            }
        }
        setContentView(list);
        // Window placement is set after the content; a null window is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
