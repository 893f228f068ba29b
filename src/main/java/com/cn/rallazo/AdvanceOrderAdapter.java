/*
 * Shows advance orders as rows in a paged RecyclerView. Item rows come from onCreateItemViewHolder
 * and onBindItemViewHolder, and footer rows from onCreateLoadMoreViewHolder, both hooks of
 * BaseLoadMoreAdapter. Each bind fills the image, highlighted title, attributes, state label,
 * prices and counts, then rebuilds the row's action buttons from the order state. Tapping a row
 * opens the detail screen for that order. Tapping an action button passes its integer type and the
 * holder to the listener given at construction, which decides what the action does.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.AdvanceOrderBean;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.IntentLauncher;
import app.listener.ViewHolderActionListener;

import app.util.ToastUtil;

import java.util.List;

public class AdvanceOrderAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, AdvanceOrderBean> {
    /**
     * Receives every action-button click, called with the action type, the row holder and a null
     * third argument.
     */
    private ViewHolderActionListener itemWidgetListener;

    /**
     * The list goes to the base class, which owns it. The listener is not checked for null here,
     * but every action button calls it on click.
     */
    public AdvanceOrderAdapter(List<AdvanceOrderBean> items, Context context, ViewHolderActionListener onListItemWidgetClickedListener) {
        super(context, items);
        this.itemWidgetListener = onListItemWidgetClickedListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_advance_order, parent, false);
        view.setClickable(true);
        // An anonymous subclass is needed because ViewHolder is abstract. Child views are looked
        // up with findViewById on every bind, not cached here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final View view = holder.itemView;
        // The listener is set again on every bind. It reads the holder's current adapter position
        // at click time, not the bind-time position, so a tap still opens the right order after
        // items shift.
        view.setOnClickListener(v -> {
            final int pos = holder.getAdapterPosition();
            // NO_POSITION is returned while the holder is being removed or the data is changing,
            // and a tap is then ignored.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // mContext must be an Activity, or this cast throws ClassCastException when the row is
            // tapped.
            IntentLauncher.openPreOrderDetail((Activity) mContext, items.get(pos).getId());
        });
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.title_img);
        TextView title = (TextView) view.findViewById(R.id.item_title);
        TextView attr = (TextView) view.findViewById(R.id.attr);
        img.setImageURI(Uri.parse(items.get(position).getImg()));
        // dataHelper comes from the base class and puts the bracketed tag in front of the product
        // name.
        title.setText(dataHelper.formatHighlight("[预订]", items.get(position).getName()));
        attr.setText(items.get(position).getProductAttr());
        TextView state = (TextView) view.findViewById(R.id.tag_state);
        // This label stays when the state matches no case below. A null state makes the String
        // switch throw NullPointerException.
        String stateStr = "unknown";
        switch (items.get(position).getState()) {
            case "audit":
                stateStr = "待审核";
                break;
            case "ordered":
                stateStr = "订货中";
                break;
            case "arrive":
                stateStr = "待付尾款";
                break;
            case "receive":
                stateStr = "已收货";
                break;
            case "deliver":
                stateStr = "卖家已发货";
                break;
            case "prepaying":
                stateStr = "待付款";
                break;
            case "payed":
                stateStr = "已付款";
                break;
            case "cancel":
                stateStr = "交易关闭";
                break;
            case "paying":
                stateStr = "等待买家付款";
                break;
            case "finish":
                stateStr = "交易成功";
                break;
            case "prepayed":
                stateStr = "完结";
                break;

            default:
                // An unknown state shows its raw value as a toast each time the row is bound, and
                // the label stays "unknown".
                ToastUtil.show(items.get(position).getState());
                break;
        }
        state.setText(stateStr);
        TextView priceProduct = (TextView) view.findViewById(R.id.price_product);
        // The value is joined to the currency sign as is, with no number formatting.
        priceProduct.setText("￥" + items.get(position).getTotalPrice());

        TextView count = (TextView) view.findViewById(R.id.count);
        count.setText("x" + items.get(position).getProductNum());

        TextView price = (TextView) view.findViewById(R.id.price);
        TextView amount = (TextView) view.findViewById(R.id.amount);

        // The product count feeds both the "x" badge above and this summary line, so the two
        // always agree.
        amount.setText("共" + items.get(position).getProductNum() + "件商品");

        price.setText("总额：￥" + items.get(position).getDealPrice());

        // The buttons are built last, from the same state string the switch above read.
        bindActions(holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadMoreViewHolder(View view) {
        // The footer view comes from the base class and is wrapped unchanged.
        return new RecyclerView.ViewHolder(view) {
        };
    }


    /**
     * 绑定动作按钮
     * @param holder
     * @param position 数据索引
     */
    private void bindActions(RecyclerView.ViewHolder holder, final int position) {
        // The container is cleared first because a recycled row still holds the buttons from its
        // previous bind. For example, a row reused from a "cancel" order (two buttons) for an
        // "audit" order must end with one button, not three.
        ViewGroup actionContainer = (ViewGroup) holder.itemView.findViewById(R.id.action_container);
        actionContainer.removeAllViews();
        // The buttons appear in the order they are added, so "paying" shows cancel then pay, while
        // "prepaying" shows pay then cancel. "cancel", "finish" and "prepayed" get the same pair.
        switch (items.get(position).getState()) {
            case "paying":
                addActionButton(actionContainer, "取消订单", holder, 2);
                addActionButton(actionContainer, "付款", holder, 3);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "cancel":
                addActionButton(actionContainer, "删除订单", holder, 1);
                addActionButton(actionContainer, "再次购买", holder, 6);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "finish":
                addActionButton(actionContainer, "删除订单", holder, 1);
                addActionButton(actionContainer, "再次购买", holder, 6);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "audit":
                addActionButton(actionContainer, "取消订单", holder, 2);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "prepaying":
                addActionButton(actionContainer, "付款", holder, 3);
                addActionButton(actionContainer, "取消订单", holder, 2);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "arrive":
                addActionButton(actionContainer, "付款", holder, 3);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            case "prepayed":
                addActionButton(actionContainer, "删除订单", holder, 1);
                addActionButton(actionContainer, "再次购买", holder, 6);
                actionContainer.setVisibility(View.VISIBLE);
                break;
            default:
                // States such as "ordered", "receive", "deliver", "payed" and unknown ones fall
                // here. GONE collapses the empty area instead of leaving a blank gap.
                actionContainer.setVisibility(View.GONE);
        }
    }

    private void addActionButton(ViewGroup actionContainer, String title, RecyclerView.ViewHolder holder, final int actionType) {
        TextView action = new TextView(mContext);
        final int lr_padding = mContext.getResources().getDimensionPixelSize(R.dimen.value10);
        final int tb_padding = mContext.getResources().getDimensionPixelSize(R.dimen.value5);
        action.setPadding(lr_padding, tb_padding, lr_padding, tb_padding);

        int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16);

        // getDimensionPixelSize has already turned the dimension into pixels, so the size is set
        // in PX. Passing it as sp would scale it a second time.
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        action.setText(title);
        action.setClickable(true);

        // 付款按钮使用突出样式
        if (actionType == 3) {
            action.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
            action.setBackgroundResource(R.drawable.round_rect_stroke_main_red);
        } else {
            // Other types keep the default text color and get only the neutral outlined
            // background.
            action.setBackgroundResource(R.drawable.round_rect_stroke_main_text_color);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is set on every button, the first one included, which spaces them apart
        // inside the container.
        params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.value12);

        // The holder is captured instead of a position, so the listener can read the holder's
        // current position when clicked.
        action.setOnClickListener(v -> itemWidgetListener.onHolderAction(actionType, holder, null));
        actionContainer.addView(action, params);
    }

}
