/*
 * Section list adapter for picking a car brand, model, displacement or year, built on
 * SectionAdapter's header and item callbacks. The type given at construction decides which bean
 * field each header and item shows. The single-selection listener and selected position pass
 * straight to the base. Header rows must hold CarSeriesBeanChildren and item rows CarSeriesBean,
 * and holders get their views through ButterKnife.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.CarSeriesBeanChildren;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import java.util.List;

/**
 * 品牌adapter
 */
public class StateOneAdapterEx extends SectionAdapter<RecyclerView.ViewHolder> {

    /**
     * 1 shows brand with logo, 2 model, 3 displacement, 4 year, and any other value the name;
     * headers get a label only for 1 and 2.
     */
    private int listType                = -1;

    public StateOneAdapterEx(Context mContext, List list, int selectedPostion, SingleSelectAdapter.OnItemSelectedListener onSelectedListener, int type) {
        super(mContext, list, selectedPostion, onSelectedListener);
        this.listType       = type;
    }

    @Override
    RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {

        View view       = null;

        view            = LayoutInflater.from(mContext).inflate(R.layout.item_state_one_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {

        View view       = null;

        view            = LayoutInflater.from(mContext).inflate(R.layout.item_state_one, parent, false);
        return new SectionItemViewHolder(view);
    }

    @Override
    void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        // The cast fails with ClassCastException if a header position holds another type.
        CarSeriesBeanChildren carSeriesBean = (CarSeriesBeanChildren) items.get(position);
        if(listType == 1){
            // The "*" section is labeled as common models, so "*" shows "* 常用车型" while "B" shows
            // "B".
            sectionHeaderViewHolder.title.setText(carSeriesBean.getFirstLetter().equals("*") ? "* 常用车型" : carSeriesBean.getFirstLetter());
        }else if(listType == 2){
            sectionHeaderViewHolder.title.setText(carSeriesBean.getMadeIn());
        }
    }

    @Override
    void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item positions must hold CarSeriesBean; the title is set on every bind for every type.
        CarSeriesBean entity = (CarSeriesBean) items.get(position);

        SectionItemViewHolder sectionItemViewHolder = (SectionItemViewHolder) holder;
        if(listType == 1){
            sectionItemViewHolder.title.setText(entity.getBrandName());
            // The logo loads only for brand lists with a non-null URL; every other case sets it
            // GONE so a recycled row does not keep an earlier logo.
            if(entity.getBrandLogo() != null){
                sectionItemViewHolder.brandLogo.setImageURI(Uri.parse(entity.getBrandLogo()));
                sectionItemViewHolder.brandLogo.setVisibility(View.VISIBLE);
            }else{
                sectionItemViewHolder.brandLogo.setVisibility(View.GONE);
            }
        }else if(listType == 2){
            sectionItemViewHolder.title.setText(entity.getModel());
            sectionItemViewHolder.brandLogo.setVisibility(View.GONE);
        }else if(listType == 3){
            sectionItemViewHolder.title.setText(entity.getDisplacement());
            sectionItemViewHolder.brandLogo.setVisibility(View.GONE);
        }else if(listType == 4){
            sectionItemViewHolder.title.setText(entity.getYear());
            sectionItemViewHolder.brandLogo.setVisibility(View.GONE);
        }else{
            sectionItemViewHolder.title.setText(entity.getName());
            sectionItemViewHolder.brandLogo.setVisibility(View.GONE);
        }
    }

    static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView through the matching ViewBinder; the fields
            // must not be private, because the binder assigns them directly.
            ButterKnife.bind(this, itemView);
        }
    }

    static class SectionItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.brand_logo)
        SimpleDraweeView brandLogo;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.isSelected)
        ImageView isSelected;

        SectionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SectionUnlimitedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        TextView title;

        protected SectionUnlimitedViewHolder() {
            super(null);
        }
    }

}
