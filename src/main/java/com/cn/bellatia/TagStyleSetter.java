package com.cn.bellatia;

import androidx.core.content.ContextCompat;

import com.cn.bellatia.widget.AttrTextView;
import com.cn.bellatia.widget.TagGroupLayout;

class TagStyleSetter implements TagGroupLayout.TagStyler {
    final SearchAct_NewVer activity;

    TagStyleSetter(SearchAct_NewVer activity) {
        this.activity = activity;
    }

        /**
         * Every tag gets the same text colour and background, resolved from the activity's
         * resources.
         */
        @Override
        public void applyStyle(AttrTextView view) {
            view.setTextColor(ContextCompat.getColorStateList(activity, 2131099874));
            view.setBackground(ContextCompat.getDrawable(activity, 2131231115));
        }
}
