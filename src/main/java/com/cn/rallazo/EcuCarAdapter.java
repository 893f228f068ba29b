/*
 * Shows car brands for the ECU screen, each with a logo and a name. Tapping a brand opens a web
 * page that searches by that brand's id.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ECUIndexBean;
import com.cn.bellatia.ECUActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppConfig;
import app.common.IntentLauncher;

import java.util.List;

public class EcuCarAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ECUIndexBean.EcuCarBean> {

    public EcuCarAdapter(Context mContext, List<ECUIndexBean.EcuCarBean> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ecu_car, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView mIvBrand = holder.itemView.findViewById(R.id.iv_brand);
        TextView mTvName = holder.itemView.findViewById(R.id.tv_name);
        // The logo string is parsed as given, with no check for an empty value.
        mIvBrand.setImageURI(Uri.parse(items.get(position).brandLogo));
        mTvName.setText(items.get(position).brandName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String webUrl = "/Ecu/search.html?id=";
                // The URL is the test web host, then the path, then the id: an id of 7 gives host
                // + "/Ecu/search.html?id=7".
                String url = AppConfig.testWebHost + webUrl + items.get(position).bsCarBrandId;
                // The context is cast to ECUActivity, so this adapter must be built with that
                // activity as its context.
                IntentLauncher.openStoreChart((ECUActivity) mContext, url);

            }
        });
    }

}
