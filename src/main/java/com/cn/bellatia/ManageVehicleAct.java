/*
 * Lists the user's saved vehicles, fetched through ApiClient, with an add button and a
 * confirm-then-delete action on each row. onCreate binds the views, then setListener configures
 * the RecyclerView and obtains the client before the first loadData call. loadData creates the
 * adapter on its first success and swaps the adapter's list in place on later ones. An EventBus
 * message named refreshMangeVehicleList reruns loadData. A successful delete removes the row
 * locally, shows the empty view once no rows remain, and posts refreshChooseVehicle.
 */
package com.cn.bellatia;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.ManageVehicleBean;
import com.cn.quaroro.ApiClient;
import com.cn.zalrefen.decoration.SpaceItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.event.ListUtils;
import app.util.DensityUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageVehicleAct extends BaseAct {

    @Bind(R.id.vehicle_list)
    RecyclerView vehicleList;
    @Bind(R.id.add_new_vehicle)
    Button addNewVehicle;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    /**
     * Set in setListener before the first loadData call; the adapter's delete requests use it too.
     */
    ApiClient apiClient;
    /**
     * Stays null until the first successful load; loadData checks it to decide between creating
     * the adapter and refreshing it.
     */
    ManageVehicleAdapter adapter;

    @OnClick(R.id.add_new_vehicle)
    public void setAddNewVehicle(View v) {
        // Opens the vehicle picker that saves its choice (origin 2). This screen reloads its list only
        // in onCreate or when a "refreshMangeVehicleList" event arrives.
        IntentLauncher.openAddVehicleType(this, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_vehicle);
        // setContentView must run first, because bind looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.title_bg);
        StatusBarUtils.init(this);
        // setListener ends by calling loadData, so the first fetch starts only after the views are
        // bound.
        setListener();
    }

    private void setListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Puts a 10 dp gap between rows, converted to pixels for this screen's density.
        vehicleList.addItemDecoration(new SpaceItemDecoration(this, DensityUtils.dp2px(this, 10.0f)));
        vehicleList.setLayoutManager(layoutManager);
        apiClient = ApiClient.getInstance(this);
        loadData();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void refreshList(EventMessage eventMessage) {
        // Messages with any other name are ignored.
        if (EventMessage.matches(eventMessage, "refreshMangeVehicleList")) {
            loadData();
        }
    }

    private void loadData() {
        apiClient.getManageVehicleList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On a non-success response nothing changes; the previous rows and empty-view
                // state remain.
                if (ResponseUtils.isSuccess(response)) {
                    JSONArray data = response.getJSONArray("data");
                    List<ManageVehicleBean> vehicles = apiClient.parseList(data, ManageVehicleBean.class);
                    // The adapter is created only once; later loads replace its list and redraw
                    // every row, since which rows changed is not tracked.
                    if (adapter == null) {
                        adapter = new ManageVehicleAdapter(vehicles, getApplicationContext());
                        vehicleList.setAdapter(adapter);
                    } else {
                        adapter.setVehicles(vehicles);
                        adapter.notifyDataSetChanged();
                    }

                    // INVISIBLE rather than GONE keeps the empty view's space in the layout when
                    // rows exist.
                    if (ListUtils.isEmpty(vehicles)) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only show the error message; the list keeps its previous
                // contents.
                ToastUtil.show(error.getMessage());
            }
        });
    }

    public class ManageVehicleAdapter extends RecyclerView.Adapter<ManageVehicleAdapter.MViewHolder> {


        /**
         * Replaced by the constructor or setVehicles with the caller's own list, not a copy;
         * deleteVehicle removes items from that same list.
         */
        private List<ManageVehicleBean> vehicles = new ArrayList<>();

        /**
         * Does not notify the RecyclerView; the caller must call notifyDataSetChanged afterwards,
         * as loadData does.
         */
        public void setVehicles(List<ManageVehicleBean> vehicles) {
            this.vehicles = vehicles;
        }

        private Context context;

        public ManageVehicleAdapter(List<ManageVehicleBean> vehicles, Context context) {
            this.vehicles = vehicles;
            this.context = context;
        }

        @Override
        public ManageVehicleAdapter.MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attachToRoot lets RecyclerView attach the row itself.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.vehicle_list, parent, false);
            ManageVehicleAdapter.MViewHolder mViewHolder = new ManageVehicleAdapter.MViewHolder(inflate);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(ManageVehicleAdapter.MViewHolder holder, int position) {

            final ManageVehicleBean carSeriesBean = vehicles.get(position);
            holder.brand.setText(carSeriesBean.getCarBrandSeries());
            holder.serial.setText(carSeriesBean.getCarMake());
            holder.vehicleLogo.setImageURI(carSeriesBean.getCarBrandLogo());

            // The delete parameters are rebuilt on every bind, keyed by this row's vehicle id.
            final HashMap<String, String> params = new HashMap<>();
            params.put("commonModelId", String.valueOf(carSeriesBean.getId()));

            // A rebound recycled holder gets a new listener, so the dialog always names the
            // vehicle currently shown in that row.
            holder.deleteVehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built on the activity rather than on the adapter's application
                    // context.
                    MaterialDialog.Builder mdl = new MaterialDialog.Builder(ManageVehicleAct.this);
                    mdl.content("确定删除" + carSeriesBean.getCarBrandSeries() + carSeriesBean.getCarMake() + "吗？");
                    mdl.positiveText(R.string.submit);
                    // Only the positive button sends the delete request; the negative button just
                    // dismisses the dialog.
                    mdl.onPositive((materialDialog, dialogAction) -> deleteVehicle(carSeriesBean, params));
                    mdl.negativeText(R.string.cancel);
                    mdl.onNegative((materialDialog, dialogAction) -> materialDialog.dismiss());
                    mdl.show();
                }
            });
        }

        private void deleteVehicle(ManageVehicleBean carSeriesBean, HashMap<String, String> params) {
            apiClient.deleteManageVehicle(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The server's message is shown whether or not the delete succeeded.
                    showToast(ResponseUtils.getMessage(response));
                    if (ResponseUtils.isSuccess(response)) {
                        // The row is found with equals on the bean, not by the position it was
                        // bound at, because earlier removals can shift positions. If the bean is
                        // no longer in the list, for example after a reload, nothing is removed.
                        int i = vehicles.indexOf(carSeriesBean);
                        if (i >= 0) {
                            vehicles.remove(i);
                            // Removes just this row with an animation instead of redrawing the
                            // whole list.
                            notifyItemRemoved(i);
                        }
                        if (vehicles.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Lets any subscriber listening for refreshChooseVehicle know that the
                        // saved vehicles changed.
                        EventBus.getDefault().post(new EventMessage("refreshChooseVehicle", null));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.show(error.getMessage());
                }
            }, params, REQUEST_TAG);
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }

        /**
         * The generated view binder fills these fields when the holder is constructed.
         */
        public class MViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.vehicle_logo)
            SimpleDraweeView vehicleLogo;
            @Bind(R.id.brand)
            TextView brand;
            @Bind(R.id.serial)
            TextView serial;
            @Bind(R.id.delete_vehicle)
            SimpleDraweeView deleteVehicle;

            public MViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
