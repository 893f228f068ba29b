/*
 * Lists VIN lookup results, one title line per vehicle. Tapping a row either opens a VIN search or
 * posts the chosen vehicle on the EventBus, depending on the selectFrom value passed to the
 * constructor. A click tracking event is recorded either way.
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

import com.cn.jalnenex.BaseEntity;
import com.cn.jalnenex.VimEntity;

import app.common.IntentLauncher;
import app.common.TrackingEvents;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VimSelectAdapter extends BaseListAdapter<VimSelectAdapter.ViewHolder, VimEntity> {
    /**
     * Only the value 3 opens the search screen; any other value posts the event instead.
     */
    private int selectFrom;
    public VimSelectAdapter(Context mContext, List<VimEntity> list, int select_from) {
        super(mContext, list);
        this.selectFrom=select_from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_vim_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {
            VimEntity entity=items.get(position);

            if(selectFrom==3){
                // The search title joins brand name and model with no space between them; the cast
                // needs an Activity context.
                IntentLauncher.openSearchByVin((Activity) mContext,entity.getSearchParam(),entity.getBrandName()+entity.getModel());
            }else{
                BaseEntity bean=entity;
                // Subscribers receive "refreshCarManager" with the entity as its payload.
                EventBus.getDefault().post(new EventMessage("refreshCarManager",bean));
            }
            TrackingEvents.track(mContext,TrackingEvents.clickSearchVin);
        });
        // textBuilder is reused across binds, so it is cleared first. The title is brand, model,
        // year followed by 款, and displacement, separated by spaces.
        textBuilder.clear();
        VimEntity entity = items.get(position);
        textBuilder.append(entity.getBrandName() + " " + entity.getModel() + " " + entity.getYear() + "款 "
                + entity.getDisplacement());
        holder.titleView.setText(textBuilder.toString());
    }

    /**
     * Caches the title view once per holder so binds skip the lookup.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
