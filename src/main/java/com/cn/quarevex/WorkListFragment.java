/*
 * Paged list of works filtered by a state argument, which defaults to "pass" when none is given.
 * Each item can be deleted after a confirm dialog, and a successful delete posts a "work_delete"
 * EventBus event. Every registered instance receives that event, but only the "edit" list removes
 * the matching item. A "refresh_case_list" event, or resuming after a pause, reloads page 1.
 * Registration with EventBus happens in onCreateView and ends in onDestroy.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import app.event.EventMessage;
import app.listener.TextHolderListener;
import com.cn.rallazo.WorkListAdapter;
import com.cn.jalnenex.PageWork;
import com.cn.jalnenex.WorkBean;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkListFragment extends BasePageableFrag<PageWork, WorkListAdapter> {

    private String workState;
    private boolean paused;

    /**
     * The state goes into the arguments Bundle so it survives re-creation of the fragment.
     */
    public static WorkListFragment newInstance(String state) {
        WorkListFragment fragment = new WorkListFragment();
        Bundle bd = new Bundle();
        bd.putString("workState", state);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        workState = getArguments().getString("workState");
        // The check avoids a second register, which EventBus rejects, when the view is rebuilt
        // while the instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_list_ver2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        showLoading();
        // The same null fallback appears in requestRefresh and requestLoadMore, so all three query
        // the same state.
        api.getWorkList(refreshListener, workState == null ? "pass" : workState, "1", moreErrorListener);
    }

    @Override
    protected void initAdapter() {
        adapter = new WorkListAdapter(new ArrayList(0), getActivity(), new TextHolderListener() {
            @Override
            public void onTextHolderAction(String action, RecyclerView.ViewHolder holder) {
                deleteWork(action, holder);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void requestRefresh() {
        api.getWorkList(firstPageListener, workState == null ? "pass" : workState, "1", moreErrorListener);
    }

    @Override
    protected void requestLoadMore() {
        // For example, with pageData.getPage() at 3 this asks for page "4".
        api.getWorkList(moreListener, workState == null ? "pass" : workState, String.valueOf(pageData.getPage() + 1), firstPageErrorListener);
    }


    /**
     * resCaseId is the action string the adapter passes. The holder is kept so the callback can
     * read its position when the server replies.
     */
    private void deleteWork(final String resCaseId, RecyclerView.ViewHolder holder) {
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
        dialogBuilder.content("是否删除此作业？");
        dialogBuilder.positiveText(R.string.txt_done);

        // Only the positive button sends the request. DeleteWorkCallback toasts the reply and, on
        // success, calls postWorkDeleteEvent.
        dialogBuilder.onPositive((materialDialog, dialogAction) -> api.deleteWork(new DeleteWorkCallback(WorkListFragment.this, holder), resCaseId, new ShowErrorListener(WorkListFragment.this)));

        dialogBuilder.negativeText(R.string.txt_cancel);
        dialogBuilder.onNegative((materialDialog, dialogAction) -> {
            materialDialog.dismiss();
        });
        dialogBuilder.show();
    }

    @Override
    protected Class<PageWork> getDataClass() {
        return PageWork.class;
    }

    @Override
    RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(getActivity(), getResources().getDimensionPixelSize(R.dimen.space_divider_height_12dp));
    }

    void postWorkDeleteEvent(int pos) {
        // pos indexes the current page's list. The event carries the bean itself, so receivers
        // locate it by equality rather than by index.
        WorkBean work = pageData.getResCaseBeans().get(pos);
        EventBus.getDefault().post(new EventMessage("work_delete", work));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delete(EventMessage event) {
        if (EventMessage.matches(event, "work_delete")) {
            if (!"edit".equals(workState)) {
                return;
            }
            WorkBean deletedWork = (WorkBean) event.getData();
            // indexOf relies on WorkBean equality; a result of -1 means this list lacks the work
            // and nothing changes.
            int pos = pageData.getResCaseBeans().indexOf(deletedWork);
            if (pos != -1) {
                pageData.getResCaseBeans().remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        } else if (EventMessage.matches(event, "refresh_case_list")) {
            requestRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is never reset, so after the first pause every resume shows loading and reloads
        // page 1.
        if (paused) {
            showLoading();
            requestRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
