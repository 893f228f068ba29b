/*
 * Binds SettingAct's nine view fields by id and attaches debounced click listeners to nine views
 * that forward to the activity's handlers. The privacy_policy, feedback and hotline views get a
 * listener only and no field, so unbind clears just the nine fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Here back is cast to ImageView. castView fails with the description if the view in the
        // layout is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        // cacheSize is a display-only label; SettingAct sets its text in onCreate and after a
        // cache clear.
        view = (View) finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'");
        target.cacheSize = (TextView) finder.castView(view, R.id.cache_size, "field 'cacheSize'");
        view = (View) finder.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'setCacheSize'");
        target.clearCache = (LinearLayout) finder.castView(view, R.id.clear_cache, "field 'clearCache'");
        // setCacheSize takes no argument, so the tapped view p0 is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCacheSize();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_switcher, "field 'notificationSwitcher' and method 'setNotificationSwitcher'");
        target.notificationSwitcher = (ImageView) finder.castView(view, R.id.notification_switcher, "field 'notificationSwitcher'");
        // setNotificationSwitcher also takes no view and reads the switcher through the bound
        // field instead.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setNotificationSwitcher();
            }
        });
        // receiveNotification gets a field but no click handler.
        view = (View) finder.findRequiredView(source, R.id.receive_notification, "field 'receiveNotification'");
        target.receiveNotification = (LinearLayout) finder.castView(view, R.id.receive_notification, "field 'receiveNotification'");
        view = (View) finder.findRequiredView(source, R.id.papa_help, "field 'papaHelp' and method 'setPapaHelp'");
        target.papaHelp = (LinearLayout) finder.castView(view, R.id.papa_help, "field 'papaHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPapaHelp(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.about, "field 'about' and method 'setAbout'");
        target.about = (LinearLayout) finder.castView(view, R.id.about, "field 'about'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAbout(p0);
            }
        });
        // versionCode is display-only; SettingAct fills it with the package's version name.
        view = (View) finder.findRequiredView(source, R.id.version_code, "field 'versionCode'");
        target.versionCode = (TextView) finder.castView(view, R.id.version_code, "field 'versionCode'");
        view = (View) finder.findRequiredView(source, R.id.update_version, "field 'updateVersion' and method 'setUpdateVersion'");
        target.updateVersion = (LinearLayout) finder.castView(view, R.id.update_version, "field 'updateVersion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setUpdateVersion(p0);
            }
        });
        // This view gets a listener without a field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.privacy_policy, "method 'onPrivacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyPolicy(p0);
            }
        });
        // Like privacy_policy, feedback is wired for clicks only.
        view = (View) finder.findRequiredView(source, R.id.feedback, "method 'feedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback(p0);
            }
        });
        // hotline is the last listener-only view; its clicks go to setHotline.
        view = (View) finder.findRequiredView(source, R.id.hotline, "method 'setHotline'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHotline(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The nine cleared fields match the fields assigned in bind.
        target.back = null;
        target.cacheSize = null;
        target.clearCache = null;
        target.notificationSwitcher = null;
        target.receiveNotification = null;
        target.papaHelp = null;
        target.about = null;
        target.versionCode = null;
        target.updateVersion = null;
    }
}
