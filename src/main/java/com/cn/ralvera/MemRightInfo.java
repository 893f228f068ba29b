package com.cn.ralvera;

import com.cn.bellatia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the member rights screen shows: the right pages (layouts also shown by the member center's
 * rights banner), their tab names, and the colours of the member level picked in the member
 * center. curSelItem is that level (0 month, 1 season, 2 year), tabIndex the right shown first.
 */
public class MemRightInfo {
    public int tabIndex;
    public int curSelItem;

    private static final String[] MEMBER_TYPES = {"month", "season", "year"};
    private static final String[] PRICE_UNITS = {"月", "季", "年"};
    // per level: page background, selected text, unselected text, dot, price background, price text
    private static final int[][] COLORS = {
            {0xFFF5F5F5, 0xFF333333, 0xFF999999, 0xFFCCCCCC, 0xFF333333, 0xFFFFFFFF},
            {0xFFFFF6E0, 0xFF8A5A00, 0xFFB89B66, 0xFFE6D3A8, 0xFF8A5A00, 0xFFFFFFFF},
            {0xFF222222, 0xFFE8C27A, 0xFF888888, 0xFF555555, 0xFFE8C27A, 0xFF222222}};

    private int level() {
        return curSelItem >= 0 && curSelItem < MEMBER_TYPES.length ? curSelItem : 0;
    }

    public String getTitle() {
        return "会员权益";
    }

    public List<String> getTabNames() {
        List<String> names = new ArrayList<>();
        names.add("权益一");
        names.add("权益二");
        return names;
    }

    // layout ids, one page per tab name
    public List<Integer> getPages() {
        List<Integer> pages = new ArrayList<>();
        pages.add(R.layout.content_carousel_base_layout);
        pages.add(R.layout.content_carousel_base_layout2);
        return pages;
    }

    public String getMemberType() {
        return MEMBER_TYPES[level()];
    }

    public String getPriceUnit() {
        return PRICE_UNITS[level()];
    }

    public int getPageBgColor() {
        return COLORS[level()][0];
    }

    public int getSelectedColor() {
        return COLORS[level()][1];
    }

    public int getIndicatorColor() {
        return COLORS[level()][1];
    }

    public int getUnselectedColor() {
        return COLORS[level()][2];
    }

    public int getDotUnselectedColor() {
        return COLORS[level()][3];
    }

    public int getPriceBgColor() {
        return COLORS[level()][4];
    }

    public int getPriceTextColor() {
        return COLORS[level()][5];
    }
}
