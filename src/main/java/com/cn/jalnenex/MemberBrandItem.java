package com.cn.jalnenex;

/**
 * A brand a member can pick. Two items are equal when their ids match, so a selection survives a reload.
 */
public class MemberBrandItem {
    private long id;
    private String name;
    private String img;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MemberBrandItem)) return false;
        return id == ((MemberBrandItem) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
