/*
 * Pages ModifyUpgradeProduct records, where getList returns the list stored by setList, or null if
 * setList was never called.
 */
package com.cn.jalnenex;

import java.util.List;

public class ModifyUpgradeBean extends BasePageableItem {

    private List<ModifyUpgradeProduct> list;

    @Override
    public List<ModifyUpgradeProduct> getList() {
        return list;
    }

    public void setList(List<ModifyUpgradeProduct> list) {
        this.list = list;
    }

}
