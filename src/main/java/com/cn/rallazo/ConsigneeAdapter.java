/*
 * Lists delivery addresses in a RecyclerView, showing name, phone and address, and lets a tap make
 * an entry the default. The adapter keeps one selected consignee and the row view showing it.
 * Binding marks the item whose isDefault is 1 as that selection. A tap on another row clears the
 * old row, flips the tapped one and calls sendSetDefault, which rewrites isDefault on every item
 * and sends the chosen item to the server. Delete and edit are handed off: delete posts a
 * "deleteConsignee" EventBus message after a confirm dialog, and edit opens an edit screen for the
 * item.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.Consignee;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.MyApplication;
import com.cn.bellatia.R;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsigneeAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Consignee> {

    /**
     * Row currently shown as selected, kept so a later tap can deselect it without a rebind; null
     * until a row is bound as selected or tapped.
     */
    private View selectedView = null;
    /**
     * Starts as an empty Consignee rather than null, so the equals calls during binding and clicks
     * always have a receiver. It is replaced by a bound item with isDefault 1, by a tap, or
     * through setSelectedConsignee.
     */
    private Consignee selectedConsignee = new Consignee();

    public ConsigneeAdapter(Context mContext, List<Consignee> list) {
        super(mContext, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout's own root params are dropped; the explicit
        // full-width params below keep each row as wide as the list.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_confirm_order_sel_revain_address_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; child views
        // are looked up by id on every bind instead of being cached.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(v) {
        };
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ImageView level_iv = holder.itemView.findViewById(R.id.level_iv);
        level_iv.setVisibility(View.GONE);
        TextView name_tv = holder.itemView.findViewById(R.id.name_tv);
        TextView phone_tv = holder.itemView.findViewById(R.id.phone_tv);
        TextView address_tv = holder.itemView.findViewById(R.id.address_tv);
        TextView desp_tv = holder.itemView.findViewById(R.id.desp_tv);
        name_tv.setText(items.get(position).getConsignee());
        phone_tv.setText(items.get(position).getMobileNumber());
        // Binding the default item also makes it the adapter's selection, so when several items
        // have isDefault 1 the last one bound wins.
        if (items.get(position).getIsDefault() == 1) {
            address_tv.setText(items.get(position).getProvinces() + items.get(position).getAddress());
            desp_tv.setSelected(true);
            desp_tv.setText(mContext.getString(R.string.default_address));
            selectedConsignee = items.get(position);
        } else {
            address_tv.setText(items.get(position).getProvinces() + items.get(position).getAddress());
            desp_tv.setSelected(false);
            desp_tv.setText(mContext.getString(R.string.set_default));
        }

        // Uses equals against the stored selection. A recycled row is explicitly reset in the else
        // branch so it does not keep an old selected state.
        if (selectedConsignee.equals(items.get(position))) {
            selectedView = holder.itemView;
            selectedView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the captured one, because items
                // may have moved since this row was bound.
                int pos = holder.getAdapterPosition();
                // Tapping the address that is already selected does nothing, so no repeat request
                // is sent.
                if (items.get(pos).equals(selectedConsignee)) {
                    return;
                }
                // the previous selected item no longer selected
                selectedConsignee = items.get(pos);
                // When an earlier selected row view exists and the new item's id is not -1, that
                // row is set back to unselected with the "set default" label.
                if (selectedConsignee.getId() != -1 && selectedView != null) {
                    selectedView.setSelected(false);
                    TextView default_tv = selectedView.findViewById(R.id.desp_tv);
                    default_tv.setText(mContext.getString(R.string.set_default));
                }

                // change the current selected item's status
                selectedView = v;
                // The tapped row's selected state is toggled; sendSetDefault reads the result to
                // decide whether to contact the server.
                boolean isSelected = v.isSelected();
                v.setSelected(!isSelected);
                sendSetDefault(v, pos);
            }
        });

        View deleteBtn = holder.itemView.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(mContext);
                dialogBuilder.content("是否删除此地址？");
                dialogBuilder.positiveText(R.string.determine);
                // On confirm the adapter removes nothing itself; the subscriber to
                // "deleteConsignee" receives the holder.
                dialogBuilder.onPositive((dialog, which) -> EventBus.getDefault().post(new EventMessage("deleteConsignee", holder)));
                dialogBuilder.negativeText(R.string.go_back);
                dialogBuilder.onNegative((dialog, which) -> {
                    dialog.dismiss();
                });
                dialogBuilder.show();
            }
        });
        // edit the current item
        View editBtn = holder.itemView.findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                Consignee consignee = items.get(position);
                // The cast requires this adapter to be built with an Activity context.
                IntentLauncher.openReceiveAddressEdit((Activity) mContext, consignee, false);
            }
        });
    }


    /**
     * Makes the item at position the only local default. Only if the tapped view ended up selected
     * does it show the default label and send the item to the server. The local flags stay changed
     * even if that request fails.
     */
    private void sendSetDefault(View v, int position) {
        final Consignee item4Default = items.get(position);
        // Every flag is cleared first, so exactly one item has isDefault 1 after the next line.
        for (Consignee other : items) {
            other.setIsDefault(0);
        }
        item4Default.setIsDefault(1);
        ApiClient apiHandler = MyApplication.getApiHandler();
        // If the toggle left the view unselected, only the local flags change and no request is
        // sent.
        if (v.isSelected()) {
            TextView default_tv = v.findViewById(R.id.desp_tv);
            default_tv.setText(mContext.getString(R.string.default_address));
            apiHandler.updateConsignee(
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // On success "REFRESH_RECEIVE_ADDRESS" is posted so listeners can
                            // reload; a non-success response is ignored.
                            if (ResponseUtils.isSuccess(response)) {
                                EventMessage refreshMsg = new EventMessage("REFRESH_RECEIVE_ADDRESS", 1);
                                EventBus.getDefault().post(refreshMsg);
                            }
                        }
                    },
                    item4Default,
                    2,
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(com.android.volley.VolleyError error) {
                            // Network errors appear as a short toast carrying the Volley error
                            // message.
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * May still return the empty placeholder if no default item was bound and no row was tapped.
     */
    public Consignee getSelectedConsignee() {
        return selectedConsignee;
    }

    public void setSelectedConsignee(Consignee selectedConsignee) {
        this.selectedConsignee = selectedConsignee;
    }

}
