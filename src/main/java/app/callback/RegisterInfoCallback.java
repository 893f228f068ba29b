/*
 * Single-method callback that hands one RegisterInfoBean to its implementer.
 */
package app.callback;

import com.cn.jalnenex.RegisterInfoBean;

public interface RegisterInfoCallback {
    void onRegisterInfo(RegisterInfoBean registerInfoBean);
}
