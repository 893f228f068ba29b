/*
 * Callback the grid adapter calls with the tapped item before it updates the item's selection
 * highlight.
 */
package app.section;

import com.cn.jalnenex.PropertyValuesBean;

public interface ItemClickListener {
    void onItemClick(PropertyValuesBean name);
}
