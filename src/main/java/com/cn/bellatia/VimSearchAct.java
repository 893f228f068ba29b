/*
 * Lets the user find a vehicle by typed keyword or by a 17-character VIN, swapping one list
 * between a suggestion adapter and a VIN-result adapter as the text length reaches 17. Each edit
 * sends a request: keyword text goes to searchCarType and a full VIN goes to queryVin. Stale
 * replies are ignored by checking latestSuggestQuery, or by checking the field's current text.
 * Pressing the keyboard search key either reruns the keyword search, opens the first VIN match if
 * results for that VIN are loaded, or records pendingVin so the match opens when its reply
 * arrives. Picking a result posts events; on receiving refreshCarManager this screen tries to save
 * the vehicle and finishes.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.rallazo.VimSelectAdapter;
import com.cn.rallazo.CarTypeSuggestAdapter;
import com.cn.jalnenex.BaseEntity;
import com.cn.jalnenex.CarTypeSuggestBean;
import com.cn.jalnenex.VimEntity;
import com.cn.quaroro.ApiClient;
import com.cn.zalrefen.decoration.SpaceItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.IntentLauncher;
import app.common.TrackingEvents;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.CollectionUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VimSearchAct extends BaseAct {

    @Bind(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @Bind(R.id.ettSearch_vin)
    EditText mEditText;

    /**
     * Starts as an empty list and is replaced by each successful VIN reply. The same reference is
     * handed to vinAdapter.
     */
    private List<VimEntity> vinEntities;
    private ArrayList<CarTypeSuggestBean> suggestions;
    private VimSelectAdapter vinAdapter;
    private CarTypeSuggestAdapter suggestAdapter;
    /**
     * Read from the intent and defaults to 0. The value 2 lets saveVehicle add the vehicle. The
     * value 3 makes the first VIN match open the search-by-VIN screen. The value 4 makes a
     * suggestion click open the work variant of the next page and finish.
     */
    private int selectFrom;
    //键盘模式。true为车辆关键字搜索，false为vim、vin搜索
    private boolean keywordMode;
    // Query of the most recent suggestion request; replies for other queries are ignored.
    private String latestSuggestQuery;
    // VIN whose results are in vinEntities, and VIN awaiting a search action.
    private String loadedVin;
    /**
     * Cleared only when a reply for this VIN arrives while the field still holds exactly that
     * text.
     */
    private String pendingVin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vim_search);
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.init(this);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        selectFrom = getIntent().getIntExtra("SELECT_VEHICLE_FROM", 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.list_space)));
        // The empty starting list cannot be cleared, which is why afterTextChanged calls clear
        // only when the list is non-empty.
        vinEntities = Collections.emptyList();
        vinAdapter = new VimSelectAdapter(this, vinEntities, selectFrom);
        // The suggestion adapter starts with its own empty list. suggestions stays null until the
        // first successful reply.
        suggestAdapter = new CarTypeSuggestAdapter(this, new ArrayList<CarTypeSuggestBean>(), new CarTypeSuggestAdapter.OnSuggestClickListener() {
            @Override
            public void onSuggestClick(CarTypeSuggestBean suggestBean) {
                if (selectFrom == 4) {
                    IntentLauncher.openWorkChooseVehicleTypeNextPage(VimSearchAct.this);
                    finish();
                } else {
                    IntentLauncher.openChooseVehicleTypeNextPage(VimSearchAct.this, 3);
                }

                // The event is sticky, so the page just opened still receives the chosen bean even
                // if it subscribes after this post.
                EventBus.getDefault().postSticky(new EventMessage("carTpye2ThirdStage", suggestBean));
            }
        });
        // The suggestion adapter is shown first because an empty field counts as keyword mode.
        recyclerView.setAdapter(suggestAdapter);

        //为编辑框添加TextWatcher进行实时搜索
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so each keystroke sends a request. For example, 16 characters
            // searches keywords and exactly 17 queries the VIN. With 18 or more neither branch
            // matches, so keywordMode, the shown adapter and the old results stay as they were.
            @Override
            public void afterTextChanged(Editable s) {
                //输入内容不足17位则是车辆关键字搜索，17位长度则是vim、vin搜索
                if (s.length() >= 0 && s.length() < 17) {
                    //车辆关键字模式
                    keywordMode = true;
                    if (vinEntities != null && !vinEntities.isEmpty()) {
                        vinEntities.clear();
                        vinAdapter.notifyDataSetChanged();
                    }
                    // The adapters are compared by identity, so the list is swapped once when the
                    // length crosses the boundary, not on every keystroke.
                    if (recyclerView.getAdapter() == vinAdapter) {
                        recyclerView.setAdapter(suggestAdapter);
                    }
                    // An empty field is also sent as a keyword query.
                    searchCarType(s.toString());
                } else if (s.length() == 17) {
                    keywordMode = false;
                    if (suggestions != null && !suggestions.isEmpty()) {
                        suggestions.clear();
                        suggestAdapter.notifyDataSetChanged();
                    }
                    if (recyclerView.getAdapter() == suggestAdapter) {
                        recyclerView.setAdapter(vinAdapter);
                    }
                    // queryVin clears loadedVin straight away, so a search press before this reply
                    // cannot open the previous VIN's results.
                    queryVin(s.toString());
                }
            }
        });

        //添加键盘搜索监听，点击键盘上的搜索按钮后进行搜索
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyword branch uses this trimmed text. The VIN branch re-reads the untrimmed
                // text, so its length check and comparisons use exactly what afterTextChanged
                // sent.
                String s = mEditText.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keywordMode) {
                        searchCarType(s);
                    } else {
                        // queryVin is asynchronous, so the first match is used only once the
                        // results for the current VIN have arrived.
                        String text = mEditText.getText().toString();
                        // The length differs from 17 when an 18th character was typed after a VIN,
                        // because keywordMode then stays false. The text is queried anyway and the
                        // user is prompted for 17 characters.
                        if (text.length() != 17) {
                            queryVin(s);
                            showToast("请输入17位Vin码");
                        } else if (text.equals(loadedVin)) {
                            openFirstVinResult();
                        } else {
                            // a search press sends the VIN again, so a failed or unanswered
                            // request is retried; the first match opens once the result arrives
                            pendingVin = text;
                            queryVin(text);
                        }
                    }
                }
                // Returning false reports the action as not consumed, so the framework's default
                // editor handling still runs.
                return false;
            }
        });
    }

    /**
     * Returns quietly when there are no matches. Mode 3 opens the search-by-VIN screen with the
     * search parameter and the brand name joined directly to the model. Any other mode posts
     * refreshCarManager with the entity, and refresh in this class handles that event.
     */
    private void openFirstVinResult() {
        if (vinEntities.isEmpty()) {
            return;
        }
        VimEntity vimEntity = vinEntities.get(0);
        String searchParam = vimEntity.getSearchParam();
        String modelName = vimEntity.getBrandName() + vimEntity.getModel();
        if (selectFrom == 3) {
            IntentLauncher.openSearchByVin(VimSearchAct.this, searchParam, modelName);
        } else {
            EventBus.getDefault().post(new EventMessage("refreshCarManager", vimEntity));
        }
    }

    private void queryVin(final String vin) {
        loadedVin = null;
        ApiClient.ParamsBuilder params = apiClient.newParams();
        params.put("vin", vin);
        apiClient.getVehicleByVin(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {
                    // The list reference is replaced rather than filled, so setItems must pass the
                    // new list to the adapter.
                    vinEntities = apiClient.parseList(ResponseUtils.getData(jsonObject), VimEntity.class);
                    vinAdapter.setItems(VimSearchAct.this.vinEntities);
                    vinAdapter.notifyDataSetChanged();
                    loadedVin = vin;
                    // The first match opens only if search was pressed for this VIN and the field
                    // still shows it. If the user searched VIN A and then edited the field to B,
                    // A's reply sets loadedVin to A but opens nothing.
                    if (vin.equals(pendingVin) && vin.equals(mEditText.getText().toString())) {
                        pendingVin = null;
                        openFirstVinResult();
                    }
                }
            }
        }, VimSearchAct.this, params.build());
    }

    private void searchCarType(final String query) {
        // The query is recorded before sending, so each reply can compare its own query. For
        // example, if "a" and then "ab" are typed and the reply for "a" arrives last, it returns
        // early.
        latestSuggestQuery = query;
        apiClient.getCarTypeSuggestions(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (!query.equals(latestSuggestQuery)) {
                    return;
                }
                if (ResponseUtils.isSuccess(jsonObject)) {
                    String json = ResponseUtils.getData(jsonObject);
                    Gson gson = new Gson();
                    // For a List target type Gson builds an ArrayList, which this cast relies on.
                    // A null or empty result shows an empty list through the else branch.
                    suggestions = (ArrayList<CarTypeSuggestBean>) gson.fromJson(json, new TypeToken<List<CarTypeSuggestBean>>() {
                    }.getType());
                    if (suggestions != null && CollectionUtils.isNotEmpty(suggestions)) {
                        suggestAdapter.setItems(suggestions);
                        suggestAdapter.notifyDataSetChanged();
                    } else {
                        suggestAdapter.setItems(new ArrayList<CarTypeSuggestBean>());
                        suggestAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, query, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are not checked against latestSuggestQuery, so a failed older request
                // still shows its message.
                ToastUtil.show(volleyError.getMessage());
            }
        });
    }

    /**
     * Does nothing unless selectFrom is 2. Its response handler does not check for success: it
     * shows the server message, posts both refresh events and finishes on any reply.
     */
    private void saveVehicle(BaseEntity entity) {
        VimEntity vimEntity = (VimEntity) entity;
        String searchParam = vimEntity.getSearchParam();
        if (selectFrom == 2) {
            Map<String, String> params = new HashMap<>();
            params.put("searchParam", searchParam);
            String carModelId = String.valueOf(vimEntity.getId());
            params.put("carModelId", carModelId);
            apiClient.addVehicle(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    showToast(ResponseUtils.getMessage(jsonObject));
                    EventBus.getDefault().post(new EventMessage("refreshMangeVehicleList", null));
                    EventBus.getDefault().post(new EventMessage("refreshChooseVehicle", null));
                    finish();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ToastUtil.show(volleyError.getMessage());
                }
            }, params, REQUEST_TAG);
        }
    }

    /**
     * Delivered on the main thread. The screen finishes and posts finishAddAct without waiting for
     * the add request that saveVehicle sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage msg) {
        if (EventMessage.matches(msg, "refreshCarManager")) {
            saveVehicle((BaseEntity) msg.getData());
            finish();
            EventBus.getDefault().post(new EventMessage("finishAddAct", null));
        }
    }

    @OnClick(R.id.btnBack)
    public void exite() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only the system back press is tracked; the on-screen back button calls finish directly.
        TrackingEvents.track(getApplicationContext(), TrackingEvents.returnVin);
        super.onBackPressed();
    }
}
