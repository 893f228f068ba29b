/*
 * View holder for a child row of the expandable filter list. It finds its text view once on
 * creation and shows the child bean's property value on each bind.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.cn.bellatia.R;
import com.cn.jalnenex.ChildFilterFragBean;

/**
 * One selectable property value of the search filter.
 */
public class ChildFilterFragViewHolder extends ChildViewHolder<ChildFilterFragBean> {

    public TextView propertyView;

    public ChildFilterFragViewHolder(View itemView) {
        super(itemView);
        propertyView = (TextView) itemView.findViewById(R.id.child_property);
    }

    public void bind(ChildFilterFragBean child) {
        propertyView.setText(child.getPropertyValue());
    }
}
