/*
 * Screen for paying on behalf of another person, in two modes chosen by the routed
 * mIsShareIdentifyCode flag. In share mode it shows the collect code read-only, and submit opens a
 * share dialog with a link containing that code. Otherwise the user types a code into the
 * verification input, which stores it in inputCode. Submit then sends that code to the server and
 * opens the order's invoice detail on success. ARouter injection must run in onCreate before
 * initView reads the routed fields.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.PayPaymentBean;
import com.cn.quaroro.ApiClient;
import com.cn.bellatia.share.ShareDialog;
import com.cn.bellatia.widget.VerificationCodeInput;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import app.util.ToastUtil;
import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;

@Route(path = "/act/PayForOtherAct")
public class PayForOtherAct extends BaseAct {

    @Autowired
    boolean mIsShareIdentifyCode;
    @Autowired
    int collectCode;
    @Autowired
    int orderId;
    @Autowired
    String orderNumber;
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.iv_pic)
    SimpleDraweeView mIvPic;
    @Bind(R.id.verification_code_input)
    VerificationCodeInput mVerificationCodeInput;
    @Bind(R.id.submit)
    Button mSubmit;
    @Bind(R.id.tv_notice)
    TextView mTvNotice;
    private String inputCode;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_pay_for_other);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (mIsShareIdentifyCode) {
            mIvPic.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.pic_order_psw))
                    .build());
            mSubmit.setText("分享");
            mTvNotice.setVisibility(View.VISIBLE);
            // Any exception from filling the input is only printed, and setEnabled(false) is then
            // skipped, leaving the input editable.
            try {
                mVerificationCodeInput.setVerficationCode(String.valueOf(collectCode));
                mVerificationCodeInput.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mIvPic.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.pic_order))
                    .build());
            mSubmit.setText("确定");
            // Completing the code only records it, and sends a logged-out user to the login
            // screen; sending happens on submit.
            mVerificationCodeInput.setOnCompleteListener(new VerificationCodeInput.CompleteListener() {

                @Override
                public void onComplete(String content) {
                    inputCode = content;
                    if (!AuthState.isLoggedIn()) {
                        showToast("当前账户未登录,请先登录");
                        IntentLauncher.openLogin(PayForOtherAct.this);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Posts the code for verification. On success it opens the invoice detail for the returned
     * order id and closes. On failure it clears both the input and inputCode, so submit asks for a
     * full code again.
     */
    private void submitVerifyCode(String inputCode) {
        Response.Listener<JSONObject> listener = (response) -> {
            dismissProgressDlg();
            if (ResponseUtils.isSuccess(response)) {
                String string = ResponseUtils.getData(response);
                Gson gson = new Gson();
                PayPaymentBean bean = gson.fromJson(string, PayPaymentBean.class);
                IntentLauncher.openOrderDetailInvoice(this, bean.orderId, bean.invoice);
                finish();
            } else {
                showToast(ResponseUtils.getMessage(response));
                mVerificationCodeInput.clear();
                this.inputCode = null;
            }
        };
        Response.ErrorListener errorListener = (error) -> {
            dismissProgressDlg();
            ToastUtil.show(error.getMessage());
        };
        ApiClient.RequestParams rp = apiClient.newParams();
        rp.put("code", inputCode);
        apiClient.verifyPayCode(listener, errorListener, rp.build());
    }

    @OnClick({R.id.back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.submit:
                if (mIsShareIdentifyCode) {
                    // Share mode with collectCode 0 does nothing, since 0 is the int default when
                    // the route gives no code. For example, code 123456 shares a link ending in
                    // code=123456, with the order number in the text.
                    if (collectCode != 0) {
                        String title = "远航车城-您有一笔代付订单";
                        String url = AppConfig.HOST + "/share/orderCode.html?code=" + collectCode;
                        String content = orderNumber + ",代付订单验证码已生成，请登录远航车城APP进行支付。";
                        ShareDialog shareDialogEx = new ShareDialog(this);
                        shareDialogEx.setUrl(url);
                        shareDialogEx.setTitle(title);
                        shareDialogEx.setContent(content);
                        shareDialogEx.show();
                    }
                } else {
                    // inputCode is null until the input reports completion, and again after a
                    // rejected code.
                    if (inputCode != null)
                        submitVerifyCode(inputCode);
                    else
                        showToast("请填写完整验证码");
                }
                break;
        }
    }
}
