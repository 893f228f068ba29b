/*
 * Pages through a fixed list of Views that are already built. instantiateItem adds the view for a
 * position to the container and returns that view as the page key. isViewFromObject matches pages
 * by identity, and destroyItem removes the same view again. The context argument is not stored.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * The same View object is shown each time its page appears; pages are never recreated.
     */
    private final ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }
}
