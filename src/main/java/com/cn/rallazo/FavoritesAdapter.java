/*
 * Binds a list of favorited products into rows that show an image, a name and a retail price after
 * a yuan sign, and routes three kinds of tap on each row. Taps on the remove and add-to-cart
 * controls go back to the two listeners given to the constructor, together with the row's current
 * position and item. A tap on the row itself opens a detail screen, chosen by the item's product
 * type. The item list and context come from BaseLoadMoreAdapter, which also asks this class for a
 * separate holder for its load-more row.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.ResFavorites;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.listener.ViewClickListener;

import java.util.ArrayList;

public class FavoritesAdapter extends BaseLoadMoreAdapter<RecyclerView.ViewHolder, ResFavorites>{

    /**
     * Receives add-to-cart taps with the view, adapter position and item; when null, those taps
     * are ignored.
     */
    private ViewClickListener addToCartListener;
    /**
     * Receives remove-from-favorites taps in the same form; when null, those taps are ignored.
     */
    private ViewClickListener unCollectListener;


    public FavoritesAdapter(Context context, ArrayList<ResFavorites> listData,
    ViewClickListener onAddToCartBtnClicked, ViewClickListener onUnCollectBtnClicked){
        super(context, listData);
        addToCartListener = onAddToCartBtnClicked;
        unCollectListener = onUnCollectBtnClicked;

    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_favorites, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view;
        // child views are looked up again on each bind rather than kept in fields.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view){};
        return holder;
    }

    @Override
    protected void onBindItemHolder(final RecyclerView.ViewHolder holder, int position) {
        SimpleDraweeView image = holder.itemView.findViewById(R.id.item_img);
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView price = holder.itemView.findViewById(R.id.item_price);
        TextView unCollect = holder.itemView.findViewById(R.id.uncollect);
        ImageButton addToCart = (ImageButton) holder.itemView.findViewById(R.id.add_to_cart);
        image.setImageURI(Uri.parse(items.get(position).getImgs()));
        title.setText(items.get(position).getName());
        // Whatever getRetailPrice returns is concatenated as-is after the yuan sign.
        price.setText("￥"+ items.get(position).getRetailPrice());

        // Each of the three click handlers below reads the holder's adapter position when clicked.
        unCollect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The position is read at click time rather than taken from the bind argument, so
                // a row that moved after binding still reports its current index; -1 means the
                // holder has no position.
                final int adapterPosition = holder.getAdapterPosition();
                if (unCollectListener != null && adapterPosition!=-1 && adapterPosition!=items.size()) {
                    unCollectListener.OnClick(v, adapterPosition, items.get(adapterPosition));
                }
            }
        });


        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final int adapterPosition = holder.getAdapterPosition();
                // This handler checks only for a null listener and -1 before indexing items.
                if (addToCartListener != null && adapterPosition!=-1) {
                    addToCartListener.OnClick(v, adapterPosition, items.get(adapterPosition));
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final int adapterPosition = holder.getAdapterPosition();
                // Same guard against -1 and the slot past the last item.
                if (adapterPosition == -1 || adapterPosition == items.size()) return;

                // Type 1 opens the newer detail screen by SPU id, type 0 opens the older one by
                // product id, and any other value opens a web page at refitDetailUrl followed by
                // the refitment id, e.g. type 2 with refitment id 57 opens refitDetailUrl + "57".
                if (items.get(adapterPosition).getProductType() == 1){
                    // These casts require mContext to be an Activity, and for the third branch a
                    // FragmentActivity.
                    IntentLauncher.openProductDetailNewVer((Activity)mContext, items.get(adapterPosition).getSpuId());
                }else if (items.get(adapterPosition).getProductType() == 0) {
                    IntentLauncher.openProductDetail((Activity)mContext, items.get(adapterPosition).getProductId());
                } else {
                    String url = AppConfig.refitDetailUrl + items.get(adapterPosition).getRefitmentId();
                    IntentLauncher.openNotificationInfoDetail((FragmentActivity)mContext, url);
                }
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateLoadingMoreHolder(View loadingMoreView) {
       // The load-more view supplied by the base class is wrapped unchanged.
       RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(loadingMoreView){};
       return holder;
    }
}
