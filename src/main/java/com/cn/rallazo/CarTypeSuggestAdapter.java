/*
 * Shows each car-type suggestion as a padded, bordered text row and reports taps through a
 * listener given at construction. onCreateViewHolder builds the row in code with no layout file,
 * and onBindViewHolder fills in the keyword and wires the tap to the bean at that row.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.CarTypeSuggestBean;
import com.cn.bellatia.R;

import java.util.List;

public class CarTypeSuggestAdapter extends BaseListAdapter<RecyclerView.ViewHolder, CarTypeSuggestBean> {
    /**
     * May be null, in which case taps are ignored.
     */
    private OnSuggestClickListener listener;
    public CarTypeSuggestAdapter(Context mContext, List<CarTypeSuggestBean> list, OnSuggestClickListener clickListener) {
        super(mContext, list);
        listener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView is itself the holder's itemView, which is why binding casts itemView
        // straight back to TextView.
        TextView tv = new TextView(mContext);
        int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_16);
        int topPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_8);
        tv.setPadding(leftPadding, topPadding, leftPadding, topPadding);
        tv.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.carselectborder));
        tv.setClickable(true);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tv) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(items.get(position).getKeyWord());
        // The lambda captures the position passed to this bind, so the bean handed over is read
        // from items at tap time using that index.
        tv.setOnClickListener(v -> {
            if (null != listener) {
                listener.onSuggestClick(items.get(position));
            }
        });
    }

    public interface OnSuggestClickListener {
        void onSuggestClick(CarTypeSuggestBean item);
    }
}
