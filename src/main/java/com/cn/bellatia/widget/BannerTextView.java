/*
 * Keeps the news beans in items in the same order as the child TextViews, so the displayed child's
 * index picks its bean on a tap. setData rebuilds both and stops the rotation, so startScroll must
 * be called again after it; setAnimType sets the 500 ms transitions used between titles shown
 * every 3000 ms.
 */
package com.cn.bellatia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cn.jalnenex.ResIndexPublicElement;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line news ticker: shows the news titles one after the other. Animation type 1 slides them
 * up, any other type fades. A tap reports the news shown.
 */
public class BannerTextView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private final List<ResIndexPublicElement.NewsBean> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public BannerTextView(Context context) {
        this(context, null);
    }

    public BannerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setOnClickListener(v -> {
            int position = getDisplayedChild();
            // The bounds check covers a tap while the ticker is empty; the listener's third
            // argument receives the title.
            if (itemClickListener != null && position >= 0 && position < items.size()) {
                ResIndexPublicElement.NewsBean item = items.get(position);
                itemClickListener.onItemClick(getCurrentView(), position, item.getTitle(), item);
            }
        });
    }

    public void setData(List<ResIndexPublicElement.NewsBean> news) {
        // Rotation is stopped and views and beans are cleared together so their indexes stay
        // paired; null news leaves an empty, stopped ticker.
        stopFlipping();
        removeAllViews();
        items.clear();
        if (news == null) {
            return;
        }
        items.addAll(news);
        for (ResIndexPublicElement.NewsBean item : news) {
            TextView line = new TextView(getContext());
            line.setText(item.getTitle());
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setAnimType(int type) {
        Animation in;
        Animation out;
        // Type 1 moves the incoming title from one own height below into place and the outgoing
        // one from its place to one height above, an upward slide; other types cross-fade, alpha 0
        // to 1 in and 1 to 0 out.
        if (type == 1) {
            in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        } else {
            in = new AlphaAnimation(0f, 1f);
            out = new AlphaAnimation(1f, 0f);
        }
        in.setDuration(500);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Starts the rotation; a single title stays still.
     */
    public void startScroll() {
        // getChildCount is the number of titles from the last setData, so call this after setData.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClick(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(android.view.View view, int position, String url, Object obj);
    }
}
