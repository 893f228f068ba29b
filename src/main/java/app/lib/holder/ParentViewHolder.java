/*
 * View holder for a category row in the expandable classification list, built on the library's
 * parent holder type. The constructor finds the text view once, and bind shows the category name.
 */
package app.lib.holder;

import android.view.View;
import android.widget.TextView;

import com.cn.bellatia.R;
import com.cn.jalnenex.ChildClassificationDrawerBean;
import com.cn.jalnenex.ParentClassificationDrawerBean;

/**
 * Category row of the classification drawer.
 */
public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ParentViewHolder<ParentClassificationDrawerBean, ChildClassificationDrawerBean> {

    public TextView parentView;

    public ParentViewHolder(View itemView) {
        super(itemView);
        parentView = (TextView) itemView.findViewById(R.id.parent_category_name);
    }

    public void bind(ParentClassificationDrawerBean parent) {
        // A recycled holder's old text is replaced on each bind.
        parentView.setText(parent.getCategoryName());
    }
}
