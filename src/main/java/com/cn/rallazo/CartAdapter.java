/*
 * Binds shopping-cart lines to a check box, quantity stepper, price, size and sold-out label, and
 * reports check and quantity changes to an ItemActionListener as action 1 and action 2. The check
 * box means two different things: outside edit mode it sets each bean's checked flag to 1 or 0,
 * and in edit mode it adds or removes the bean in selectedItems. Binding also clamps a line's
 * quantity to its stock and writes the clamped value back into the bean. Tapping a row opens a
 * product detail page chosen by its SKU type, and long-pressing reports the row to onItemSelected.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.IntentLauncher;
import app.listener.ItemActionListener;

import com.cn.jalnenex.CartBean;
import com.cn.bellatia.R;
import com.cn.bellatia.widget.NumEditLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车
 */
public class CartAdapter extends BaseListAdapter<RecyclerView.ViewHolder, CartBean> {
    /**
     * Holds the beans picked in edit mode; contains and remove rely on CartBean's equals.
     * getSelectedItems hands out this same list object, so callers see every later change.
     */
    private List<CartBean> selectedItems = new ArrayList<>();
    private ItemActionListener clickListener;
    /**
     * Read at bind time and at click time, so toggling it affects only rows bound or clicked
     * afterwards.
     */
    private boolean editMode;

    public CartAdapter(List<CartBean> list, Context mContext, ItemActionListener onListItemWidgetClickedListener) {
        super(mContext, list);
        this.items = list;
        clickListener = onListItemWidgetClickedListener;
    }

    public List<CartBean> getSelectedItems() {
        return selectedItems;
    }


    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.recycle_item_cart, parent, false);
        final NumEditLayout numEditLayout = (NumEditLayout) mainView.findViewById(R.id.num_edit_layout);
        //关闭文本输入
        numEditLayout.setIsInputEnabled(false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mainView) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        View view = holder.itemView;
        TextView title = (TextView) view.findViewById(R.id.item_title);
        TextView price = (TextView) view.findViewById(R.id.item_price);
        TextView size = (TextView) view.findViewById(R.id.SIZE);
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.image);
        TextView stockOut = (TextView) view.findViewById(R.id.img_stock_out);
        title.setText(items.get(position).getBsProduct().getName());
        // Read before the stock check below, which may overwrite the bean's number.
        int number = items.get(position).getNumber();
        price.setText("￥" + String.valueOf(items.get(position).getDiscountPrice())
        );
        img.setImageURI(Uri.parse(items.get(position).getBsProduct().getImgs()));
        //设置尺寸
        size.setText(items.get(position).getSkuAttr());
        //勾选框
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb);
        //非编辑状态
        if (!editMode) {
            //是否选择
            if (items.get(position).getChecked() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        //编辑状态
        else if (selectedItems.contains(items.get(position))) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        final NumEditLayout numEditLayout = (NumEditLayout) view.findViewById(R.id.num_edit_layout);
        //关闭文本输入
        numEditLayout.setIsInputEnabled(false);
        numEditLayout.setOnNumChanged(new NumEditLayout.NumChangeListener() {
            @Override
            public void onNumChanged(int num, Object data) {
                isAllChecked();
                // Action code 2 carries the new quantity as payload; the listener gets the holder
                // so it can find the row itself.
                clickListener.onItemAction(2, holder, num);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time rather than captured at bind, so rows that moved since
                // binding still map to the right bean; NO_POSITION means the row is being removed,
                // and the click is dropped.
                int ps = holder.getAdapterPosition();
                if (ps == RecyclerView.NO_POSITION) {
                    return;
                }
                CheckBox ch = (CheckBox) v;
                boolean isChecked = ch.isChecked();
                //非编辑状态
                if (!editMode) {
                    int stock = items.get(ps).getBsProduct().getStockNumber();
                    //库存为0时，不允许选中
                    if (stock == 0) {
                        // Undoing the tick and returning early also skips the listener, so a line
                        // with zero stock produces no action 1 event.
                        ch.setChecked(false);
                        return;
                    }
                    items.get(ps).setChecked(isChecked ? 1 : 0);
                }
                //编辑状态
                else {
                    if (isChecked) {
                        selectedItems.add(items.get(ps));
                    } else {
                        selectedItems.remove(items.get(ps));
                    }
                }
                // Action code 1 carries the new check state in both modes.
                clickListener.onItemAction(1, holder, isChecked);
            }
        });
        //根据库存调整数量
        int stock = items.get(position).getBsProduct().getStockNumber();
        // Example: number 5 with stock 3 shows 3 and stores 3 in the bean; number 2 with stock 3
        // shows 2 and leaves the bean unchanged.
        if (number > stock && stock > 0) {
            numEditLayout.setNum(stock);
            price.setText("￥" + String.valueOf(items.get(position).getDiscountPrice()));
            items.get(position).setNumber(stock);
        } else if (stock > 0) {
            numEditLayout.setNum(number);
        } else {
            // With stock at 0 or below the quantity is shown, but stockNumber is kept, so the
            // click check above and later binds still see the line as sold out.
            numEditLayout.setNum(items.get(position).getNumber());
        }

        //处理售罄状态
        if (stock <= 0) {
            stockOut.setVisibility(View.VISIBLE);
        } else {
            stockOut.setVisibility(View.GONE);
        }

        //商品详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // SKU type 1 opens the newer detail page by spuId; any other type opens the older
                // page by product id. Both calls cast mContext to Activity, so the adapter must be
                // built with an Activity context.
                if (items.get(pos).getBsProduct().getSkuProType() == 1) {
                    int id = items.get(pos).getBsProduct().getSpuId();
                    IntentLauncher.openProductDetailNewVer((Activity) mContext, id);
                } else {
                    int id = items.get(pos).getBsProduct().getId();
                    IntentLauncher.openProductDetail((Activity) mContext, id);
                }
            }
        });
        //长点击item
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int ps = holder.getAdapterPosition();
                clickListener.onItemSelected(ps);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
    }

    /**
     * Scans each bean's checked flag and stops at the first 0; an empty list gives true, and any
     * value other than 0 counts as checked.
     */
    private boolean isAllChecked() {
        Iterator<CartBean> it = items.iterator();
        CartBean bean;
        while (it.hasNext()) {
            bean = it.next();
            if (bean.getChecked() == 0) {
                return false;
            }
        }
        return true;
    }
}
