/*
 * Load-more adapter for salesman results. Each bind fills customer name, brand name, a ￥-prefixed
 * sales amount and a creation time formatted with AppConfig.dateFormatPattern, looking the views
 * up every time through bare anonymous ViewHolders.
 */
package com.cn.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ResultsSalesmanBean;
import com.cn.bellatia.R;

import app.common.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SalesmanAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ResultsSalesmanBean> {

    public SalesmanAdapter(Context context, ArrayList<ResultsSalesmanBean> resultsTradersBeans) {
        super(context, resultsTradersBeans);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_salesman, parent, false);
        // Anonymous subclass because ViewHolder is abstract; it caches no views, hence the lookups
        // in bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        return holder;
    }

    @Override
    protected void onBindContentViewHolder(final RecyclerView.ViewHolder holder, int position) {

        View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getAdapterPosition();
            }
        });
        ResultsSalesmanBean resultsSalesmanBean = items.get(position);

        TextView model = (TextView) view.findViewById(R.id.model_name);
        model.setText(resultsSalesmanBean.getCustomerName());

        TextView brand = (TextView) view.findViewById(R.id.brand_name);
        brand.setText(resultsSalesmanBean.getBrandName());

        // The view with id year holds the sales amount, converted with String.valueOf.
        TextView price = (TextView)view.findViewById(R.id.year);
        price.setText("￥" + String.valueOf(resultsSalesmanBean.getSalesAmount()));

        TextView timeTextView = (TextView)view.findViewById(R.id.time);
        // A new formatter is built on every bind, using the default locale.
        final SimpleDateFormat format = new SimpleDateFormat(AppConfig.dateFormatPattern);   //规定好的格式放入format中
        // format(Object) accepts a Date or a Number of epoch milliseconds; any other creation-time
        // type throws IllegalArgumentException.
        String s = format.format(resultsSalesmanBean.getCreateTime());  //获得成功  已经拿到字符串了
        timeTextView.setText(s);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreViewHolder(View loadingMoreView) {
        // Holder for the base adapter's loading-more view, wrapped as is.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView) { };
        return holder;
    }

}
