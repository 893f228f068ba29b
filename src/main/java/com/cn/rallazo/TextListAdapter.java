/*
 * Shows a list of strings in a ListView-style widget, one text row per string. Rows are recycled:
 * a new row is inflated only when none is offered, and the view holder is stored in the row's tag
 * so its TextView is not searched for again. A null list shows as empty.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * A single field shared by all calls. It holds the current row's holder only while getView
     * runs.
     */
    private ViewHolder holder ;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView never runs and never reaches items.
        if(items != null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        if(items != null){
            return items.get(i);
        }else{
            return null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflating with a null parent drops the layout parameters from the root of
            // item_text_list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_list,null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.price);
            // The holder goes in the tag so that a recycled row can get it back below.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The TextView found by the price id shows the string at this position.
        holder.titleView.setText(items.get(position));
        return convertView;
    }
    private final class ViewHolder{
        TextView titleView;
    }

}
