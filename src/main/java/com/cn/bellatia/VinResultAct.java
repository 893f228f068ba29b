/*
 * Looks up the vehicle for a VIN passed in the intent and shows its brand, series id, year and
 * displacement. onCreate binds the views, reads the vinCode extra and calls loadData, whose reply
 * stores the first match in vimEntity. The add and confirm buttons both depend on that field and
 * do nothing until it is set. Add requires a logged-in user, sends the match's search parameter
 * and model id, then posts refresh events and closes on any reply. Confirm opens the search-by-VIN
 * screen and closes.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.VimEntity;
import com.cn.quaroro.ApiClient;

import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VinResultAct extends BaseAct {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.vin_code)
    TextView vinCode;
    @Bind(R.id.brand)
    TextView brand;
    @Bind(R.id.series)
    TextView series;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.discharge)
    TextView discharge;
    @Bind(R.id.add_vehicle)
    TextView addVehicle;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.activity_vin_result)
    LinearLayout activityVinResult;

    VimEntity vimEntity;
    String vin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vin_result);
        ButterKnife.bind(this);
        // The extra is sent unchanged, and it is null when the intent lacks it.
        vin = getIntent().getStringExtra("vinCode");
        loadData();
    }

    private void loadData() {
        ApiClient.ParamsBuilder params = apiClient.newParams();
        params.put("vin", vin);
        apiClient.getVehicleByVin(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {
                    List<VimEntity> mList = apiClient.parseList(ResponseUtils.getData(jsonObject), VimEntity.class);
                    // An empty match list leaves vimEntity null, so the text views keep their
                    // layout values and both action buttons stay inert.
                    if (!ListUtils.isEmpty(mList)) {
                        vimEntity = mList.get(0);
                        showVehicleInfo();
                    }
                } else {
                    // An unsuccessful reply shows the server's message; transport failures reach
                    // the error listener below instead.
                    showToast(ResponseUtils.getMessage(jsonObject));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
            }
        }, params.build());
    }

    private void showVehicleInfo() {
        if (vimEntity != null) {
            vinCode.setText(vin);
            brand.setText(vimEntity.getBrandName());
            // The series view shows the numeric series id as text.
            series.setText(String.valueOf(vimEntity.getSeriesId()));
            year.setText(vimEntity.getYear());
            discharge.setText(vimEntity.getDisplacement());
        }
    }

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.add_vehicle)
    public void setAddVehicle(View view) {
        // The login check comes before the data check, so a logged-out user is sent to login even
        // while data is still loading.
        if (!AuthState.isLoggedIn()) {
            IntentLauncher.openLogin(this);
            showToast("请登录后再保存车型");
            return;
        }
        // vehicle data not loaded yet
        if (vimEntity == null) {
            return;
        }
        String searchParam = vimEntity.getSearchParam();
        String carModelId = String.valueOf(vimEntity.getId());
        Map<String, String> params = new HashMap<>();
        params.put("searchParam", searchParam);
        params.put("carModelId", carModelId);
        apiClient.addVehicle(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                showToast(ResponseUtils.getMessage(jsonObject));
                EventBus.getDefault().post(new EventMessage("refreshMangeVehicleList", null));
                EventBus.getDefault().post(new EventMessage("refreshChooseVehicle", null));
                // The reply is not checked for success, so the refresh events are posted and the
                // screen closes even when the server rejects the add.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.show(volleyError.getMessage());
            }
        }, params, REQUEST_TAG);
    }

    @OnClick(R.id.confirm)
    public void setConfirm(View view) {
        if (vimEntity != null) {
            IntentLauncher.openSearchByVin(this, vimEntity.getSearchParam(), vimEntity.getBrandName() +
                    vimEntity.getModel());
            finish();
        }
    }
}
