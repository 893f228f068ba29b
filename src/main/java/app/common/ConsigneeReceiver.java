/*
 * Lets an implementer be handed a Consignee through setConsignee.
 */
package app.common;

import com.cn.jalnenex.Consignee;

public interface ConsigneeReceiver {
    void setConsignee(Consignee consignee);
}
