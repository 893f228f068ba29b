/*
 * Shows invoice records in a list built on SingleSelectAdapter; the base class receives the
 * initial selected position and the selection listener. Each row shows the invoice title, taker
 * name, tax code, phone and address, plus a marker for the default invoice. Delete requests go out
 * through the default EventBus as a "deleteInvoice" message carrying the holder, and subscribers
 * elsewhere do the removal. Edit opens the common invoice editor directly. In mode 2 the row's
 * selector control is hidden.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ResInvoiceInfo;

import app.common.IntentLauncher;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceListAdapter extends SingleSelectAdapter<RecyclerView.ViewHolder, ResInvoiceInfo> {
    /**
     * Set from the constructor's type argument. A value of 2 hides the row selector; any other
     * value leaves it shown.
     */
    private int mode = 1;

    public InvoiceListAdapter(Context mContext, List list, int selectedPosotion, int type, OnItemSelectedListener onSelectedListener) {
        super(mContext, list, selectedPosotion, onSelectedListener);
        mode = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_list, parent, false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        if (mode == 2) {
            // Hidden at creation rather than at bind because mode never changes after
            // construction, so every holder this adapter makes is affected. The item layout must
            // contain a view tagged "selector_" for this lookup to succeed.
            view.findViewWithTag("selector_").setVisibility(View.GONE);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The base class's binding runs before the fields below are filled from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        TextView tvCompany = (TextView) holder.itemView.findViewById(R.id.company);
        TextView tvLawPerson = (TextView) holder.itemView.findViewById(R.id.law_person);
        TextView tvTaxpayerNum = (TextView) holder.itemView.findViewById(R.id.taxpayer_num);
        TextView tvPhoneNum = (TextView) holder.itemView.findViewById(R.id.phone_num);

        TextView tvAddress = (TextView) holder.itemView.findViewById(R.id.address);
        TextView tvIsDefault = (TextView) holder.itemView.findViewById(R.id.is_default);
        if (items.get(position).getIsDefault()) {
            tvIsDefault.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the invoice
            // is the default.
            tvIsDefault.setVisibility(View.INVISIBLE);
        }
        tvCompany.setText(items.get(position).getInvoiceTitle());
        tvLawPerson.setText(items.get(position).getTakerName());
        tvTaxpayerNum.setText(items.get(position).getCode());
        tvPhoneNum.setText(items.get(position).getTakerPhone());
        tvAddress.setText(items.get(position).getTakerAddress());

        View delete=holder.itemView.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the holder itself rather than the bound position. Nothing is removed here;
                // the handling is left to subscribers on the default bus.
                EventBus.getDefault().post(new EventMessage("deleteInvoice", holder));
            }
        });
        View edit=holder.itemView.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the position bound earlier can be
                // stale after insertions or removals. NO_POSITION means the row is being removed,
                // so the click is ignored.
                int pos=holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // mContext must be an Activity, because it is cast here to launch the editor.
                IntentLauncher.openInvoiceCommonEdit((Activity) mContext, items.get(pos));
            }
        });
    }
}
