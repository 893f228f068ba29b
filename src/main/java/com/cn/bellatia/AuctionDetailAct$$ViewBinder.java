/*
 * Wires the auction detail screen's views and click handlers onto an AuctionDetailAct through
 * ButterKnife's Finder. bind looks up each required view in source and casts it into the matching
 * target field. It also attaches debounced click listeners that forward to the target's
 * auctionBid, share and serviceClient methods. unbind later clears the view fields. bind must run
 * before the target reads any of those fields.
 */
package com.cn.bellatia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;

public class AuctionDetailAct$$ViewBinder<T extends AuctionDetailAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the quoted text names the
        // field or method in that failure, so every id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tabContainer, "field 'tabContainer'");
        target.tabContainer = finder.castView(view, R.id.tabContainer, "field 'tabContainer'");
        view = finder.findRequiredView(source, R.id.productDetailViewPager, "field 'productDetailViewPager'");
        target.productDetailViewPager = finder.castView(view, R.id.productDetailViewPager, "field 'productDetailViewPager'");
        // One view serves as both field and click target, so the listener below goes on the same
        // bid layout that is stored in auctionBid.
        view = finder.findRequiredView(source, R.id.auction_bid, "field 'auctionBid' and method 'auctionBid'");
        target.auctionBid = finder.castView(view, R.id.auction_bid, "field 'auctionBid'");
        // DebouncingOnClickListener suppresses repeat clicks fired in quick succession, so a burst
        // of taps reaches auctionBid only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.auctionBid(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
        target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
        view = finder.findRequiredView(source, R.id.bottomL, "field 'bottomL'");
        target.bottomL = finder.castView(view, R.id.bottomL, "field 'bottomL'");
        // The share and service views are looked up only to get their listeners; no field keeps
        // them, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_bottom_share, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_client_service, "method 'serviceClient'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // serviceClient takes no View, so p0 is dropped here.
                target.serviceClient();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are nulled; the click listeners set in bind stay attached to
        // their views.
        target.tabContainer = null;
        target.productDetailViewPager = null;
        target.auctionBid = null;
        target.mTvState = null;
        target.bottomL = null;
    }
}
