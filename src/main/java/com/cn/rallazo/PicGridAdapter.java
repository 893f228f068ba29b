/*
 * Shows up to five picture URLs in a grid. Each picture cell has a delete button and an error
 * overlay, and an add cell follows while there are fewer than five pictures. Whether the list is
 * editable is read from AppPrefs on each getView, and the overlay depends on registerStatus and
 * the error list. Deleting removes the URL from the shared pictures list itself, calls
 * notifyDataSetChanged, then posts an EventBus message so other code can react.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.common.AppPrefs;
import app.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片网格适配器
 */
public class PicGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    /**
     * The holder of the view most recently handled by getView, read by bindDeleteListener right
     * after it is set.
     */
    private PicViewHolder cachedHolder;
    /**
     * The caller's list, held by reference. Deletions here shrink it for the caller as well.
     */
    private List<String> pictures;

    private int screenWidth, screenHeight;
    private boolean isFullPic;
    private int registerStatus; //注册状态
    /**
     * URLs to mark with the overlay. They are matched with contains, so matching is by equals.
     */
    private List<String> errorPictures;

    public PicGridAdapter(Context context, List<String> errorList, List<String> list, int screenWidth, int screenHeight, boolean isFullPic, int mRegisterStatus, GridView gridView) {
        this.context = context;
        this.pictures = list;
        this.errorPictures = errorList;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.isFullPic = isFullPic;
        this.registerStatus = mRegisterStatus;
    }

    @Override
    public int getCount() {
        // Full mode fixes the count at five. Otherwise it is one cell per picture plus one
        // trailing cell.
        return isFullPic ? 5  : pictures.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pic_grid, null);
            cachedHolder = new PicViewHolder();
            cachedHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
            cachedHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib_delete);
            cachedHolder.overlay =  (RelativeLayout) convertView.findViewById(R.id.rl_overlay);
            // Taken once from the inflated layout so a picture cell can restore it after the view
            // was used as an add cell with CENTER.
            cachedHolder.defaultScaleType = cachedHolder.image.getHierarchy().getActualImageScaleType();

            convertView.setTag(cachedHolder);
        } else {
            cachedHolder = (PicViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams para = cachedHolder.image.getLayoutParams();
        // A third of the width and a ninth of the height after 20 pixels are taken off. For
        // example, 1080 by 1920 gives 353 by 211 pixels.
        para.width = (screenWidth - 20) / 3;
        para.height = (screenHeight - 20) / 9;
        cachedHolder.image.setLayoutParams(para);
        cachedHolder.image.setVisibility(View.VISIBLE);

        // Read on every getView, so a change in the preference shows at the next refresh.
        AppPrefs helper = new AppPrefs(context);
        boolean editableStatus = helper.isEditable();

        if ((position < pictures.size())) {
            String imageUrl = pictures.get(position);
            cachedHolder.image.setImageURI(Uri.parse(imageUrl));
            // Restores the layout's scale type, which a recycled add cell had replaced with
            // CENTER.
            cachedHolder.image.getHierarchy().setActualImageScaleType(cachedHolder.defaultScaleType);

            cachedHolder.deleteButton.setVisibility(editableStatus ? View.VISIBLE : View.GONE);
            // Only status 2 changes the overlay here. For other statuses its visibility is left as
            // the layout or an earlier bind set it.
            if (registerStatus == 2) {
                if (errorPictures.contains(imageUrl))
                    cachedHolder.overlay.setVisibility(View.VISIBLE);
                else
                    cachedHolder.overlay.setVisibility(View.GONE);
            }

            cachedHolder.image.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            bindDeleteListener(position);

        } else {
            // The add cell appears only while there are fewer than five pictures. With five, any
            // extra cell is hidden.
            if (pictures.size() < 5) {

                // A "res" URI whose path is the drawable id, the form Fresco uses to load a local
                // resource.
                Uri uri =  new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.upload_pic_add))
                        .build();

                cachedHolder.image.setImageURI(uri);

                GenericDraweeHierarchy hierarchy = cachedHolder.image.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                cachedHolder.image.setBackgroundColor(context.getResources().getColor(R.color.main_gray));
                cachedHolder.deleteButton.setVisibility(View.GONE);
                cachedHolder.overlay.setVisibility(View.GONE);
            } else {
                cachedHolder.image.setVisibility(View.GONE);
                cachedHolder.deleteButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private final class PicViewHolder {
        SimpleDraweeView image;
        ImageButton deleteButton;
        RelativeLayout overlay;
        ScalingUtils.ScaleType defaultScaleType;
    }

    private void bindDeleteListener(final int position) {
        cachedHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount() is 2 only outside full mode with a single picture. That picture is at
                // index 0, so the list empties and "nonePic" carries no name. Otherwise the tapped
                // URL is removed and sent. For example, deleting b from [a, b, c] leaves [a, c]
                // and posts "deleteOnePic" with b.
                if (getCount() == 2) {
                    pictures.remove(0);
                    // The grid refresh is requested before the event is posted.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new EventMessage("nonePic", null));
                } else {

                    String deletedPicName = pictures.remove(position);

                    notifyDataSetChanged();

                    EventBus.getDefault().post(new EventMessage("deleteOnePic", deletedPicName));
                }
            }
        });
    }
}
