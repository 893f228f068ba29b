/*
 * Wraps a two-level LinkedHashMap of ProductAttrBean values in a Serializable holder, so the
 * nested map, with both levels kept in insertion order, can go wherever a Serializable is
 * accepted.
 */
package app.common;

import com.cn.jalnenex.ProductAttrBean;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ProductAttrHolder implements Serializable {
    private LinkedHashMap<String,LinkedHashMap<String,ProductAttrBean>> map;

    public LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> map) {
        this.map = map;
    }
}
