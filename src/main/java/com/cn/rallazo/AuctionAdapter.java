/*
 * Builds a single scrolling auction detail list from a CollectAuctionDetailResBean. The list
 * starts with a header row holding the banner, prices, status and countdown. Each auction time
 * then adds a date heading followed by its bids, and when recommendations exist a separator row
 * follows, then one row per recommended product. The constructor flattens dates, bids and
 * recommendations into items2 in that order, and getItemViewType maps adapter positions back onto
 * it with an offset of one after the header or two after the header and separator. The header
 * countdown runs off a timer created on the first bind, and its end goes to whatever listener was
 * set through setOnCountdownEndListener.
 */
package com.cn.rallazo;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.advertizebanner.AdverTizeBanner;
import com.cn.advertizebanner.BannerPagerAdapter;
import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.AuctionBidResBean;
import com.cn.jalnenex.AuctionTimeResBean;
import com.cn.jalnenex.CollectAuctionDetailResBean;
import com.cn.jalnenex.ResRemonmendPro;
import com.cn.bellatia.widget.RaPageIndicator;
import com.cn.zalrefen.CustomTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.AuctionTimer;
import app.common.DateUtils;
import app.common.IntentLauncher;
import app.common.SpannablePriceFormatter;
import app.util.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description :竞拍列表Adapter
 */
public class AuctionAdapter extends RecyclerView.Adapter {

    /**
     * Used by the header and by the state check on the leading bid row; when it is null the header
     * binds nothing.
     */
    private CollectAuctionDetailResBean auctionBean;
    private SpannablePriceFormatter priceFormatter;

    /**
     * Flattened rows below the header, with date strings and AuctionBidResBean entries first and
     * ResRemonmendPro entries after them. Its index is the adapter position minus one for auction
     * rows and minus two for recommendation rows.
     */
    private ArrayList<Object> items2;

    private List<AuctionTimeResBean> auctionTimes;
    private List<ResRemonmendPro> recommendPros;
    private FragmentActivity activity;
    /**
     * Holds the countdown view started by the latest header bind, either the running one or the
     * waiting one.
     */
    private CountdownView countdownView;
    private AuctionTimer timeSync;

    private CountdownView.CountdownEndListener countdownEndListener;
    /**
     * Number of date and bid entries in items2, set only when auction times exist and otherwise
     * left at 0; the separator sits at position itemCount + 1.
     */
    private int itemCount;

    public AuctionAdapter(FragmentActivity mContext, CollectAuctionDetailResBean bean) {
        items2 = new ArrayList<Object>();
        activity = mContext;

        if (bean != null) {
            auctionTimes = bean.getAuctionTimeResBeans();
            recommendPros = bean.getResRemonmendPros();

            // The order of these two calls fixes the order in items2: all auction rows come before
            // any recommendation.
            if (CollectionUtils.isNotEmpty(auctionTimes)) {
                addAuctionItems();
            }
            if (CollectionUtils.isNotEmpty(recommendPros)) {
                addRecommendItems();
            }
        }
        auctionBean = bean;
        priceFormatter = new SpannablePriceFormatter(mContext);
    }

    private void addRecommendItems() {
        for (int i = 0; i < recommendPros.size(); i++) {
            items2.add(recommendPros.get(i));
        }
    }

