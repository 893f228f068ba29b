/*
 * Binds SetHostAct's eight view fields to views looked up by id in the given source, and routes
 * clicks on three of them (back, finish and the recommended-hosts toggle) to the activity's
 * handler methods. unbind clears those same eight fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetHostAct$$ViewBinder<T extends SetHostAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, because every listener is attached to whichever
        // view the variable holds at that moment.
        View view;
        // findRequiredView fails with this description if the layout has no view with the id, so
        // each id here must exist in the bound layout.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = (ImageButton) finder.castView(view, R.id.back, "field 'back'");
        // The click is wrapped in ButterKnife's debouncing listener, which ignores a second tap
        // that arrives before the first one has been handled, and then forwards the tapped view to
        // setBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack(p0);
            }
        });
        // host, wap_host and port get fields only; their text is read later, when finish is
        // tapped.
        view = (View) finder.findRequiredView(source, R.id.host, "field 'host'");
        target.host = (EditText) finder.castView(view, R.id.host, "field 'host'");
        view = (View) finder.findRequiredView(source, R.id.wap_host, "field 'wap_host'");
        target.wap_host = (EditText) finder.castView(view, R.id.wap_host, "field 'wap_host'");
        view = (View) finder.findRequiredView(source, R.id.port, "field 'port'");
        target.port = (EditText) finder.castView(view, R.id.port, "field 'port'");
        view = (View) finder.findRequiredView(source, R.id.current_host, "field 'current_host'");
        target.current_host = (TextView) finder.castView(view, R.id.current_host, "field 'current_host'");
        view = (View) finder.findRequiredView(source, R.id.recommand_hosts, "field 'recommandHosts'");
        target.recommandHosts = (RadioGroup) finder.castView(view, R.id.recommand_hosts, "field 'recommandHosts'");
        view = (View) finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'setFinish'");
        target.finish = (Button) finder.castView(view, R.id.finish, "field 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFinish(p0);
            }
        });
        // The toggle's click handler receives the tapped view, and SetHostAct flips that view's
        // selected state.
        view = (View) finder.findRequiredView(source, R.id.is_recommands_enable, "field 'isRecommandsEnable' and method 'setIsRecommandsEnable'");
        target.isRecommandsEnable = (ImageView) finder.castView(view, R.id.is_recommands_enable, "field 'isRecommandsEnable'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIsRecommandsEnable(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the
        // views.
        target.back = null;
        target.host = null;
        target.wap_host = null;
        target.port = null;
        target.current_host = null;
        target.recommandHosts = null;
        target.finish = null;
        target.isRecommandsEnable = null;
    }
}
