/*
 * Searches brands by the text typed into an edit field and lists the matches; tapping a match
 * opens its detail page. Pressing the keyboard's search action switches to the loading state and
 * sends the query. The response either fills the adapter and shows the list, or falls back to the
 * empty state. loadding, emptyData and hasData toggle the same views, so the screen moves between
 * loading, empty and list states.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.BrandSearchAdapter;
import com.cn.jalnenex.BrandSearchItem;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.listener.ViewClickListener;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.event.ListUtils;
import app.util.ToastUtil;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchAct extends BaseAct implements ViewClickListener {

    @Bind(R.id.edit_text)
    EditText mEditText;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.empty_view_icon)
    ImageView emptyViewImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brand_search);
        ButterKnife.bind(this);
        initViews();
    }



    /**
     * Created once in initViews with an empty list; search later swaps in its items.
     */
    private BrandSearchAdapter adapter;
    private void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        // Separates rows with a gap of 1 dp converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(getBaseContext(), DensityUtils.dp2px(getBaseContext(), 1.0F)));
        // Passing this as the listener sends row taps to OnClick.
        adapter = new BrandSearchAdapter(getBaseContext(), new ArrayList<BrandSearchItem>(), this);
        recyclerView.setAdapter(adapter);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                // Only the search action starts a query; other editor actions are ignored.
                if(action==EditorInfo.IME_ACTION_SEARCH){
                    loadding();
                    search(textView.getText().toString());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /** 搜索品牌 */
    private void search(String title){
        apiRequest.searchBrand(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    List<BrandSearchItem> items = apiRequest.parseList(ResponseUtils.getListData(response), BrandSearchItem.class);
                    // An empty result shows the empty state instead of a blank list.
                    if (ListUtils.isEmpty(items)) {
                        emptyData();
                        return;
                    }
                    ArrayList<BrandSearchItem> list = new ArrayList<>();
                    // A placeholder item with id -1 goes first. Three matches therefore give the
                    // adapter four items, with the matches at positions 1 to 3.
                    list.add(new BrandSearchItem(-1));
                    list.addAll(items);
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    hasData();
                } else {
                    emptyData();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the error text in a toast and then the empty state.
                ToastUtil.show(error.getMessage());
                emptyData();
            }
        }, title);
    }

    @OnClick(R.id.exit)
    public void exite(){
        finish();
    }

    @Override
    public void OnClick(View view, int position, Object extra) {
        // extra carries the tapped BrandSearchItem. Its id, name and image are passed to the
        // detail page under the keys that BrandDetailAct reads.
        BrandSearchItem item = (BrandSearchItem)extra;
        Bundle bd = new Bundle();
        bd.putLong("brand_id", item.getId());
        bd.putString("title", item.getName());
        bd.putString("img", item.getImg());
        IntentLauncher.openBrandDetail(this, bd);
    }

    /**
     * Loading state: the empty container stays visible to hold the progress bar, while its
     * message, its icon and the list are hidden.
     */
    public void loadding(){
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
        emptyViewImg.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Empty state: hides the progress bar and the list, and shows the message and icon in the
     * empty container.
     */
    public void emptyData(){
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
        emptyViewImg.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * List state: only the container and the list are switched; the other views keep their last
     * setting.
     */
    public void hasData(){
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
