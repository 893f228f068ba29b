/*
 * Pages ResFavorites records for the paging base class, with getList returning the favorites list
 * that setFavorites stored, or null before that.
 */
package com.cn.jalnenex;

import java.util.ArrayList;
import java.util.List;

public class PageResFavorites extends BasePageableItem<ResFavorites> {
    private ArrayList<ResFavorites> favorites;

    public ArrayList<ResFavorites> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<ResFavorites> favorites) {
        this.favorites = favorites;
    }

    @Override
    public List<ResFavorites> getList() {
        return favorites;
    }
}
