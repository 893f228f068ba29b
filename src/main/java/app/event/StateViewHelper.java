/*
 * Switches a screen between loading, empty, error and content states. Without a listener, it
 * toggles a container overlay holding the loading, message and icon views against the content
 * view. With a listener, every show call is delegated and the overlay views are never looked up.
 * The constructor decides, once, whether those views get resolved.
 */
package app.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.SpannablePriceFormatter;

import com.cn.bellatia.R;

public class StateViewHelper {
    private ViewGroup container;
    private View contentView;
    private View loadingView;
    private TextView messageText;
    private ImageView iconView;
    private Context context;
    private SpannablePriceFormatter textHelper;
    public StateListener listener;

    public StateViewHelper(ViewGroup container, View content, Context context, StateListener listener) {
        this.container = container;
        this.context = context;
        contentView = content;
        this.listener = listener;
        if (listener == null) {
            // Views are resolved only when no listener is given; the show methods' null-listener
            // branches depend on these fields being set.
            initViews();
        }
    }

    /**
     * Expects the container to hold children with ids loading, message and icon; an absent id
     * leaves the matching field null.
     */
    public void initViews() {
        loadingView = container.findViewById(R.id.loading);
        messageText = (TextView) container.findViewById(R.id.message);
        iconView = (ImageView) container.findViewById(R.id.icon);
        textHelper = new SpannablePriceFormatter(context);
    }

    public void showError() {
        if (listener == null) {
            container.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.INVISIBLE);
            // The message text comes from the formatter combining two fixed strings, and the icon
            // is shown alongside it.
            messageText.setText(textHelper.formatUnderlined("\u7f51\u7edc\u9519\u8bef","\u70b9\u51fb\u5237\u65b0"));
            iconView.setVisibility(View.VISIBLE);
        } else {
            listener.onError();
        }
    }

    public void showEmpty() {
        if (listener == null) {
            container.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.INVISIBLE);
            // A fresh formatter is built on each call instead of reusing textHelper; it produces
            // the same two-part style of text.
            SpannablePriceFormatter spanHelper = new SpannablePriceFormatter(context);
            messageText.setText(spanHelper.formatUnderlined("\u65e0\u6570\u636e","\u70b9\u51fb\u5237\u65b0"));
            iconView.setVisibility(View.VISIBLE);
        } else {
            listener.onEmpty();
        }
    }

    public void showLoading() {
        if (listener == null) {
            container.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            messageText.setText("\u6b63\u5728\u52a0\u8f7d");
            // Loading makes the message explicitly visible and hides the icon with INVISIBLE, so
            // the layout keeps its space.
            messageText.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            listener.onLoading();
        }
    }

    public void showContent() {
        if (listener == null) {
            // Only the overlay and the content are toggled; the loading, message and icon views
            // keep whatever state they last had.
            container.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            listener.onContent();
        }

    }

    public interface StateListener {
        void onError();
        void onEmpty();
        void onLoading();
        void onContent();
    }

}
