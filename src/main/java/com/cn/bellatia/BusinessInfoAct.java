/*
 * Shows a merchant's qualification details: company name, address, invitation code, licence
 * number, and the licence and shop photos. onCreate inflates the layout, binds it into a
 * ViewHolder and then sets it as content. The holder's fields are therefore ready before initViews
 * wires the back button and starts the single data request. A successful response fills the views;
 * a failed request only shows a toast.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.IndexBean;
import com.facebook.drawee.view.SimpleDraweeView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.ResponseUtils;
import app.util.ToastUtil;

/**
 * 商家资质认证信息页面
 */
public class BusinessInfoAct extends BaseAct implements View.OnClickListener {

    ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with no parent gives a standalone view that the holder can bind before it
        // becomes the content view.
        View view = getLayoutInflater().inflate(R.layout.act_business_info, null);
        viewHolder = new ViewHolder(view);
        setContentView(view);
        initViews();
    }

    private void initViews() {
        viewHolder.back.setOnClickListener(this);
        loadData();
    }

    /**
     * Holds the parsed details from the last successful response.
     */
    private IndexBean info;

    private void loadData() {
        apiRequest.getBusinessInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that is not a success leaves the views as the layout defined them.
                if (ResponseUtils.isSuccess(response)) {
                    info = apiRequest.parseObject(ResponseUtils.getObjectData(response), IndexBean.class);
                    if (info != null) {
                        // Each image is loaded only when its address is present, since Uri.parse
                        // does not accept null.
                        if (info.getBusinessLicenseImg() != null) {
                            viewHolder.businessLicensePic.setImageURI(Uri.parse(info.getBusinessLicenseImg()));
                        }
                        if (info.getShopImg() != null) {
                            viewHolder.marketPic.setImageURI(Uri.parse(info.getShopImg()));
                        }
                        // The text fields are set straight from the bean; the address is the only
                        // one with a null guard.
                        viewHolder.companyName.setText(info.getCompanyName());
                        // A missing address is shown as empty text.
                        viewHolder.selectDetailAdress.setText(info.getAddress() != null ? String.valueOf(info.getAddress()) : "");
                        viewHolder.inviteNum.setText(info.getInvitationCode());
                        viewHolder.businessLicense.setText(info.getBusinessLicenseNumber());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A request failure shows the error text and leaves the views unchanged.
                ToastUtil.show(error.getMessage());
            }
        });
    }

    //binding
    static class ViewHolder {
        @Bind(R.id.back)
        ImageView back;
        @Bind(R.id.invite_num)
        TextView inviteNum;
        @Bind(R.id.company_name)
        TextView companyName;
        @Bind(R.id.select_location)
        TextView selectLocation;
        @Bind(R.id.select_detailAdress)
        TextView selectDetailAdress;
        @Bind(R.id.business_license)
        TextView businessLicense;
        @Bind(R.id.business_license_pic)
        SimpleDraweeView businessLicensePic;
        @Bind(R.id.business_license_layout)
        RelativeLayout businessLicenseLayout;
        @Bind(R.id.market_pic)
        SimpleDraweeView marketPic;
        @Bind(R.id.market_layout)
        RelativeLayout marketLayout;

        /**
         * Binds the annotated fields against the given view rather than the activity, which is why
         * the holder can be built before setContentView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    // 按钮点击事件
    @Override
    public void onClick(View view) {
        // back is the only id handled; the activity is registered as the listener only for that
        // view.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }

    }

}
