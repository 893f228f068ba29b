/*
 * Shows one brand logo per ECU address entry. Tapping a row opens, through
 * IntentLauncher.openStoreChart, a page built from AppConfig.testWebHost with the entry's brand
 * name as the name query parameter.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ECUIndexBean;
import com.cn.bellatia.ECUActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppConfig;
import app.common.IntentLauncher;

import java.util.List;

public class EcuAddressAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ECUIndexBean.EcuAddressBean> {

    public EcuAddressAdapter(Context mContext, List<ECUIndexBean.EcuAddressBean> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ecuaddress, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView mIvBrand = (SimpleDraweeView) holder.itemView.findViewById(R.id.iv_brand);
        mIvBrand.setImageURI(Uri.parse(items.get(position).brandLogoUrl));
        holder.itemView.setOnClickListener(v->{
            // The brand name is concatenated directly onto the path, so "A" gives
            // "/Ecu/proxyAddress.html?name=A" after the host.
            String url = AppConfig.testWebHost + "/Ecu/proxyAddress.html?name=" + items.get(position).brandName;
            // The cast requires this adapter to be built with an ECUActivity as its context; with
            // any other context the click fails here.
            IntentLauncher.openStoreChart((ECUActivity) mContext,url);
        });
    }
}