    private void addAuctionItems() {
        for (int i = 0; i < auctionTimes.size(); i++) {
            items2.add(auctionTimes.get(i).getDate());
            for (int j = 0; j < auctionTimes.get(i).getAuctionBidResBean().size(); j++) {
                items2.add(auctionTimes.get(i).getAuctionBidResBean().get(j));
            }
        }
        // Taken before recommendations are appended, so it counts only dates and bids; two dates
        // with three bids and one bid give 6.
        itemCount = items2.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the header, 1 a date, 2 a bid, 3 a recommended product and 4 the separator
        // line. Inflating with a null root means each layout's own root layout params are not
        // applied.
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_auction_item, null);
        } else if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_my_offer, null);
        } else if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_offer_record, null);
        } else if (viewType == 3) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_recommend_product, null);
        } else if (viewType == 4) {
            view = LayoutInflater.from(activity).inflate(R.layout.list_item_offer_record_vertical_line, null);
        }
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {//竞拍
            bindAuctionHeader(holder.itemView);
        } else if (getItemViewType(position) == 1) {// 日期
            // Date and bid rows sit one place after the header, hence position - 1.
            String date = (String) items2.get(position - 1);
            View view = holder.itemView;
            TextView dateTv = (TextView) view.findViewById(R.id.time);
            dateTv.setText(date);
        } else if (getItemViewType(position) == 2) {// 授价
            AuctionBidResBean item = (AuctionBidResBean) items2.get(position - 1);
            View view = holder.itemView;
            TextView price = (TextView) view.findViewById(R.id.offer);
            price.setText("￥" + Double.toString(item.getBidPrice()));
            TextView date = (TextView) view.findViewById(R.id.time);
            date.setText(item.getBidDate());
            TextView telNum = (TextView) view.findViewById(R.id.mobileNumber);
            telNum.setText(item.getMobileNumber());
            TextView state = (TextView) view.findViewById(R.id.offer_state);
            // Only adapter position 2, the first bid under the first date heading, gets the
            // highlighted style. It reads "成交" when that bid leads and the auction is in
            // statusCodeThird, and "领先" otherwise; every other bid row is labelled "出局".
            if (position == 2) {
                GradientDrawable dr = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.dot_shape2);
                dr.setColor(ContextCompat.getColor(activity, R.color.colorPrimary2));
                state.setBackground(dr);
                state.setTextColor(ContextCompat.getColor(activity, R.color.white));
                if (item.isLead() && auctionBean.getState() == AppConfig.statusCodeThird) {
                    state.setText("成交");
                } else {
                    state.setText("领先");
                }
            } else {
                // Text colour, background and label are set in both branches because rows are
                // recycled between positions.
                state.setTextColor(ContextCompat.getColor(activity, R.color.common_assit_text_color));
                GradientDrawable dr = (GradientDrawable) ContextCompat.getDrawable(activity, R.drawable.dot_shape2);
                dr.setColor(ContextCompat.getColor(activity, R.color.assit_color));
                state.setBackground(dr);
                state.setText("出局");
            }

        } else if (getItemViewType(position) == 3) {//推荐商品
        	// Recommendation rows sit after both the header and the separator, hence position - 2.
        	ResRemonmendPro item = (ResRemonmendPro) items2.get(position - 2);
            View view = holder.itemView;
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.img);
            TextView title = (TextView) view.findViewById(R.id.title);
            TextView price = (TextView) view.findViewById(R.id.offer);
            // The thumbnail URL is the product's image string with AppConfig.thumbnailSuffix400
            // appended.
            img.setImageURI(Uri.parse(item.getImgs() + AppConfig.thumbnailSuffix400));
            title.setText(item.getName());
            String priceStr = String.valueOf(item.getRetailPrice());
            price.setText("￥" + priceStr);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openProductDetail(activity, item.getId());
                }
            });
        } else if (getItemViewType(position) == 4) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These checks run in order, and the order matters. With items2 = [date, bid, bid, rec1,
        // rec2], itemCount is 3 and the count is 7. Position 0 is the header, 1 is the date and 2
        // and 3 are bids. Position 4 equals itemCount + 1 and becomes the separator. Position 5
        // finds rec1 at items2[3] and is type 3, and position 6 equals items2.size() + 1 and is
        // type 3 for rec2.
        if (position == 0) {
            return 0;
        }
        // This is the last position when recommendations exist; it is tested before indexing
        // items2 because position - 1 would be past its end.
        if (position == (items2.size()) + 1) {
            return 3;
        }
        if (items2.get(position - 1) instanceof String) {
            return 1;
        } else if (items2.get(position - 1) instanceof AuctionBidResBean) {
            return 2;
        }
        // Reached only when items2[position - 1] is a recommendation, so the first such position,
        // itemCount + 1, becomes the separator instead of a product row.
        if (position == (itemCount) + 1) {
            return 4;
        }
        if (items2.get(position - 2) instanceof ResRemonmendPro) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Shows the header alone when nothing was added; otherwise the header plus every items2
        // entry, plus one more for the separator when recommendations exist. Three auction rows
        // and two recommendations give 5 + 2 = 7.
        return CollectionUtils.isNotEmpty(items2) ? (CollectionUtils.isNotEmpty(recommendPros) ? (items2.size() + 2) : (items2.size() + 1)) : 1;
    }

    private void bindAuctionHeader(final View view) {
        if (auctionBean == null) {
            return;
        }
        // The timer is created and reset once, on the first header bind, so later rebinds measure
        // elapsed time from that moment instead of restarting it.
        if (timeSync == null) {
            timeSync = new AuctionTimer();
            timeSync.reset();
        }
        // The image URL field holds a comma-separated list; each piece becomes one banner page and
        // one indicator dot.
        String[] tempList = auctionBean.getImgUrl().split(",");
        List<String> bannerList = new ArrayList<>();
        Collections.addAll(bannerList, tempList);
        if (CollectionUtils.isNotEmpty(bannerList)) {
            BannerPagerAdapter adapter = new BannerPagerAdapter(activity, bannerList);
            AdverTizeBanner banner = (AdverTizeBanner) view.findViewById(R.id.banner);
            banner.setAdapter(adapter);

            final RaPageIndicator indicator = (RaPageIndicator) view.findViewById(R.id.indicator);
            indicator.setIndicatorResIds(R.drawable.main_header_indicator_selected,
                    R.drawable.main_header_indicator_normal);
            indicator.setItems(bannerList.size(), R.dimen.main_header_indicator_size, null);
            indicator.setCurrentItem(0);
            // Keeps the indicator dot in step with the page the banner shows.
            banner.setOnPageChangedListener(new AdverTizeBanner.OnPageChangedListener() {
                @Override
                public void onPageChanged(int position) {
                    indicator.setCurrentItem(position);
                }
            });
        }
        CustomTextView curPrice = (CustomTextView) view.findViewById(R.id.cur_price);
        CustomTextView fixedPrice = (CustomTextView) view.findViewById(R.id.fixed_price);
        CustomTextView marketPrice = (CustomTextView) view.findViewById(R.id.market_price);
        CustomTextView countPrice = (CustomTextView) view.findViewById(R.id.subsidy_price);
        // The subsidy price is always hidden in this header.
        countPrice.setVisibility(View.GONE);
        TextView history = (TextView) view.findViewById(R.id.history);
        final TextView title = (TextView) view.findViewById(R.id.title);

        // There is one branch per auction state, and each shows one of the doing, wait or finish
        // groups and hides the others. A state matching none of the three leaves the groups as the
        // layout or an earlier bind set them.
        if (AppConfig.statusCodeFirst == auctionBean.getState()) {
            view.findViewById(R.id.finish).setVisibility(View.GONE);
            view.findViewById(R.id.wait).setVisibility(View.GONE);
            view.findViewById(R.id.doing).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            if (auctionBean.getState() == AppConfig.statusCodeThird) {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.traded_price), "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            } else {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.start_price), "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            }
            fixedPrice.setText(activity.getString(R.string.fixed_price) + "￥" + auctionBean.getaPrice());
            marketPrice.setText(activity.getString(R.string.market_price) + "￥" + String.valueOf(auctionBean.getRetailPrice()));
            marketPrice.setTextColor(ContextCompat.getColor(activity, R.color.assit2_color));
            TextView termIng = (TextView) view.findViewById(R.id.term_ing);
            CountdownView leftTimeIng = (CountdownView) view.findViewById(R.id.left_time_ing);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
            termIng.setText("第" + auctionBean.getTerm() + "期");
            // Remaining time is taken from the bean's own two timestamps and is used only for the
            // progress bar.
            long left = auctionBean.getEndTime() - auctionBean.getCurrentTime();
            countdownView = leftTimeIng;
            // The countdown length is endTime minus the sum of the bean's current time and what
            // timeSync has counted since its reset, so a rebind shows less time left. An end of
            // 100000, a current time of 40000 and an elapsed count of 5000 start it at 55000.
            leftTimeIng.start(auctionBean.getEndTime() - (timeSync.getElapsedTime() + auctionBean.getCurrentTime()));
            // The listener is looked up when the countdown ends, so setOnCountdownEndListener can
            // be called after the header is bound.
            countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                @Override
                public void onCountdownEnd(CountdownView cv) {
                    if (countdownEndListener != null) {
                        countdownEndListener.onCountdownEnd(cv);
                    }
                }
            });

            // Gives the integer share of the auction span still remaining, then inverts it to show
            // progress made. A start of 0, an end of 1000 and a current time of 250 give left 750,
            // percent 75 and progress 25. This needs endTime to differ from startTime.
            int percent = (int) (100 * left / (auctionBean.getEndTime() - auctionBean.getStartTime()));
            progressBar.setProgress(100 - percent);

        } else if (AppConfig.statusCodeThird == auctionBean.getState()) {//结束
            view.findViewById(R.id.doing).setVisibility(View.GONE);
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            view.findViewById(R.id.wait).setVisibility(View.GONE);
            view.findViewById(R.id.finish).setVisibility(View.VISIBLE);
            if (auctionBean.getState() == AppConfig.statusCodeThird) {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.traded_price) + " ", "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            } else {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.start_price) + " ", "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            }
            fixedPrice.setText(activity.getString(R.string.fixed_price) + "￥" + auctionBean.getaPrice());
            marketPrice.setText(activity.getString(R.string.market_price) + " ￥" + String.valueOf(auctionBean.getRetailPrice()));
            marketPrice.setTextColor(ContextCompat.getColor(activity, R.color.assit2_color));
            TextView termEnd = (TextView) view.findViewById(R.id.term_end);
            termEnd.setText("第" + auctionBean.getTerm() + "期");
            TextView result = (TextView) view.findViewById(R.id.result);
            // A non-empty transaction person shows the winner; otherwise the row reads "流拍".
            if (StringUtils.isNotEmpty(auctionBean.getTransactionPerson())) {
                result.setText("成交人：" + auctionBean.getTransactionPerson());
            } else {
                result.setText("流拍");
            }
        } else if (AppConfig.statusCodeSecond == auctionBean.getState()) {
            view.findViewById(R.id.doing).setVisibility(View.GONE);
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            view.findViewById(R.id.finish).setVisibility(View.GONE);
            view.findViewById(R.id.wait).setVisibility(View.VISIBLE);
            if (auctionBean.getState() == AppConfig.statusCodeThird) {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.traded_price) + " ", "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            } else {
                curPrice.setText(priceFormatter.formatLabelValuePlain(activity.getString(R.string.start_price) + " ", "￥" + String.valueOf(auctionBean.getCurrentPrice())));
            }
            fixedPrice.setText(activity.getString(R.string.fixed_price) + "￥" + auctionBean.getaPrice());
            marketPrice.setText(activity.getString(R.string.market_price) + " ￥" + String.valueOf(auctionBean.getRetailPrice()));
            marketPrice.setTextColor(ContextCompat.getColor(activity, R.color.assit2_color));

            TextView termWait = (TextView) view.findViewById(R.id.term_wait);
            termWait.setText("第" + auctionBean.getTerm() + "期" + "距离开拍: ");
            CountdownView leftTimeWait = (CountdownView) view.findViewById(R.id.left_time_wait);
            countdownView = leftTimeWait;
            // Uses the same sync as the running state, but counts down to startTime instead of
            // endTime.
            leftTimeWait.start(auctionBean.getStartTime() - (timeSync.getElapsedTime() + auctionBean.getCurrentTime()));
            countdownView.setOnCountdownEndListener(new CountdownView.CountdownEndListener() {
                @Override
                public void onCountdownEnd(CountdownView cv) {
                    if (countdownEndListener != null) {
                        countdownEndListener.onCountdownEnd(cv);
                    }
                }
            });
        }
        // A zero fixed price hides its label with INVISIBLE, so the label still keeps its layout
        // space.
        if (auctionBean.getaPrice() == 0) {
            fixedPrice.setVisibility(View.INVISIBLE);
        }

        title.setText(auctionBean.getProductName());
        TextView bidCount = (TextView) view.findViewById(R.id.bid_count);
        bidCount.setText(activity.getString(R.string.offer_bind) + String.valueOf(auctionBean.getBidNumber()));
        history.setText("（自" + DateUtils.formatMillis(auctionBean.getStartTime()) + "开始）");
    }

    /**
     * Stores the listener that the header countdowns pass their end to; passing null silences it.
     */
    public void setOnCountdownEndListener(CountdownView.CountdownEndListener onCountdownEndListener) {
        this.countdownEndListener = onCountdownEndListener;
    }

}
