/*
 * Shows brand names as tags on a search screen and highlights the tag equal to the brand stored in
 * SearchActBridge. Tapping a different tag applies that brand, and tapping the highlighted tag
 * clears it. Either way the bridge's brand and tab title change, a "search" event is posted, the
 * tabs close, and the click listener is told.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.bellatia.R;

import app.common.SearchActBridge;
import app.event.EventMessage;
import app.listener.ViewHolderActionListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchTagAdapter extends BaseListAdapter<RecyclerView.ViewHolder,String> {
    private final ViewHolderActionListener onItemClicked;
    SearchActBridge searchHelper;
    /**
     * The tag currently highlighted. It is set during bind for the matching name and after each
     * click, so the next click can unhighlight it.
     */
    protected View selectedTitle;

    public SearchTagAdapter(Context mContext, SearchActBridge searchHelper, ArrayList<String> items, ViewHolderActionListener onItemClicked){
        super(mContext,items);
        this.searchHelper=searchHelper;
        this.onItemClicked=onItemClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TextView title = (TextView) holder.itemView.findViewById(R.id.title);
        title.setText(items.get(position));


        // equals is called on the item, so when the bridge holds no brand, no tag matches.
        if (items.get(position).equals(searchHelper.getBrandName2())) {
            title.setSelected(true);
            selectedTitle = title;
        } else {
            title.setSelected(false);
        }

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. A different tag clears the old highlight and applies its
                // brand. The same tag, not selected, applies its brand again. The same tag,
                // selected, clears the brand. For example, tapping the highlighted tag twice first
                // clears it, then applies it again.
                if(v!=selectedTitle){
                    if (selectedTitle != null) {
                        selectedTitle.setSelected(false);
                    }
                    updateSearch(false);
                }else if(!v.isSelected()){
                    updateSearch(false);
                }else{
                    updateSearch(true);
                }
                selectedTitle = v;
                // The highlight toggles last, so after the first tap on a new tag it turns on.
                title.setSelected(!title.isSelected());
                // The listener always gets action -1 and a null third argument.
                onItemClicked.onHolderAction(-1, holder, null);
            }

            private void updateSearch(boolean notAnyBrandSelected) {
                if(notAnyBrandSelected){
                    // The cast to String picks the String overload of setBrandName.
                    searchHelper.setBrandName((String) null);
                    //还原初始active tab title
                    searchHelper.setTabTitle(1, " 配件品牌 ");
                }else{
                    searchHelper.setBrandName(items.get(position));
                    searchHelper.setTabTitle(1, items.get(position));
                }
                // After the brand changes, the steps run in order: post the search event with
                // false, close the pager and tab 1, then set the filter flag.
                EventBus.getDefault().post(new EventMessage("search",false));
                searchHelper.closeViewpager();
                searchHelper.closeTab(1);
                searchHelper.setFilterOutOfDate(true);
            }
        });
    }
}
