/*
 * Lists message-center categories, each row showing an icon, the category name, a notice title and
 * a push time. Tapping a row opens that category's messages through IntentLauncher, with a Bundle
 * that carries the type id under MESSAGE_CENTER_TYPE and the name under TITLE. The context must be
 * a MessageCenterAct because the click handler casts it.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.MessageCenterFragItem;
import com.cn.bellatia.MessageCenterAct;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.IntentLauncher;

import java.util.List;

public class MessageCenterAdapter extends BaseListAdapter<RecyclerView.ViewHolder, MessageCenterFragItem> {

    public MessageCenterAdapter(Context context, List<MessageCenterFragItem> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_center, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.itemView.findViewById(R.id.icon);
        TextView title = (TextView) holder.itemView.findViewById(R.id.title);
        title.setText(items.get(position).getName());

        // getIconImg must be non-null, since Uri.parse throws on null.
        simpleDraweeView.setImageURI(Uri.parse(items.get(position).getIconImg()));
        // When the tap happens, the handler reads the item at the index captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageCenterAct act = (MessageCenterAct) mContext;
                Bundle bundle = new Bundle();
                bundle.putInt("MESSAGE_CENTER_TYPE", items.get(position).getTypeId());
                bundle.putString("TITLE", items.get(position).getName());
                IntentLauncher.openMessageCenter(act, bundle);
            }
        });
        TextView content = (TextView) holder.itemView.findViewById(R.id.ed_work_content);
        TextView time = (TextView) holder.itemView.findViewById(R.id.time);
        content.setText(items.get(position).getNoticeTitle());
        time.setText(items.get(position).getPushTime());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

}
