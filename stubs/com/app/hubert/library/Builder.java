// Stand-in for NewbieGuide 1.x (com.app.hubert.library.Builder): pages of highlighted views with a guide layout, shown once per label.
package com.app.hubert.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final List<Page> pages = new ArrayList<>();
    private Page current = new Page();
    private String label;
    private boolean alwaysShow;
    private boolean fullScreen;

    Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder addHighLight(View view) {
        current.highlights.add(view);
        return this;
    }

    /** Names the guide; a guide with a label is shown only once unless alwaysShow(true). */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** Layout shown on the current page; a click on any of the given ids moves to the next page. */
    public Builder setLayoutRes(int layoutRes, int... ids) {
        current.layoutRes = layoutRes;
        current.dismissIds = ids;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** Ends the current page; what follows belongs to the next one. */
    public Builder asPage() {
        pages.add(current);
        current = new Page();
        return this;
    }

    /** Whether the guide also covers the status bar (drawn over the whole window). */
    public Builder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public void show() {
        if (current.layoutRes != 0 || !current.highlights.isEmpty()) {
            asPage();
        }
        if (pages.isEmpty()) return;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (label != null && !alwaysShow && prefs.getBoolean(label, false)) {
            return;
        }
        if (label != null) {
            prefs.edit().putBoolean(label, true).apply();
        }
        final ViewGroup root = fullScreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        if (root == null) return;
        root.post(new Runnable() {
            @Override
            public void run() {
                showPage(root, 0);
            }
        });
    }

    private void showPage(final ViewGroup root, final int index) {
        if (index >= pages.size() || activity.isFinishing()) return;
        final Page page = pages.get(index);
        final GuideLayout overlay = new GuideLayout(activity, page.highlights);
        if (page.layoutRes != 0) {
            LayoutInflater.from(activity).inflate(page.layoutRes, overlay, true);
        }
        View.OnClickListener next = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                showPage(root, index + 1);
            }
        };
        // A tap anywhere on the guide moves on, as does a tap on one of the page's ids.
        overlay.setOnClickListener(next);
        if (page.dismissIds != null) {
            for (int id : page.dismissIds) {
                View v = overlay.findViewById(id);
                if (v != null) v.setOnClickListener(next);
            }
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static class Page {
        final List<View> highlights = new ArrayList<>();
        int layoutRes;
        int[] dismissIds;
    }

    /** Dims the screen except for the highlighted views. */
    private static class GuideLayout extends FrameLayout {
        private final List<View> highlights;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideLayout(Context context, List<View> highlights) {
            super(context);
            this.highlights = highlights;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xb2000000);
            getLocationInWindow(own);
            for (View v : highlights) {
                if (v == null || !v.isShown()) continue;
                v.getLocationInWindow(location);
                Rect r = new Rect(location[0] - own[0], location[1] - own[1],
                        location[0] - own[0] + v.getWidth(), location[1] - own[1] + v.getHeight());
                canvas.drawRoundRect(new RectF(r), 8, 8, clear);
            }
        }
    }
}
