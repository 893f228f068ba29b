/*
 * Supplies one Fresco image view per URL for AdverTizeBanner. Each view fills the banner and is
 * center-cropped.
 */
package com.cn.advertizebanner;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Banner pages showing pictures by URL, cropped to fill the banner.
 */
public class BannerPagerAdapter extends AdverTizeBanner.BannerAdapter {
    private final Context context;
    private final List<String> imageUrls;

    public BannerPagerAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A SimpleDraweeView passed in is reused and given the new URL; anything else gets a fresh
        // view.
        SimpleDraweeView image = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView : new SimpleDraweeView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        image.setImageURI(Uri.parse(imageUrls.get(position)));
        return image;
    }
}
