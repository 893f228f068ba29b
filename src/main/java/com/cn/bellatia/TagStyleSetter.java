/*
 * Gives each tag view in the search screen's tag group a colour selector for its text and a gray
 * rounded background, both resolved through the activity so its theme applies.
 */
package com.cn.bellatia;

import androidx.core.content.ContextCompat;

import com.cn.bellatia.widget.AttrTextView;
import com.cn.bellatia.widget.TagGroupLayout;

class TagStyleSetter implements TagGroupLayout.TagStyler {
    final SearchAct_NewVer activity;

    TagStyleSetter(SearchAct_NewVer activity) {
        this.activity = activity;
    }

        @Override
        public void applyStyle(AttrTextView view) {
            view.setTextColor(ContextCompat.getColorStateList(activity, R.color.main_text_tag_selector));
            view.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_rect_gray_shape));
        }
}
