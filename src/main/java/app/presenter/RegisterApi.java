/*
 * Declares the registration operations a presenter performs. These are requesting SMS codes by
 * phone number or by form fields, saving registration fields, checking or verifying a
 * phone-and-code pair through a callback, and submitting an application by id.
 */
package app.presenter;

import android.widget.Button;

import com.cn.jalnenex.SaveRegisterInfoBean;

import app.callback.RegisterInfoCallback;

import java.util.HashMap;

public interface RegisterApi {

    /**
     * 请求验证码
     */
    void requestVerifyCode(long phoneNum, Button getVarifyCode);

    void requestVerifyCodeWithForm(HashMap<String, String> map, Button getVarifyCode);
    /**
     * 保存注册信息
     */
    void saveRegisterInfo(SaveRegisterInfoBean saveRegisterInfoBean);

    /**
     * 查询注册结果
     */
    void checkRegisterStatus(long phoneNum, int validateCode, RegisterInfoCallback registerInfoCB);

    /**
     * 检查注册
     */
    void verifyRegisterCode(long phoneNum, int validateCode, RegisterInfoCallback registerInfoCB);

    /**
     * 提交申请
     */
    void submitApply(long id);


}
