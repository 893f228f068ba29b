// Stand-in for youth Banner 1.4.x (com.youth.banner.listener.OnBannerListener): tap on a banner page, 0-based.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
