// Stand-in for EasyPopup 1.0.x (com.zyyoona7.lib.EasyPopup): a PopupWindow placed relative to an anchor view.
package com.zyyoona7.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {

    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int animationStyle;
    private boolean focusAndOutsideEnable = true;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        this.contentView = null;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /** When true, the popup takes focus and a touch outside it dismisses it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup createPopup() {
        if (contentView == null && layoutId != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        if (contentView == null) {
            throw new IllegalArgumentException("The content view is null");
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        if (contentView == null) return null;
        return (T) contentView.findViewById(viewId);
    }

    /**
     * vertGravity: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom; horizGravity: 0 centre,
     * 1 left of, 2 right of, 3 align left, 4 align right; x and y are added offsets.
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        if (popupWindow == null) createPopup();
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        switch (vertGravity) {
            case 1:
                y -= height + anchor.getHeight();
                break;
            case 0:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            case 4:
                y -= height;
                break;
            default:
                break;
        }
        switch (horizGravity) {
            case 1:
                x -= width;
                break;
            case 0:
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x -= width - anchor.getWidth();
                break;
            default:
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
