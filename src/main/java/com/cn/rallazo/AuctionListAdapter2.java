/*
 * Shows auction items in a RecyclerView using one of three row layouts, picked from each item's
 * state. getItemViewType maps the state to a view type, onCreateViewHolder inflates the layout for
 * that type, and onBindViewHolder fills the row. Timed rows estimate the current server time as
 * the item's getCurrentTime plus the elapsed time on serverClock, which is reset when the adapter
 * is built. A finished countdown is passed to the listener set through setOnCountdownEndListener.
 * Tapping a row opens the auction detail screen for the item at the row's position at the moment
 * of the tap.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.AuctionResBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.AuctionTimer;
import app.common.IntentLauncher;

import java.util.List;

public class AuctionListAdapter2 extends
        BaseListAdapter<RecyclerView.ViewHolder, AuctionResBean> {
    /**
     * Outer listener for finished countdowns; it may be null, and each forwarding callback checks
     * it before calling it.
     */
    private CountdownView.CountdownEndListener endListener;
    /**
     * Elapsed time on this timer is added to each item's getCurrentTime, so bound countdowns keep
     * advancing while the list stays on screen.
     */
    private AuctionTimer serverClock = new AuctionTimer();
    /**
     * View type constants; getItemViewType returns the literals 0, 2 and 1, so those literals must
     * be kept in step with these values.
     */
    public static int VIEW_TYPE_ONGOING = 0;
    public static int VIEW_TYPE_PENDING = 1;
    public static int VIEW_TYPE_ENDED = 2;

    public AuctionListAdapter2(Context context, List<AuctionResBean> items) {
        super(context, items);
        // Starts the elapsed-time measurement when the adapter is created; every countdown below
        // is computed relative to this moment.
        serverClock.reset();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three constants, and getItemViewType
        // never returns one.
        RecyclerView.ViewHolder viewHolder = null;
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        View view;
        if (viewType == VIEW_TYPE_ONGOING) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_auction_pending_item, parent, false);
            view.setLayoutParams(params);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_PENDING) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_auction_notstarted_item, parent, false);
            view.setLayoutParams(params);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_ENDED) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_auction_ended_item, parent, false);
            view.setLayoutParams(params);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final View view = holder.itemView;
        AuctionResBean item = items.get(position);

        // Ongoing rows show the current price, the bid count, a countdown to the end time and a
        // progress bar.
        if (getItemViewType(position) == VIEW_TYPE_ONGOING) {
            //商品名
           TextView itemName = (TextView) view.findViewById(R.id.title);
            itemName.setText(item.getProductName());

            SimpleDraweeView itemImg = (SimpleDraweeView) view.findViewById(R.id.item_image);
            itemImg.setImageURI(Uri.parse(item.getImgUrl()));

            //当前价格
            TextView itemCurrentPrice = (TextView) view.findViewById(R.id.item_current_price);
            itemCurrentPrice.setText(dataHelper.formatBoldRight(
                    mContext.getString(R.string.item_current_price),
                    "￥" + String.valueOf(item.getCurrentPrice()),
                    true
            ));

            TextView views = (TextView) view.findViewById(R.id.item_view_num);
            views.setText(dataHelper.formatLabelValue(
                    mContext.getString(R.string.auction_view_num),
                    String.valueOf(item.getBidNumber())
            ));

            // Remaining time is the end time minus the estimated server time; for example, end
            // 10000, current 4000 and elapsed 1000 give 5000.
            final long duration = item.getEndTime() - (item.getCurrentTime() + serverClock.getElapsedTime());

            //截止时间
            CountdownView countdownView = (CountdownView) view.findViewById(R.id.item_countdown_view);
            countdownView.setTime(duration);

            //期数
            TextView itemTerm = (TextView) view.findViewById(R.id.item_term);
            // textBuilder is shared by all rows, so it is cleared before each use; a term of 7
            // produces "第7期".
            textBuilder.clear();
            textBuilder.append("第");
            textBuilder.append(String.valueOf(item.getTerm()));
            textBuilder.append("期");
            itemTerm.setText(textBuilder.toString());

            // Set again on every bind because holders are recycled; this makes sure the callback
            // belongs to the current row.
            countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                @Override
                public void onCountdownEnd(CountdownView cv) {
                    if (endListener != null) {
                        //当一个拍卖结束时，调用外层逻辑
                        endListener.onCountdownEnd(cv);
                    }
                }
            });

            //进度条
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.item_progressBar);
            // Percent of time left over the whole span; for example, duration 2500 with end minus
            // start 10000 gives 25, and the bar shows 75. If the end equals the start, the long
            // division throws ArithmeticException.
            int progress = (int) (duration * 100 / (item.getEndTime() - item.getStartTime()));
            progressBar.setProgress(100 - progress);
        } else if (getItemViewType(position) == VIEW_TYPE_PENDING) {
            //商品名
            TextView itemName = (TextView) view.findViewById(R.id.title);
            itemName.setText(item.getProductName());

            SimpleDraweeView itemImg = (SimpleDraweeView) view.findViewById(R.id.item_image);

            itemImg.setImageURI(Uri.parse(item.getImgUrl()));

            //期数
            TextView itemTerm = (TextView) view.findViewById(R.id.item_term);
            textBuilder.clear();
            textBuilder.append("第");
            textBuilder.append(String.valueOf(item.getTerm()));
            textBuilder.append("期");
            itemTerm.setText(textBuilder.toString());

        } else if (getItemViewType(position) == VIEW_TYPE_ENDED) {
            //商品名
            TextView itemName = (TextView) view.findViewById(R.id.title);
            itemName.setText(item.getProductName());

            SimpleDraweeView itemImg = (SimpleDraweeView) view.findViewById(R.id.item_image);
            itemImg.setImageURI(Uri.parse(item.getImgUrl()));

            TextView itemCurrentPrice = (TextView) view.findViewById(R.id.item_current_price);
            itemCurrentPrice.setText(dataHelper.formatBoldRight(
                    mContext.getString(R.string.item_current_price),
                    "￥" + String.valueOf(item.getCurrentPrice()),
                    true
            ));
            final CountdownView countdownView = (CountdownView) view.findViewById(R.id.item_countdown_view);
            // Counts down to the item's start time instead of its end time, using the same
            // server-time estimate.
            long diff = item.getStartTime() - (item.getCurrentTime() + serverClock.getElapsedTime());
            countdownView.setTime(diff);


            countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                @Override
                public void onCountdownEnd(CountdownView cv) {
                    if (endListener != null) {
                        //当一个拍卖结束时，调用外层逻辑
                        endListener.onCountdownEnd(cv);
                    }
                }
            });

            //期数
            TextView itemTerm = (TextView) view.findViewById(R.id.item_term);
            textBuilder.clear();
            textBuilder.append("第");
            textBuilder.append(String.valueOf(item.getTerm()));
            textBuilder.append("期");
            itemTerm.setText(textBuilder.toString());

        }

        // Reads the position when the click happens, not when the row is bound, so inserts or
        // removals after binding still resolve to the right item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on click.
                IntentLauncher.openAuctionDetail((Activity) mContext, items.get(pos).getAuctionId(), false);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        AuctionResBean item = items.get(position);
        // statusCodeFirst maps to the ongoing type (0), statusCodeSecond maps to the ended type
        // (2), and any other state maps to pending (1).
        if (item.getState() == AppConfig.statusCodeFirst) {
            return 0;
        } else if (item.getState() == AppConfig.statusCodeSecond) {
            return 2;
        } else
            return 1;
    }

    public void setOnCountdownEndListener(CountdownView.CountdownEndListener endListener) {
        this.endListener = endListener;
    }

}
