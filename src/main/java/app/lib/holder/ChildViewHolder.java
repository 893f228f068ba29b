/*
 * View holder for a sub-category row in the expandable classification list. The constructor finds
 * the text view once, and bind writes the bean's category name into it.
 */
package app.lib.holder;

import android.view.View;
import android.widget.TextView;

import com.cn.bellatia.R;
import com.cn.jalnenex.ChildClassificationDrawerBean;

/**
 * Sub-category row of the classification drawer.
 */
public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ChildViewHolder<ChildClassificationDrawerBean> {

    public TextView childView;

    public ChildViewHolder(View itemView) {
        super(itemView);
        childView = (TextView) itemView.findViewById(R.id.child_category_name);
    }

    public void bind(ChildClassificationDrawerBean child) {
        childView.setText(child.getCategoryName());
    }
}
