/*
 * Lists brand search results with a fixed label row on top. Position 0 is always a label built in
 * code (view type 1), and every later position is an inflated row with the brand's name and icon
 * (view type 2). Taps on result rows go to the listener passed in, along with the position and the
 * item. The list's entry at position 0 is fetched during binding, but only type-2 rows show data,
 * so that entry is not displayed.
 */
package com.cn.rallazo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.jalnenex.BrandSearchItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cn.bellatia.R;

import app.listener.ViewClickListener;
import app.util.DensityUtils;

import java.util.List;

public class BrandSearchAdapter extends BaseListAdapter<RecyclerView.ViewHolder, BrandSearchItem> {
  /**
   * Gets the tapped view, its adapter position and the BrandSearchItem bound there.
   */
  private ViewClickListener clickListener;
  public BrandSearchAdapter(Context mContext, List<BrandSearchItem> list, ViewClickListener itemClicked) {
    super(mContext, list);
    clickListener = itemClicked;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    // The label is 42dp high and fills the width, with a 10dp left padding and its text centred
    // vertically. Only types 1 and 2 come from getItemViewType, so view is never left null.
    if (viewType == 1) {
      TextView textView = new TextView(mContext);
      LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          DensityUtils.dp2px(mContext, 42));
      textView.setGravity(Gravity.CENTER_VERTICAL);
      textView.setLayoutParams(layoutParam);
      // The label text is fixed and means "brand name".
      textView.setText("品牌名称");
      textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_light));
      textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
      textView.setPadding(DensityUtils.dp2px(mContext, 10), 0, 0, 0);
      view = textView;
    }else if (viewType == 2) {
      view = LayoutInflater.from(mContext).inflate(R.layout.item_brand_search, parent, false);
    }
    return new RecyclerView.ViewHolder(view) {
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

      final View itemView = holder.itemView;
      final BrandSearchItem brandSearchItem = items.get(position);

      if (holder.getItemViewType() == 2) {

        TextView title = itemView.findViewById(R.id.title);
        title.setText(brandSearchItem.getName());

        SimpleDraweeView img = itemView.findViewById(R.id.icon);
        // A null or empty image URL clears the icon with a null Uri. A recycled row then does not
        // keep the previous brand's icon.
        if (!TextUtils.isEmpty(brandSearchItem.getImg())) {
          img.setImageURI(Uri.parse(brandSearchItem.getImg()));
        } else {
          img.setImageURI((Uri) null);
        }
          // position and brandSearchItem are captured at bind time, so the listener gets the
          // values this row was bound with.
          itemView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  clickListener.OnClick(view, position, brandSearchItem);
              }
          });
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The view type depends only on the position, not on the data: position 0 is the label even if
    // the list is empty.
    if (position == 0) {
      return 1;
    }else{
      return 2;
    }
  }

}
