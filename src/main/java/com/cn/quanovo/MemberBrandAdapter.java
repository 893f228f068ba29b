/*
 * RecyclerView adapter for brand tiles. Each row shows a MemberBrandItem's image and name and is
 * marked selected when the list in selMap under selectedKey contains that item. Callers fill the
 * list through getBrandItems and share selMap by reference. Switching selectedKey shows another
 * key's selection on the next bind, and clickBehavior receives every tap.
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

import com.cn.jalnenex.MemberBrandItem;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberBrandAdapter extends RecyclerView.Adapter<MemberBrandAdapter.VH> {
    private List<MemberBrandItem> brandItems = new ArrayList<>();
    private Context context;
    ItemClickListener<MemberBrandItem> clickBehavior;
    /**
     * Held by reference, so the caller's changes show on the next bind. A key with no list counts
     * as nothing selected.
     */
    Map<String, List<MemberBrandItem>> selMap;
    private String selectedKey;

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public void setClickBehavior(ItemClickListener<MemberBrandItem> clickBehavior) {
        this.clickBehavior = clickBehavior;
    }

    public MemberBrandAdapter(Context context, Map<String, List<MemberBrandItem>> selMap, String selectedKey) {
        this.context = context;
        this.selMap = selMap;
        this.selectedKey = selectedKey;
    }

    /**
     * Returns the adapter's own list, not a copy; callers that change it must notify the adapter
     * themselves.
     */
    public List<MemberBrandItem> getBrandItems() {
        return brandItems;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_brand, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberBrandAdapter.VH holder, int position) {
        MemberBrandItem item = brandItems.get(position);
        holder.brandImg.setImageURI(item.getImg());
        holder.brandName.setText(item.getName());
        // Selection is set in every branch because holders are recycled; leaving it unset would
        // carry an earlier row's state onto this one.
        if (selMap.get(selectedKey) != null) {
            // contains compares by MemberBrandItem equality, so a selected entry must equal the
            // row's item to mark it.
            if (selMap.get(selectedKey).contains(item)) {
                holder.itemView.setSelected(true);
            } else holder.itemView.setSelected(false);
        } else {
            holder.itemView.setSelected(false);
        }
        // The listener is replaced on each bind. It passes the whole list rather than the
        // position, so the receiver tells rows apart by v. clickBehavior must be set before any
        // tap, or the call throws NullPointerException.
        holder.rootView.setOnClickListener(v -> {
            clickBehavior.onItemClick(v, brandItems);
        });
    }

    @Override
    public int getItemCount() {
        if (brandItems == null) {
            return 0;
        }
        return brandItems.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.brand_img)
        SimpleDraweeView brandImg;
        @Bind(R.id.brand_name)
        TextView brandName;
        View rootView;

        public VH(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Keeps the item view so onBindViewHolder can attach the click listener to the whole
            // row.
            rootView = v;
        }
    }
}
