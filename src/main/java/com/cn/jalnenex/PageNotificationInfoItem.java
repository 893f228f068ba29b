package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages NotificationInfoItem records, and getList returns the datas list directly; that field is
 * package-private, so code in this package can also set it without the setter.
 */
public class PageNotificationInfoItem extends BasePageableItem<NotificationInfoItem> {
    ArrayList<NotificationInfoItem> datas;


    public ArrayList<NotificationInfoItem> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<NotificationInfoItem> datas) {
        this.datas = datas;
    }

    @Override
    public List<NotificationInfoItem> getList() {
        return datas;
    }
}
