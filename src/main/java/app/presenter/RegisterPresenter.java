/*
 * Drives registration network calls through ApiClient. It reports outcomes as toasts on the
 * hosting activity, as RegisterInfoCallback results, and as named EventMessage posts on the
 * default EventBus. Most requests show a progress dialog before sending and dismiss it in both the
 * success and error listeners. The two verification-code methods share one countdown counter and
 * one Handler. A successful send starts a runnable that ticks once per second, relabels the
 * button, and restores it when the count reaches zero.
 */
package app.presenter;

import com.cn.bellatia.R;

import android.os.Handler;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.BaseAct;
import com.google.gson.Gson;

import app.callback.RegisterInfoCallback;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter implements RegisterApi {

    private BaseAct activity;
    private ApiClient apiService;
    /**
     * The no-arg Handler binds to the constructing thread's looper. Countdown ticks and button
     * updates run there, so construct this presenter on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds per countdown; countdown is reset to this value when a run finishes.
     */
    private int defaultCountdown = 60;
    /**
     * Shared by both request methods, so overlapping countdowns decrement the same counter.
     */
    private int countdown = defaultCountdown;

    public RegisterPresenter(BaseAct context, ApiClient apiHandler) {
        this.activity = context;
        this.apiService = apiHandler;
    }
    @Override
    public void requestVerifyCode(long phoneNum, final Button getVarifyCode) {
        // Each tick decrements first, so with the default of 60 the first label reads 59. At 0 the
        // label falls back to the string resource, the counter resets, and the button is
        // re-enabled.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getVarifyCode.setSelected(true);
                countdown--;
                if (countdown > 0) {
                    getVarifyCode.setText(formatCountdownText(countdown));
                    // Reposts itself once a second while the count stays positive.
                    handler.postDelayed(this, 1000);
                } else {
                    getVarifyCode.setText(formatCountdownText(countdown));
                    countdown = defaultCountdown;
                    getVarifyCode.setSelected(false);
                    // Drops any still-queued copy of this runnable before the button is released.
                    handler.removeCallbacks(this);
                    getVarifyCode.setEnabled(true);
                }
            }
        };
        activity.showProgressDlg();
        HashMap<String, String> hashMap = new HashMap<>();
        // The phone number is sent as its decimal string under mobileNumber.
        hashMap.put("mobileNumber", String.valueOf(phoneNum));
        apiService.requestSmsCode(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                activity.dismissProgressDlg();
                // The server message is toasted whether or not the request succeeded.
                activity.showToast(ResponseUtils.getMessage(response));
                if (ResponseUtils.isSuccess(response)) {
                    // The countdown starts on any success, even when the data object is null; the
                    // button is disabled in either case.
                    handler.post(runnable);
                    getVarifyCode.setEnabled(false);
                    JSONObject jsonObjectData = ResponseUtils.getDataObject(response);
                    if (jsonObjectData != null) {
                        int isEcu = jsonObjectData.getIntValue("isEcu");
                        // Subscribers receive isEcu boxed as an Integer under the name smsSuccess;
                        // fastjson's getIntValue gives 0 when the key is absent.
                        EventBus.getDefault().post(new EventMessage("smsSuccess", isEcu));
                        getVarifyCode.setEnabled(false);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path shows the Volley error message through ToastUtil, then a fixed
                // network-error toast through the activity.
                ToastUtil.show(error.getMessage());
                activity.dismissProgressDlg();
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        },hashMap);
    }

    @Override
    public void requestVerifyCodeWithForm(HashMap<String, String> hashMap, final Button getVarifyCode) {
        // Same countdown logic as requestVerifyCode, and it shares the same countdown field.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getVarifyCode.setSelected(true);
                countdown--;
                if (countdown > 0) {
                    getVarifyCode.setText(formatCountdownText(countdown));
                    handler.postDelayed(this, 1000);
                } else {
                    getVarifyCode.setText(formatCountdownText(countdown));
                    countdown = defaultCountdown;
                    getVarifyCode.setSelected(false);
                    handler.removeCallbacks(this);
                    getVarifyCode.setEnabled(true);
                }
            }
        };
        activity.showProgressDlg();
        apiService.requestSmsCodeWithForm(response -> {
            activity.dismissProgressDlg();

            // Unlike requestVerifyCode, the server message is toasted only on success or on a
            // failure that is not the already-registered case.
            if (ResponseUtils.isSuccess(response)) {
                activity.showToast(ResponseUtils.getMessage(response));
                handler.post(runnable);
                JSONObject jsonObjectData = ResponseUtils.getDataObject(response);
                // smsSuccess is posted on every successful response, carrying isEcu from the data
                // or 0 when there is no data object. The button is disabled in both branches.
                if (jsonObjectData != null) {
                    int isEcu = jsonObjectData.getIntValue("isEcu");
                    EventBus.getDefault().post(new EventMessage("smsSuccess", isEcu));
                    getVarifyCode.setEnabled(false);
                }else {
                    EventBus.getDefault().post(new EventMessage("smsSuccess", 0));
                    getVarifyCode.setEnabled(false);
                }
            } else if (ResponseUtils.isRegistered(response)) {
                //通过发送验证码检查注册--手机号已经注册
                EventBus.getDefault().post(new EventMessage("isRegistered",0));
            } else {
                // Any other failure only toasts the server message, and the button stays enabled.
                activity.showToast(ResponseUtils.getMessage(response));
            }

        }, error -> {
            ToastUtil.show(error.getMessage());
            activity.dismissProgressDlg();
            activity.showToast("\u7f51\u7edc\u9519\u8bef");
        }, hashMap);
    }


    @Override
    public void saveRegisterInfo(SaveRegisterInfoBean saveRegisterInfoBean) {
        // The request carries the record id plus the field list, serialized by Gson into a JSON
        // array string under dataJson.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", saveRegisterInfoBean.getId());

        Gson gson = new Gson();
        ArrayList<SaveRegisterInfoBean.FieldBean> fieldbeans = saveRegisterInfoBean.getDataJson();
        String dataJson = gson.toJson(fieldbeans);
        params.put("dataJson",dataJson);
        // No progress dialog is shown for this request, unlike the other requests here.
        apiService.saveRegisterInfo(params,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On failure, the message text selects at most one targeted event by substring,
                // and singleErrorField is then posted with the message.
                if (!ResponseUtils.isSuccess(response)){
                    String message = ResponseUtils.getMessage(response);
                    activity.showToast(message);
                    // The substring checks run in order, so a message containing both fixed texts
                    // posts only businessLicenseNumberWrong.
                    if (message.contains("\u8425\u4e1a\u6267\u7167")){
                        EventBus.getDefault().post(new EventMessage("businessLicenseNumberWrong",null));
                    }else if (message.contains("\u9080\u8bf7\u7801")){
                        EventBus.getDefault().post(new EventMessage("invitationCodeWrong",null));
                    }
                    EventBus.getDefault().post(new EventMessage("singleErrorField",message));
                }else {
                    // On success, the submitted field list captured from the enclosing call
                    // decides the confirmation events. One event fires for each invitationCode,
                    // businessLicenseNumber or address entry; other fields post nothing.
                    for (SaveRegisterInfoBean.FieldBean fieldbean: fieldbeans) {
                        if (fieldbean.field.equals("invitationCode")) {
                            EventBus.getDefault().post(new EventMessage("invitationCodeRight",null));
                        }else if (fieldbean.field.equals("businessLicenseNumber")) {
                            EventBus.getDefault().post(new EventMessage("businessLicenseNumberRight",null));
                        }else if (fieldbean.field.equals("address")) {
                            EventBus.getDefault().post(new EventMessage("addressChanged",null));
                        }
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        });
    }

    @Override
    public void checkRegisterStatus(long phoneNum, int validateCode,RegisterInfoCallback registerInfoCB) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", String.valueOf(phoneNum));
        // Both values are sent as decimal strings.
        params.put("validateCode", String.valueOf(validateCode));

        activity.showProgressDlg();
        apiService.queryRegisterStatus(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                activity.dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    // ApiClient parses the data payload into RegisterInfoBean. The status is
                    // broadcast as registerStatus before the callback receives the whole bean.
                    RegisterInfoBean entity = apiService.parseObject(ResponseUtils.getData(response), RegisterInfoBean.class);
                    int messageStatus = entity.getMessageStatus();
                    int registerStatus = entity.getStatus();
                    EventBus.getDefault().post(new EventMessage("registerStatus", registerStatus));
                    registerInfoCB.onRegisterInfo(entity);
                } else {
                    // On failure, only a toast is shown; the callback is not invoked.
                    activity.showToast(ResponseUtils.getMessage(response));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                activity.dismissProgressDlg();
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        }, params);
    }

    @Override
    public void verifyRegisterCode(long phoneNum, int validateCode, RegisterInfoCallback registerInfoCB) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobileNumber", String.valueOf(phoneNum));
        params.put("validateCode", String.valueOf(validateCode));

        activity.showProgressDlg();
        // Same request shape as checkRegisterStatus, but no event is posted; only the callback
        // receives the parsed bean.
        apiService.verifyRegisterCode(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                activity.dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    RegisterInfoBean entity = apiService.parseObject(ResponseUtils.getData(response), RegisterInfoBean.class);
                    registerInfoCB.onRegisterInfo(entity);
                } else {
                    activity.showToast(ResponseUtils.getMessage(response));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                activity.dismissProgressDlg();
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        }, params);
    }

    @Override
    public void submitApply(long id) {
        activity.showProgressDlg();
        // The id is passed straight to ApiClient. Success is announced only through the
        // submit_success event.
        apiService.submitApply(new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
                activity.dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    EventBus.getDefault().post(new EventMessage("submit_success", null));
                } else {
                    activity.showToast(ResponseUtils.getMessage(response));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                activity.dismissProgressDlg();
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        }, id);
    }

    /**
     * Not part of RegisterApi. On success it toasts a fixed message and posts the same
     * submit_success event as submitApply, so subscribers cannot tell the two apart by name.
     */
    public void register(String phoneNumber, String password) {
        activity.showProgressDlg();
        apiService.register(new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
                activity.dismissProgressDlg();
                if (ResponseUtils.isSuccess(response)) {
                    activity.showToast("\u6ce8\u518c\u6210\u529f");
                    EventBus.getDefault().post(new EventMessage("submit_success", null));

                } else {
                    activity.showToast(ResponseUtils.getMessage(response));
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
                activity.dismissProgressDlg();
                activity.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        }, phoneNumber,password);

    }
    /**
     * 格式化时间
     */
    private String formatCountdownText(int mTime) {
        // Positive values become the number followed by a fixed suffix. Zero or less uses the
        // get_varify_code string resource, which is the label the button shows when the countdown
        // ends.
        String time = mTime + "\u79d2\u540e\u91cd\u53d1";
        if (mTime < 1) {
            time = activity.getString(R.string.get_varify_code);
        }
        return time;
    }
}
