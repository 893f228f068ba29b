/*
 * Picture screen reached through ARouter at /register/show_pic, in a window that fills the width
 * and wraps its content's height. onCreate sizes the window, lets ARouter inject type from the
 * intent, then shows the pic_photograph layout.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/register/show_pic")
public class MyPicShowActivity extends AppCompatActivity {
    /**
     * Stays -1 when the launching intent has no "type" extra.
     */
    @Autowired
    public int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window size is set before super.onCreate and setContentView, so it is already in
        // place when the layout is added.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pic_photograph);
    }
}
