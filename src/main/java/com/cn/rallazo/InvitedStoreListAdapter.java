/*
 * Shows invited-store records in a load-more list. Each row is inflated from
 * invited_store_list_item and filled from the item at the bound position, and tapping its
 * sales-count view opens that store's detail screen. The context and item list come from the
 * BaseLoadMoreAdapter constructor, and a separate holder wraps the loading-more footer view.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.InvitedStoreBaseItem;
import com.cn.bellatia.R;

import app.common.IntentLauncher;

import java.util.List;

/**
 * 邀请门店列表的适配器
 */

public class InvitedStoreListAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, InvitedStoreBaseItem> {

    public InvitedStoreListAdapter(Context mContext, List<InvitedStoreBaseItem> items) {
        super(mContext, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.invited_store_list_item, parent, false);
        view.setClickable(true);

        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // row's child views are looked up again on every bind rather than kept in the holder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, final int position) {

        TextView companyName = (TextView) holder.itemView.findViewById(R.id.company_name);
        TextView contact_person = (TextView) holder.itemView.findViewById(R.id.contact_person);
        TextView contact_phone = (TextView) holder.itemView.findViewById(R.id.contact_phone);
        TextView time = (TextView) holder.itemView.findViewById(R.id.time);
        TextView legal_person = (TextView) holder.itemView.findViewById(R.id.legal_person);
        TextView saleHistory = (TextView) holder.itemView.findViewById(R.id.sales_num);

        // The listener captures the position passed to this bind, and on click the item's numeric
        // id is sent as a string.
        saleHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the adapter to be built with a FragmentActivity as its
                // context; any other Context throws ClassCastException when the view is tapped.
                IntentLauncher.openInvitedStoreDetail((FragmentActivity) mContext, String.valueOf(items.get(position).getId()));
            }
        });
        companyName.setText(items.get(position).getCompanyName());
        contact_person.setText(items.get(position).getContactPerson());
        contact_phone.setText(items.get(position).getMobileNumber());
        time.setText(items.get(position).getCreateTime());
        legal_person.setText(items.get(position).getLegalPerson());

    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreHolder(View loadingMoreView) {
        // Wraps the footer view supplied by the base class without inflating anything.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return holder;
    }
}
