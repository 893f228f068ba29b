/*
 * Lists plain strings, each shown as a TextView built in code instead of inflated, with padding
 * and a list_item_bg background. One shared click listener, if one is given, is attached to every
 * row. It receives only the clicked TextView, with no position, so the item must be worked out
 * from that view.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 一个TextView的Adapter,位置已经处理好
 * new StringListAdapter(this,list,listener)
 */

public class StringListAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
    private View.OnClickListener clickListener;
    public StringListAdapter(Context mContext, List<String> list, View.OnClickListener listener) {
        super(mContext, list);
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Padding is value12 on the left and right and value10 on the top and bottom, all read as
        // pixel sizes from dimension resources.
        TextView textView = new TextView(mContext);
        int textPadding = mContext.getResources().getDimensionPixelSize(R.dimen.value12);
        int line_point = mContext.getResources().getDimensionPixelSize(R.dimen.value10);//行距 上下
        textView.setPadding(textPadding,line_point,textPadding,line_point);
        textView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.list_item_bg));
        textView.setClickable(true);
        // MATCH_PARENT width makes each row span the list, while WRAP_CONTENT height lets the row
        // grow with its text.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        // With a null listener the rows get no click handler, though they are still marked
        // clickable.
        if(clickListener!=null)
        textView.setOnClickListener(clickListener);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(textView){};
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's itemView is the TextView itself, so it is cast directly instead of being
        // found by id.
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(items.get(position));
    }
}
