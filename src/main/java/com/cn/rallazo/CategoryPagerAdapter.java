/*
 * Supplies two fragment pages: a product category page at position 0 and a brand category page,
 * created with argument 1, at position 1, titled "产品分类" and "品牌分类". Positions other than 0 and 1
 * fall through both switches and give a null fragment and an empty title, so getCount must stay in
 * step with them.
 */
package com.cn.rallazo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.BrandClassification;
import com.cn.quarevex.ClasificationLeftFrag;

public class CategoryPagerAdapter  extends FragmentPagerAdapter {

    public CategoryPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = ClasificationLeftFrag.newInstance();
                break;
            case 1:
                fragment = BrandClassification.newInstance(1);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "产品分类";
                break;
            case 1:
                title = "品牌分类";
                break;
        }
        return title;
    }
}
