/*
 * Shows one of three fixed local images on each banner page, picked by page position and not by
 * the bound Integer; createViewHolder wraps each inflated item view and onBind passes the position
 * on to bindImage.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class ImageBannerAdapter extends BaseBannerAdapter<Integer, ImageBannerAdapter.ImageHolder> {

    // binds the image for the position
    @Override
    protected void onBind(ImageHolder holder, Integer data, int position, int pageSize) {
        holder.bindImage(data, position, pageSize);
    }

    // creates the holder for an item view
    @Override
    public ImageHolder createViewHolder(View itemView, int viewType) {
        return new ImageHolder(itemView);
    }

    // item layout
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.banner_item_image;
    }

    public static class ImageHolder extends BaseViewHolder<Integer> {
        SimpleDraweeView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so each later bind only swaps the
            // resource.
            imageView = itemView.findViewById(R.id.imageView);
        }

        /**
         * Neither url nor pagerCount is read; positions 0 to 2 map to ks1, ks2 and ks3. Any other
         * position sets nothing, so the view keeps whatever image it already held.
         */
        public void bindImage(Integer url, int pos, int pagerCount) {
            switch (pos) {
                case 0:
                    imageView.setActualImageResource(R.mipmap.ks1);
                    break;
                case 1:
                    imageView.setActualImageResource(R.mipmap.ks2);
                    break;
                case 2:
                    imageView.setActualImageResource(R.mipmap.ks3);
                    break;
            }
        }
    }
}
