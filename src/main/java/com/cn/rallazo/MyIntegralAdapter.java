/*
 * Lists point-change records with a load-more footer from the base adapter. Each row shows the
 * record's time formatted with the app's date pattern, its remark, and the signed change in
 * points. Negative changes are coloured light orange. Other rows get back the text colours the
 * view started with, which are saved in the view's tag the first time it is bound, so recycled
 * rows never keep the orange.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.MyIntegralBean;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.SpannablePriceFormatter;

import java.util.ArrayList;

public class MyIntegralAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, MyIntegralBean> {

  public MyIntegralAdapter(Context mContext, ArrayList<MyIntegralBean> list) {
    super(mContext, list);
    this.items = list;
    this.mContext = mContext;
    // Sets the base adapter's formatter; the binding code here does not use it.
    this.dataHelper = new SpannablePriceFormatter(mContext);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int pos) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_integral, parent, false);
    RecyclerView.ViewHolder viewholder = new RecyclerView.ViewHolder(view) {
    };
    return viewholder;
  }

  @Override
  protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final View view = holder.itemView;
    final MyIntegralBean myIntegralBean = items.get(position);
    final TextView time = view.findViewById(R.id.time);
    final java.util.Date createTime = myIntegralBean.getCreateTime();
    // A new formatter is built on every bind, using the pattern from AppConfig and the default
    // locale.
    final java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(AppConfig
        .dateFormatPattern);
    String format = dateFormat.format(createTime);
    time.setText(format);
    final TextView integerSource = view.findViewById(R.id.integral_source);
    integerSource.setText(myIntegralBean.getRemark().toString());
    final TextView integral = view.findViewById(R.id.integral);
    // The integer is turned into text as is: -20 shows "-20", while 15 shows "15" without a plus
    // sign.
    integral.setText(""+myIntegralBean.getIntegralChange());
    // Saved only once per view, so the tag always holds the original colours and not an orange one
    // from an earlier bind.
    if (integral.getTag() == null) {
      integral.setTag(integral.getTextColors());
    }
    // Zero counts as not negative and gets the original colours.
    if (myIntegralBean.getIntegralChange()<0){
      integral.setTextColor(mContext.getResources().getColor(R.color.light_orange));
    } else {
      integral.setTextColor((android.content.res.ColorStateList) integral.getTag());
    }

  }

  @Override
  protected RecyclerView.ViewHolder createFooterHolder(View loadingMoreView) {


    // Wraps the loading view that the base adapter passes in, so the footer has no extra binding.
    RecyclerView.ViewHolder viewholder = new RecyclerView.ViewHolder(loadingMoreView) {};

    return viewholder;
  }

}
