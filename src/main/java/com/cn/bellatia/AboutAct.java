/*
 * Shows the about screen: onCreate inflates the layout, binds the views, paints a white status bar
 * and writes the installed package's version name into versionCode, while the back button goes
 * through onBackPressed.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.util.StatusBarUtils;

public class AboutAct extends BaseAct {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.versionCode)
    TextView versionCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white);
        StatusBarUtils.initStatusBar(this);
        versionCode.setText(getVersionName(this));
    }

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }

    /**
     * Any exception from the package lookup is swallowed, and the method returns the initial
     * value.
     */
    private String getVersionName(Context context) {

        String version = "";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
        }
        return version;
    }

}
