/*
 * Lists delivery addresses and lets a tap pick one: the chosen Consignee goes to the
 * ConsigneeReceiver and the hosting Activity finishes. selectedPosition and selectedView track the
 * highlighted row across binds and clicks. Binding seeds selectedPosition from the first default
 * address it meets while nothing is selected, and the click handler moves the highlight. Default
 * addresses get a coloured tag prefix built by formatAddress.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ConsigneeReceiver;

import com.cn.jalnenex.Consignee;
import com.cn.bellatia.R;

import java.util.List;

/**
 * 地址列表adapter
 */
public class ConsigneeAdapter2 extends BaseListAdapter<RecyclerView.ViewHolder, Consignee> {
    /**
     * A value of -1 means no row is chosen yet, which lets the next default-address bind claim the
     * selection.
     */
    private int selectedPosition = -1;
    /**
     * The view last highlighted, kept so that a later click on another row can clear its selected
     * state and label.
     */
    private View selectedView = null;

    /**
     * Receives the picked consignee just before the Activity finishes.
     */
    private final ConsigneeReceiver selectedConsignee;


    public ConsigneeAdapter2(Context mContext, List<Consignee> list, ConsigneeReceiver selectedConsignee) {
        super(mContext, list);
        this.selectedConsignee = selectedConsignee;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_consignee, parent, false);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        LinearLayout viewSpace = (LinearLayout) view.findViewById(R.id.view_space);
        // Hidden on every bind, so recycled views never show it.
        viewSpace.setVisibility(View.GONE);
        TextView name = (TextView) holder.itemView.findViewById(R.id.name);
        TextView phone = (TextView) holder.itemView.findViewById(R.id.phone);
        TextView address = (TextView) holder.itemView.findViewById(R.id.address);
        TextView isDefault = (TextView) holder.itemView.findViewById(R.id.tv_isdefault);

        name.setText(items.get(position).getConsignee());
        phone.setText(items.get(position).getMobileNumber());
        //是默认地址
        if (items.get(position).getIsDefault() == 1) {
            address.setText(formatAddress(items.get(position).getProvinces()
                    + " " + items.get(position).getAddress()));
            isDefault.setSelected(true);
            isDefault.setText(mContext.getString(R.string.text_default));
            // Only the first default row bound while nothing is selected claims the selection;
            // later default rows leave the choice alone.
            if (selectedPosition == -1) {
                selectedPosition = position;
            }
        } else {
            address.setText(items.get(position).getProvinces()
                    + items.get(position).getAddress());
            isDefault.setSelected(false);
            isDefault.setText(mContext.getString(R.string.text_select_default));
        }
        // Runs for every row, so recycled views drop any highlight they carried from another
        // position.
        if (selectedPosition == position) {
            selectedView = holder.itemView;
            selectedView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the bound position with the current adapter position; NO_POSITION means
                // the row is leaving, and the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                //选择同一地址直接返回
                if (position == selectedPosition) {
                    //返回上一页
                    selectedConsignee.setConsignee(items.get(position));
                    ((Activity) mContext).finish();
                } else {
                    //取消之前选中的地址
                    if (selectedView != null) {
                        // Clears the previous row's highlight and resets its label to the
                        // select-default string, whichever address that row shows.
                        selectedView.setSelected(false);
                        TextView isDefault = (TextView) selectedView.findViewById(R.id.tv_isdefault);
                        isDefault.setText(mContext.getString(R.string.text_select_default));
                    }
                    selectedView = v;
                    selectedPosition = position;
                    // The view is flipped from its current state. Both branches end by handing
                    // over the consignee and finishing, so mContext must be an Activity.
                    boolean isSelected = v.isSelected();
                    v.setSelected(!isSelected);
                    selectedConsignee.setConsignee(items.get(position));
                    //返回上一页
                    ((Activity) mContext).finish();
                }

            }
        });

    }

    /**
     * Builds the tag text in colorAccent followed by the address in black. Example: the tag is 6
     * characters long, so a 10-character address gets spans 0–6 and 6–16. EXCLUSIVE_EXCLUSIVE
     * keeps text inserted later at either edge out of each span.
     */
    private SpannableStringBuilder formatAddress(String addr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("[默认地址]");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent));
        builder.setSpan(foregroundColorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIdx = builder.length();
        builder.append(addr);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black));
        builder.setSpan(foregroundColorSpan2, startIdx, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows show the change after they are rebound, and -1 lets the next
     * default-address bind reclaim the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
