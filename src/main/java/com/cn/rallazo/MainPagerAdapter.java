/*
 * Supplies the five pages of a tabbed pager together with the icons and titles of its tab strip.
 * getItem creates a fresh fragment for each position from 0 to 4, and getCount fixes the count at
 * five. The two ViewTabProvider callbacks return a normal icon view and a selected icon view for
 * each position, reusing the view they are handed when it is not null. getPageTitle maps the same
 * positions to string resources. Positions outside 0 to 4 produce a null fragment, an icon view
 * whose background is not changed, or an empty title.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.CartFrag;
import com.cn.quarevex.ChooseVehicleTypeFrag;
import com.cn.quarevex.ClassificationFrag;
import com.cn.quarevex.MainFragment;
import com.cn.quarevex.MeFragment;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import app.util.DensityUtils;

public class MainPagerAdapter extends FragmentPagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {

    /**
     * Used for resources, strings and new views, so it must stay valid as long as the adapter is
     * used.
     */
    private Context context;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
        // each call builds a new instance.
        Fragment f = null;
        switch (position) {
            case 0:
                f = MainFragment.newInstance();
                break;
            case 1:
                f = ClassificationFrag.newInstance();
                break;
            case 2:
                f = ChooseVehicleTypeFrag.newInstance();
                break;
            case 3:
                f = CartFrag.newInstance();
                break;
            case 4:
                f = MeFragment.newInstance();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        // Must agree with the position cases in getItem, both icon methods and getPageTitle.
        return 5;
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public View onIconView(int position, View recyclerView, ViewGroup container) {
        // The view passed in is either null or one returned earlier by this method; the cast
        // assumes it is a SimpleDraweeView, as created below.
        SimpleDraweeView itemView = (SimpleDraweeView) recyclerView;

        // New views get a 27dp square size and centered scaling; reused views keep their existing
        // parameters.
        if (itemView == null) {
            itemView = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 27), DensityUtils.dip2px(context, 27));
            itemView.setLayoutParams(pp);
            itemView.setScaleType(ImageView.ScaleType.CENTER);
        }
        // Padding is reapplied on every call, including reused views, with a bottom padding of
        // zero.
        itemView.setPadding(dpToPx(2.1311661E09F), dpToPx(2.1311661E09F), dpToPx(2.1311661E09F), 0);

        // Each position gets its unselected tab image as the background.
        switch (position) {
            case 0:
                itemView.setBackgroundResource(R.mipmap.tab_home_normal);
                break;

            case 1:
                itemView.setBackgroundResource(R.mipmap.tab_category_normal);
                break;

            case 2:
                itemView.setBackgroundResource(R.mipmap.tab_vehicle_normal);
                break;
            case 3:
                itemView.setBackgroundResource(R.mipmap.tab_cart_normal);
                break;
            case 4:
                itemView.setBackgroundResource(R.mipmap.tab_me_normal);
                break;


        }
        return itemView;
    }

    /**
     * Same reuse rule as onIconView, but a newly created view gets fixed 30dp layout params with no bottom
     * margin. The background is chosen per position.
     */
    @Override
    public View onSelectIconView(int position, View oldView, ViewGroup container) {
        SimpleDraweeView iconView = (SimpleDraweeView) oldView;

        if (iconView == null) {
            iconView = new SimpleDraweeView(context);
            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 30));
            pp.setMargins(0, 0, 0, DensityUtils.dip2px(context, 0));
            iconView.setLayoutParams(pp);
            iconView.setScaleType(ImageView.ScaleType.CENTER);
        }
        switch (position) {
            case 0:
                iconView.setBackgroundResource(R.mipmap.tab_home_selected);
                break;
            case 1:
                iconView.setBackgroundResource(R.mipmap.tab_category_selected);
                break;
            case 2:
                iconView.setBackgroundResource(R.mipmap.tab_vehicle_selected);
                break;
            case 3:
                iconView.setBackgroundResource(R.mipmap.tab_cart_selected);
                break;
            case 4:
                iconView.setBackgroundResource(R.mipmap.tab_me_selected);
                break;

        }
        return iconView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions without a case keep the empty string.
        String result = "";
        switch (position) {
            case 0:
                result = context.getString(R.string.home);
                break;
            case 1:
                result = context.getString(R.string.specification);
                break;
            case 2:
                result = context.getString(R.string.vehicle_model);
                break;
            case 3:
                result = context.getString(R.string.cart);
                break;
            case 4:
                result = context.getString(R.string.my_papa);
                break;
        }
        return result;
    }
}
