/*
 * Shows a single-choice list of years, from 2016 up to the current year, after a leading 全部 (all)
 * entry, and hands the picked row back to the caller. The caller passes the preselected year in
 * the "selectedYear" extra and a click listener through a sticky EventBus event. Tapping a
 * different row moves the check mark, calls that listener with the position and label, and closes
 * the screen. Tapping the row that is already checked does nothing.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.rallazo.BaseListAdapter;
import com.cn.zalrefen.decoration.SpaceItemDecoration;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.listener.ViewItemClickListener;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YearSelectAct extends BaseAct {

    @Bind(R.id.title)
    protected TextView title;

    @Bind(R.id.rv)
    RecyclerView recyclerView;

    private ViewItemClickListener callback;
    /**
     * -1 means no year was chosen, which initRecycler turns into the 全部 row.
     */
    private int selectedYear=-1;

    /**
     * Sticky, so a listener posted before this activity subscribes is still delivered. It is
     * removed after use so that a later screen does not receive the same one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(EventMessage ev) {
        if (EventMessage.matches(ev, AppConfig.auctionActRefreshAction)) {
            this.callback = (ViewItemClickListener) ev.getData();
            EventBus.getDefault().removeStickyEvent(ev);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedYear = getIntent().getIntExtra("selectedYear",-1);
        setContentView(R.layout.activity_year_select);
        ButterKnife.bind(this);

        initRecycler();
    }
    @Override
    public void OnBack(View view) {
        onBackPressed();
    }
    private void initRecycler() {
        recyclerView.addItemDecoration(
                new SpaceItemDecoration(
                        this,
                        getResources().getDimensionPixelSize(R.dimen.list_space)
                )
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadYears();

        // Example: selectedYear 2018 becomes "2018", which the adapter finds at index 3, after 全部,
        // 2016 and 2017.
        adapter = new YearAdapter(this, years, (selectedYear==-1)?"全部":String.valueOf(selectedYear));

        recyclerView.setAdapter(adapter);

    }

    YearAdapter adapter;
    List<String> years;

    private void loadYears() {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        years = new ArrayList<>();
        years.add("全部");
        // Example: if the calendar year is 2020, this adds 2016 to 2020, giving six rows with 全部
        // at position 0.
        for (int year = 2016; year < curYear + 1; year++) {
            years.add(String.valueOf(year));
        }
    }

    class YearAdapter extends BaseListAdapter<RecyclerView.ViewHolder, String> {
        private int selectedPosition = 0;

        public YearAdapter(Context mContext, List<String> list, String selectedYear) {
            super(mContext, list);

            final Resources res = mContext.getResources();
            final int midSpacing = res.getDimensionPixelSize(R.dimen.value12);
            final int cellWidth = res.getDimensionPixelSize(R.dimen.item_height);

            if (list != null) {
                // indexOf gives -1 for a year not in the list, such as one before 2016, and then
                // no row shows as checked.
                selectedPosition = list.indexOf(selectedYear);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_year_select, parent, false);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView.findViewById(R.id.title);
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.checkbox);

            textView.setText(items.get(position));

            if (selectedPosition == position) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeat taps on the checked row are ignored, so the callback fires only when
                    // the choice changes.
                    if (selectedPosition != position) {
                        int old = selectedPosition;
                        selectedPosition = position;
                        // Only the old and the new row are rebound, which moves the check mark
                        // without a full refresh.
                        notifyItemChanged(old);
                        notifyItemChanged(selectedPosition);
                        notifyItemSelected(view, selectedPosition);
                        onBackPressed();
                    }
                }
            });
        }
    }

    private void notifyItemSelected(View view, int pos) {
        // Without a listener from the sticky event the choice is dropped and the screen just
        // closes; with one, the label is looked up in years by position.
        if (callback != null) {
            callback.onViewItemClick(view, pos, years.get(pos));
            dismissProgressDlg();
        }
    }
}
