/*
 * Supplies a grid with one cell per string in the given list, each cell a vertical layout holding
 * an icon image above a caption. getView builds a cell only when no recycled view is passed in. It
 * then finds the image and text children by their tags and fills them for the requested position,
 * so new and reused cells go through the same fill step. Icons and captions come from
 * PlatformImages, keyed by the list string; the icon lookup also gets the share key held since
 * construction.
 */
package cn.veltelio.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veltelio.common.util.ViewUtil;
import cn.veltelio.share.dialog.PlatformImages;

import java.io.IOException;
import java.util.ArrayList;

public class ShareIconAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds the same list object the caller passed in; count and item lookups read it live, so
     * later changes to it show up on the next refresh.
     */
    private final ArrayList<String> items;
    private String shareKey;

    public ShareIconAdapter(Context context, ArrayList<String> items, String shareKey) {
        this.context = context;
        this.items = items;
        this.shareKey = shareKey;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View shareView = view;
        // Only a null convertView causes a new cell to be built; a recycled view is expected to
        // already contain the two tagged children created here.
        if (shareView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            shareView = linearLayout;
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(0, 40, 0, 40);
            linearLayout.setGravity(Gravity.CENTER);
            ImageView iconImage = new ImageView(context);
            // This tag is how the fill step below finds the child again in both new and reused
            // cells, so a change here must be matched in the lookup.
            iconImage.setTag("mw_share_icon");
            LinearLayout.LayoutParams iconParams =
                    new LinearLayout.LayoutParams(ViewUtil.dip2px(context, 45f),
                            ViewUtil.dip2px(context, 45f));
            TextView iconDescription = new TextView(context);
            iconDescription.setTag("mw_share_text");
            iconDescription.setPadding(0, 20, 0, 0);
            iconDescription.setTextSize(13f);
            iconDescription.setTextColor(Color.BLACK);
            iconDescription.setTextColor(Color.BLACK);

            LinearLayout.LayoutParams textParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(iconImage,iconParams);
            linearLayout.addView(iconDescription, textParams);
        }
        // Runs for new and recycled cells alike, so every cell is refilled for position i rather
        // than keeping a previous row's content.
        ImageView iconImage = (ImageView) shareView.findViewWithTag("mw_share_icon");
        TextView iconDescription = (TextView) shareView.findViewWithTag("mw_share_text");

        try {
            iconImage.setImageBitmap(PlatformImages.getPlatformIcon(items.get(i), shareKey));
        } catch (IOException e) {
            e.printStackTrace();
        }

        iconDescription.setText(PlatformImages.getPlatformTitle(items.get(i)));
        return shareView;
    }
}
