/*
 * Detail screen that places a WebViewFragment in R.id.ed_work_content under a bound title and
 * share icon, both public so code outside the class can reach them.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.quarevex.WebViewFragment;
import com.cn.bellatia.R;

public class WorkDetailAct extends BaseAct {

    @Bind(R.id.title)
    public TextView mTitle;
    @Bind(R.id.mShare)
    public ImageView mShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_work_detail);
        ButterKnife.bind(this);
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction frg = getSupportFragmentManager().beginTransaction();
            frg.add(R.id.ed_work_content, WebViewFragment.newInstance());
            frg.commit();
        }
    }


}
