/*
 * RecyclerView adapter that shows one row per MemberSubItem. onCreateViewHolder inflates
 * item_member, and the VH constructor binds its four views once. onBindViewHolder then copies the
 * icon, name and description of the item at that position into the holder.
 */
package com.cn.quanovo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.jalnenex.MemberSubItem;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.VH> {
    private List<MemberSubItem> subItems = new ArrayList<>();
    /**
     * Used only to obtain a LayoutInflater.
     */
    private Context context;

    public MemberAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MemberAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the XML layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberAdapter.VH holder, int position) {
        MemberSubItem subItem = subItems.get(position);
        holder.imgView.setImageURI(subItem.getIcon());
        holder.name.setText(subItem.getName());
        holder.detail.setText(subItem.getDesc());
        holder.subDetail.setText(subItem.getDesc());
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing if subItems is null.
        if (subItems == null) {
            return 0;
        }
        return subItems.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.imgView)
        SimpleDraweeView imgView;
        @Bind(R.id.detail)
        TextView detail;
        @Bind(R.id.sub_detail)
        TextView subDetail;

        public VH(@NonNull View v) {
            super(v);
            // Binding in the constructor looks up each holder's views once rather than on every
            // bind.
            ButterKnife.bind(this, v);
        }
    }
}
