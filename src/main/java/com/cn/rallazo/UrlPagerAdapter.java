/*
 * Shows a swipeable set of photos, one PhotoViewFragment per URL, with the page count equal to the
 * list's size. FragmentStatePagerAdapter saves and destroys pages that move off screen and
 * rebuilds them through getItem.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cn.quarevex.PhotoViewFragment;

import java.util.List;

public class UrlPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

  List<String> urls;

  /**
   * Takes a raw List, so nothing checks that the elements are Strings until getItem reads them.
   */
  public UrlPagerAdapter(FragmentManager fm, List data) {
    super(fm);
    urls = data;
  }

  @Override
  public Fragment getItem(int position) {
    String url = this.urls.get(position);
    return PhotoViewFragment.newInstance(url);
  }

  @Override
  public int getCount() {
    return this.urls.size();
  }
}
