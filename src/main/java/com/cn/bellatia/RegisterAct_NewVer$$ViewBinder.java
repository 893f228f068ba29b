/*
 * Looks up the back button, the title text and both view pagers of the registration screen by id,
 * stores them on the activity, and sets those fields back to null on unbind. bind needs the layout
 * already set so every id can be found.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn.bellatia.widget.HackyViewPager;
import com.cn.viewpager.CustomViewPager;
import com.cn.bellatia.R;

public class RegisterAct_NewVer$$ViewBinder<T extends RegisterAct_NewVer> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field when the id is absent from the
        // layout, so a layout that drops any of these ids breaks startup.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'mBack'");
        target.mBack = finder.castView(view, R.id.btnBack, "field 'mBack'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.mainViewpager, "field 'mMainViewpager'");
        target.mMainViewpager = finder.castView(view, R.id.mainViewpager, "field 'mMainViewpager'");
        view = finder.findRequiredView(source, R.id.hacky_viewpager, "field 'mHackyViewpager'");
        target.mHackyViewpager = finder.castView(view, R.id.hacky_viewpager, "field 'mHackyViewpager'");
    }

    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mTitle = null;
        target.mMainViewpager = null;
        target.mHackyViewpager = null;
    }
}
