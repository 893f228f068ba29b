// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview.QBadgeView): draws a number badge over a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF badgeRect = new RectF();

    private View targetView;
    /** Negative shows a dot, 0 hides the badge. */
    private int badgeNumber;
    private int gravity = Gravity.END | Gravity.TOP;
    private boolean showShadow = true;
    private float padding;
    private float strokeWidth;
    private final float gravityOffset;

    public QBadgeView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundPaint.setColor(0xFFE84E40);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        padding = px(5, TypedValue.COMPLEX_UNIT_DIP);
        gravityOffset = px(1, TypedValue.COMPLEX_UNIT_DIP);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View view) {
        if (view == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        targetView = view;
        ViewGroup targetParent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (targetParent instanceof BadgeContainer) {
            targetParent.addView(this);
        } else if (targetParent != null) {
            // The target moves into a container that also holds the badge, in the target's place.
            int index = targetParent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            targetParent.removeView(view);
            BadgeContainer container = new BadgeContainer(getContext());
            if (targetParent instanceof RelativeLayout) {
                container.setId(view.getId());
            }
            targetParent.addView(container, index, params);
            container.addView(view);
            container.addView(this);
        }
        invalidate();
        return this;
    }

    @Override
    public View getTargetView() {
        return targetView;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here; the library, given true, hides the badge with an
        // explosion animation.
        setBadgeNumber(0);
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(padding, TypedValue.COMPLEX_UNIT_DIP) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokePaint.setColor(color);
        strokeWidth = isDpValue ? px(width, TypedValue.COMPLEX_UNIT_DIP) : width;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber == 0 || targetView == null) return;
        String text = badgeNumber < 0 ? "" : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float height;
        float width;
        if (text.isEmpty()) {
            height = width = padding * 2;
        } else {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            height = textPaint.getTextSize() + padding;
            width = Math.max(height, textBounds.width() + padding * 2);
        }
        // The badge sits over the target's bounds, at the requested corner or centre.
        float left = targetView.getLeft();
        float top = targetView.getTop();
        float right = targetView.getRight();
        float bottom = targetView.getBottom();
        float cx;
        float cy;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            cx = left + gravityOffset + width / 2;
        } else if (horizontal == Gravity.RIGHT) {
            cx = right - gravityOffset - width / 2;
        } else {
            cx = (left + right) / 2;
        }
        if (vertical == Gravity.TOP) {
            cy = top + gravityOffset + height / 2;
        } else if (vertical == Gravity.BOTTOM) {
            cy = bottom - gravityOffset - height / 2;
        } else {
            cy = (top + bottom) / 2;
        }
        badgeRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        if (showShadow) {
            backgroundPaint.setShadowLayer(gravityOffset * 2, 0, gravityOffset, 0x33000000);
        } else {
            backgroundPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        if (strokeWidth > 0) {
            canvas.drawRoundRect(badgeRect, height / 2, height / 2, strokePaint);
        }
        if (!text.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    /** Holds the target and its badges in the target's former place. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
            setClipChildren(false);
        }

        /** As big as the target: the badges draw over it and must not make the container grow. */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View target = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (!(getChildAt(i) instanceof QBadgeView)) target = getChildAt(i);
            }
            if (target == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            int w = target.getMeasuredWidth();
            int h = target.getMeasuredHeight();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof QBadgeView) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
            }
            setMeasuredDimension(w, h);
        }
    }
}
