/*
 * Base for the single-choice list steps hosted by LocationThreeStepAct. onCreateView binds the
 * views, reads the entity id from "id_" and the earlier choice from "selected" in the arguments,
 * and then calls the subclass's loadData. A subclass fills items before calling setupRecyclerView,
 * which preselects the earlier choice and passes each selection to the subclass's onItemSelected.
 * The remaining helpers forward to the host activity and do nothing when it is some other
 * activity.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.SelectableAdapter;
import com.cn.rallazo.SingleSelectAdapter;
import com.cn.jalnenex.BaseEntity;
import com.cn.bellatia.LocationThreeStepAct;
import com.cn.bellatia.R;
import com.cn.zalrefen.decoration.SpaceItemDecoration;

import java.util.List;

public abstract class BaseStateFragment extends BaseFragment {

	@Bind(R.id.location_recycler_view)
	protected RecyclerView recyclerView;
	protected long entityId;
	protected List<? extends BaseEntity> items;
	private SelectableAdapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private BaseEntity selectedEntity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		if (getArguments() != null) {
			entityId = getArguments().getLong("id_");
			selectedEntity = (BaseEntity) getArguments().getSerializable(
					"selected");
		}
		// loadData runs after the views are bound but before the view is returned, so subclasses
		// can use recyclerView from inside it.
		loadData();
		return rootView;
	}

	protected void setupRecyclerView() {
		layoutManager = new LinearLayoutManager(getActivity());
		// indexOf compares by equals. The result is -1 when selectedEntity is null or not in
		// items, and that -1 is passed to the adapter as the preselected position.
		int pos = items.indexOf(selectedEntity);
		adapter = new SelectableAdapter(getActivity(), items, pos,
				new SingleSelectAdapter.OnItemSelectedListener() {

					@Override
					public void onItemSelected(int position) {
						BaseStateFragment.this.onItemSelected(position);
					}
				});
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(),
				getResources().getDimensionPixelSize(R.dimen.list_space)));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected abstract void loadData();

	protected abstract void onItemSelected(int position);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_location_choose;
	}

	/**
	 * Goes back one step. With no fragment on the back stack the activity handles back itself;
	 * otherwise previousOne moves to the previous step. The cast requires a LocationThreeStepAct
	 * host.
	 */
	@OnClick(R.id.left_back)
	public void OnBackPressed(View view) {
		LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
		int backStackEntryCount = act.getSupportFragmentManager()
				.getBackStackEntryCount();
		if (backStackEntryCount == 0) {
			act.onBackPressed();
		} else {
			act.previousOne();
		}
	}

	/**
	 * Returns null when the host is not a LocationThreeStepAct.
	 */
	public BaseEntity getNextItem(int step) {
		if (getActivity() instanceof LocationThreeStepAct) {
			LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
			return act.getNextSelectedItem(step);
		}
		return null;
	}

	public void setTempSelectedItem(BaseEntity item, int step) {
		if (getActivity() instanceof LocationThreeStepAct) {
			LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
			act.setTempSelectedItem(item, step);
		}
	}

	public void selectOver(BaseEntity item) {
		if (getActivity() instanceof LocationThreeStepAct) {
			LocationThreeStepAct act = (LocationThreeStepAct) getActivity();
			act.selecteOver(item);
		}
	}
}
