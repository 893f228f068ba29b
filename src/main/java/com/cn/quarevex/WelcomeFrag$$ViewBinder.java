/*
 * Connects WelcomeFrag's five view fields to views found in a source, and clears them on unbind.
 * Each view is looked up as required and cast to its field's type. The skip view also gets a click
 * listener that forwards to target.setSkip through ButterKnife's debouncing listener, so rapid
 * repeat taps are collapsed into one. unbind nulls the fields but leaves that listener set on the
 * view.
 */
package com.cn.quarevex;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class WelcomeFrag$$ViewBinder<T extends WelcomeFrag> implements ButterKnife.ViewBinder<T> {
    public WelcomeFrag$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, 2131296352, "field \'advertize\'");
        target.advertize = (SimpleDraweeView)finder.castView(view, 2131296352, "field \'advertize\'");
        view = (View)finder.findRequiredView(source, 2131297459, "field \'setup\'");
        target.setup = (ImageView)finder.castView(view, 2131297459, "field \'setup\'");
        view = (View)finder.findRequiredView(source, 2131296552, "field \'countDownNum\'");
        target.countDownNum = (TextView)finder.castView(view, 2131296552, "field \'countDownNum\'");
        // The description names both the field and the method, because this one view serves both
        // of them.
        view = (View)finder.findRequiredView(source, 2131297472, "field \'skip\' and method \'setSkip\'");
        target.skip = (TextView)finder.castView(view, 2131297472, "field \'skip\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.setSkip(p0);
            }
        });
        view = (View)finder.findRequiredView(source, 2131296553, "field \'countLayout\'");
        target.countLayout = (RelativeLayout)finder.castView(view, 2131296553, "field \'countLayout\'");
    }

    public void unbind(T target) {
        target.advertize = null;
        target.setup = null;
        target.countDownNum = null;
        target.skip = null;
        target.countLayout = null;
    }
}
