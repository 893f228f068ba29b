/*
 * Builds the two invoice form pages and remembers which one ViewPager last made primary, so the
 * host can reach the visible form through getPrimaryFragment. The one-argument constructor selects
 * the newer pages. Passing true selects the older fragment classes, which are created with their
 * constructors instead of newInstance. Positions other than 0 and 1 give a null fragment and an
 * empty title.
 */
package com.cn.rallazo;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.InvoiceAddTaxFrag;
import com.cn.quarevex.InvoiceAddTaxFragFix;
import com.cn.quarevex.InvoiceCommonFrag;
import com.cn.quarevex.InvoiceCommonFragFix;

/**
 * Page 0 is the ordinary invoice form and page 1 is the VAT special invoice form, matching
 * getPageTitle. The older InvoiceAct (older = true) gets the older pages, which read their
 * invoices from it.
 */
public class InvoicePagerAdapter extends FragmentPagerAdapter {



    private final boolean older;

    public InvoicePagerAdapter(FragmentManager fm) {
        this(fm, false);
    }

    public InvoicePagerAdapter(FragmentManager fm, boolean older) {
        super(fm);
        this.older = older;
    }
    private Fragment primaryFragment;
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = older ? new InvoiceCommonFrag() : InvoiceCommonFragFix.newInstance();
                break;
            case 1:
                fragment = older ? new InvoiceAddTaxFrag() : InvoiceAddTaxFragFix.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before delegating. primaryFragment stays null until the pager first sets a
        // primary item, so callers of getPrimaryFragment must handle null.
        primaryFragment = (Fragment)object;
        super.setPrimaryItem(container, position, object);
    }
    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "普通发票";
                break;
            case 1:
                title = "增值税专用发票";
                break;
        }
        return title;
    }
}
