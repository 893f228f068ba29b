/*
 * Callback that receives the clicked view and the whole data list, not a position.
 */
package com.cn.quanovo;

import android.view.View;

import java.util.List;

public interface ItemClickListener<T> {
    void onItemClick(View view, List<T> data);
}
