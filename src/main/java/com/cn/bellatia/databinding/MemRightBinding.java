/*
 * Holds seven view references: a title, a price, the tabs and a dots TabLayout, a ViewPager2, and
 * two plain views for the page background and status bar, each found by id in MemRightBindingImpl
 * and fixed at construction.
 */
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
    public final TextView memRightPrice;
    public final View memRightPageBg;
    public final TabLayout memRightDots;
    public final View memRightStatusBar;
    public final TabLayout memRightTabs;
    public final TextView memRightTitle;
    public final ViewPager2 memRightPager;

    /**
     * Two pairs share a type, memRightDots with memRightTabs and memRightPageBg with
     * memRightStatusBar, so passing either pair in the wrong order compiles but wires the wrong
     * view.
     */
    protected MemRightBinding(Object bindingComponent,
                              View root,
                              TextView memRightPrice,
                              View memRightPageBg,
                              TabLayout memRightDots,
                              View memRightStatusBar,
                              TabLayout memRightTabs,
                              TextView memRightTitle,
                              ViewPager2 memRightPager) {
        super(bindingComponent, root, 0);
        this.memRightPrice = memRightPrice;
        this.memRightPageBg = memRightPageBg;
        this.memRightDots = memRightDots;
        this.memRightStatusBar = memRightStatusBar;
        this.memRightTabs = memRightTabs;
        this.memRightTitle = memRightTitle;
        this.memRightPager = memRightPager;
    }
}
