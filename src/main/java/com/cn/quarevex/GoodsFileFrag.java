package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cn.bellatia.R;

/**
 * 货源档案 page of the goods pager (FindFrag). Nothing in the app loads data for it, so it shows its
 * empty state.
 */
public class GoodsFileFrag extends Fragment {

    public static GoodsFileFrag newInstance() {
        return new GoodsFileFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_goods_page, container, false);
        ((TextView) rootView.findViewById(R.id.goods_page_text)).setText("暂无货源档案信息");
        return rootView;
    }
}
