// Stand-in for BadgeView 1.1.x (q.rorbin.badgeview.Badge): the badge settings QBadgeView offers.
package q.rorbin.badgeview;

import android.view.View;

/**
 * Declares only part of BadgeView's Badge interface: the library's getters, badge text, text
 * colour, gravity offset and drag-listener methods are absent here.
 */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge bindTarget(View view);

    void hide(boolean animate);

    View getTargetView();
}
