/*
 * Lists the user's works, video or image-and-text cases, in a paged list. Each row shows the
 * cover, title, car model and date, along with controls for draft, rejection and delete that
 * depend on the work's state. A row tap does one of three things: it shows a transcoding notice,
 * reopens the draft editor for rejected or draft works, or opens the case detail web page.
 * Deletion goes through the TextHolderListener given to the constructor.
 */
package com.cn.rallazo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.WorkBean;
import com.cn.bellatia.R;
import com.cn.bellatia.UploadWorkDraftAct;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.listener.TextHolderListener;

import java.util.ArrayList;

public class WorkListAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, WorkBean> {

    /**
     * Receives the case id as a string together with the holder; removing the row is left to the
     * listener.
     */
    private TextHolderListener deleteListener;

    public WorkListAdapter(ArrayList<WorkBean> list, Context mContext, TextHolderListener onWorkDeleteListener) {
        super(mContext, list);
        this.deleteListener = onWorkDeleteListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_work_list_item, parent, false);
        view.setClickable(true);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. NO_POSITION means the row is being removed
                // or is not laid out yet, so the click is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                WorkBean wb = items.get(pos);
                // A video (type 1) whose analysis flag is 1 is still being transcoded, so only a
                // toast is shown.
                if (wb.type == 1 && wb.analysis == 1) {
                    Toast.makeText(mContext, "当前作业有视频正在转码,请稍后刷新界面重试", Toast.LENGTH_SHORT).show();
                } else if ("notPass".equals(wb.state) || "edit".equals(wb.state)) {
                    Intent intent = new Intent(mContext, UploadWorkDraftAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("workBean", wb);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    // Any other state opens AppConfig.testWebHost plus "/#/caseDetail/" plus the
                    // case id; case 42 gives host + "/#/caseDetail/42". The cast requires a
                    // FragmentActivity context.
                    String storeChartUrl = AppConfig.testWebHost + "/#/caseDetail/" + wb.caseId;
                    IntentLauncher.openStoreChart((FragmentActivity) mContext, storeChartUrl);
                }
            }
        });
        final WorkBean workBean = items.get(position);
        SimpleDraweeView coverIV = holder.itemView.findViewById(R.id.cover_iv);
        GenericDraweeHierarchy mwhdh = coverIV.getHierarchy();
        // FIT_XY stretches the cover to fill the view regardless of its aspect ratio.
        mwhdh.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        String cover = workBean.cover;
        // A null cover falls back to a sample image URL.
        coverIV.setImageURI(Uri.parse(cover == null ? AppConfig.sampleImageUrlTwo : cover));

        TextView type_tv = holder.itemView.findViewById(R.id.type_tv);
        type_tv.setText(workBean.type == 1 ? "【视频】" : "【图文】");
        TextView title_tv = holder.itemView.findViewById(com.cn.bellatia.R.id.title);
        title_tv.setText(workBean.caseTitle);
        TextView car_tv = holder.itemView.findViewById(R.id.car_tv);
        car_tv.setText("作业车型: " + workBean.car);
        // 作业保存的时间
        TextView time_tv = holder.itemView.findViewById(com.cn.bellatia.R.id.time);
        String uploadTime = workBean.createTime;
        // Keeps only the text before the first space. createTime must contain a space, because
        // indexOf returns -1 otherwise and substring throws.
        uploadTime = uploadTime.substring(0, uploadTime.indexOf(" "));
        time_tv.setText("保存于" + uploadTime);

        TextView auth_time_tv = holder.itemView.findViewById(R.id.auth_time_tv);
        String author = workBean.author;
        if (workBean.author.length() > 7) {
            author = workBean.author.substring(0, 7);
        }
        auth_time_tv.setText(author + " 发布于" + uploadTime);
        auth_time_tv.setText("发布于" + uploadTime);

        RelativeLayout draft_container = holder.itemView.findViewById(R.id.draft_container);
        // Drafts show the save time and draft container and hide the publish line; every other
        // state does the reverse. Both branches set all three views, so recycled rows are reset.
        if ("edit".equals(workBean.state)) {
            draft_container.setVisibility(View.VISIBLE);
            time_tv.setVisibility(View.VISIBLE);
            auth_time_tv.setVisibility(View.GONE);
        } else {
            auth_time_tv.setVisibility(View.VISIBLE);
            draft_container.setVisibility(View.GONE);
            time_tv.setVisibility(View.GONE);
        }

        TextView reason_tv = holder.itemView.findViewById(R.id.reason_tv);
        // The rejection reason appears only for "notPass"; elsewhere it is INVISIBLE, so the row
        // keeps its height.
        if ("notPass".equals(workBean.state)) {
            reason_tv.setVisibility(View.VISIBLE);
            reason_tv.setText("驳回原因: " + workBean.notPassReason);
        } else {
            reason_tv.setVisibility(View.INVISIBLE);
        }

        bindDeleteButton(holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder createLoadMoreHolder(View loadingMoreView) {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView) {
        };
        return holder;
    }

    /**
     * The delete button is visible only for drafts. Its listener is set in every case, but the
     * button is GONE for other states.
     */
    private void bindDeleteButton(final RecyclerView.ViewHolder holder, int position) {
        final TextView delete = holder.itemView.findViewById(R.id.delete_btn);
        final String state = items.get(position).state;
        // The state and case id are captured at bind time, so the listener reports the case bound
        // into this row.
        final long caseId = items.get(position).caseId;
        if ("edit".equals(state)) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onTextHolderAction(String.valueOf(caseId), holder);
            }
        });
    }
}
