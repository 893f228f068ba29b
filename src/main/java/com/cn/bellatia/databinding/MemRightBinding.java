package com.cn.bellatia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views MemRightAct uses (layout act_member, bound by MemRightBindingImpl).
 */
public abstract class MemRightBinding extends ViewDataBinding {
    public final TextView r;
    public final View s;
    public final TabLayout t;
    public final View u;
    public final TabLayout v;
    public final TextView w;
    public final ViewPager2 x;

    protected MemRightBinding(Object bindingComponent,
                              View root,
                              TextView r,
                              View s,
                              TabLayout t,
                              View u,
                              TabLayout v,
                              TextView w,
                              ViewPager2 x) {
        super(bindingComponent, root, 0);
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
    }
}
