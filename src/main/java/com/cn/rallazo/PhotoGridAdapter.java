/*
 * Shows a grid of picked or uploaded photos followed by an add-picture tile. getView inflates or
 * reuses a cell through a ViewHolder kept in the shared holder field and sizes it from the screen
 * dimensions. It then picks one of three cell kinds by comparing the position with items.size():
 * an image cell, the add tile or a hidden cell. The delete button on an image cell only posts an
 * EventBus message and leaves the list unchanged, so whoever owns items must remove the entry and
 * refresh the grid.
 */
package com.cn.rallazo;

import com.cn.bellatia.R;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;

import app.common.AppPrefs;
import app.event.EventMessage;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Items may be TImage (a local pick) or String (a remote image URL); an item of any other type
 * gets no image set but still gets the delete listener.
 */
public class PhotoGridAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items;
    private List<String> errorList;
    private int screenWidth;
    private int screenHeight;
    private boolean fullPic;
    private int registerStatus;
    LayoutInflater inflater;
    /**
     * Holds the cell most recently bound by getView; setDeleteListener reads this field, so it
     * must run only after getView has assigned it for the same position.
     */
    private ViewHolder holder;
    private Map<String, String> errorMap;

    public PhotoGridAdapter(Context context, List<String> errorList, List<T> items,
                            int screenWidth, int screenHeight, boolean fullPic, int registerStatus, Map<String, String> errorMap) {
        this.context = context;
        this.items = items;
        this.errorList = errorList;
        inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.fullPic = fullPic;
        this.registerStatus = registerStatus;
        this.errorMap = errorMap;
    }

    @Override
    public int getCount() {
        // With fullPic off, the add tile makes one extra cell: 3 items give 4 cells and 5 items
        // give 6. With fullPic on, the count stays at 5 whatever the list size.
        return fullPic ? 5 : (items.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.draweeView);
            holder.errorLayout = convertView.findViewById(R.id.error_layout);
            holder.deleteButton = convertView.findViewById(R.id.delete_button);
            holder.errorText = convertView.findViewById(R.id.error_text);
            holder.scaleType = holder.imageView.getHierarchy().getActualImageScaleType();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams para = holder.imageView.getLayoutParams();
        // Three cells share the width and one ninth of the height, each after 20px is taken off; a
        // 1080px-wide screen gives (1080 - 20) / 3 = 353px.
        para.width = (screenWidth - 20) / 3;
        para.height = (screenHeight - 20) / 9;
        holder.imageView.setLayoutParams(para);
        // Recycled cells may still be hidden or show an error overlay from an earlier position, so
        // both are reset before the branch below decides.
        holder.imageView.setVisibility(View.VISIBLE);
        holder.errorLayout.setVisibility(View.GONE);
        // The editable flag is read from preferences on every bind, so a change shows on the next
        // redraw without rebuilding the adapter.
        AppPrefs helper = new AppPrefs(context);
        boolean editableStatus = helper.isEditable();
        if (position < items.size()) {
            if (items.get(position) instanceof TImage) {
                TImage item = (TImage) items.get(position);
                // A local pick is shown from its compressed file, and its delete button is shown
                // whether or not editing is enabled.
                holder.imageView.setImageURI(Uri.fromFile(new File(item.getCompressPath())));
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else if (items.get(position) instanceof String) {
                //网络图片地址
                String url = (String) items.get(position);
                holder.imageView.setImageURI(Uri.parse(url));
                //可编辑状态时显示删除按钮
                holder.deleteButton.setVisibility(editableStatus ? View.VISIBLE : View.GONE);
                //状态为2时显示图片的错误信息
                if (registerStatus == 2) {
                    // The URL is matched against errorList by equals, and the same URL is the key
                    // for its message in errorMap.
                    if (errorList.contains(items.get(position))) {
                        holder.errorText.setText(errorMap.get(items.get(position)));
                        holder.errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.errorLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Restores the scale type saved at inflation, because a recycled cell may still carry
            // CENTER from having been the add tile.
            holder.imageView.getHierarchy().setActualImageScaleType(holder.scaleType);
            // 设置背景颜色
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.zifacc));
            setDeleteListener(position);
        } else if (items.size() < 5) {
            Uri uri2 = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.drawable.add_pic_bg))
                    .build();
            holder.imageView.setImageURI(uri2);
            GenericDraweeHierarchy hierarchy = holder.imageView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
            holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // Reached only when at least 5 items exist, e.g. 5 items with fullPic off give 6 cells
            // and position 5 is hidden, which caps the grid at five photos.
            holder.imageView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setDeleteListener(final int position) {
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A count of 2 can only occur with fullPic off, meaning one photo plus the add
                // tile, so deleting it empties the grid; with fullPic on the count is always 5 and
                // the position message is posted.
                if (getCount() == 2) {
                    EventBus.getDefault().post(new EventMessage("nonePic", null));
                } else {
                    EventBus.getDefault().post(new EventMessage("deleteOnePic", position));
                }
            }
        });
    }

    /**
     * Stored as the view's tag; scaleType keeps the layout's original image scale type so it can
     * be restored after the add tile changes it.
     */
    private final class ViewHolder {
        SimpleDraweeView imageView;
        ImageButton deleteButton;
        RelativeLayout errorLayout;
        TextView errorText;
        ScalingUtils.ScaleType scaleType;
    }
}
