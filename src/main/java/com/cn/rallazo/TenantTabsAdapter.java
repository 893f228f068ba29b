/*
 * Supplies two pager tabs for one tenant: position 0 is sales and position 1 is returns. Each is
 * an AgencyHistoryFragment built from that index and the tenant id.
 */
package com.cn.rallazo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cn.quarevex.AgencyHistoryFragment;

/**
 代理商销售和退货选项卡之间的对应关系提供了支持
 */
public class TenantTabsAdapter extends FragmentPagerAdapter {

    private String tenantId;

    public TenantTabsAdapter(FragmentManager fm, String tenantId) {
        super(fm);
        this.tenantId = tenantId;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null; getCount keeps the pager within those two.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = AgencyHistoryFragment.newInstance(0, tenantId);
                break;
            case 1:
                fragment = AgencyHistoryFragment.newInstance(1, tenantId);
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
        String val = "";
        switch (position) {
            case 0:
                // Titles carry a space on each side.
                val = " 销售 ";
                break;
            case 1:
                val = " 退货 ";
                break;
        }
        return val;
    }
}
