/*
 * Backs a grid of invoice photos. Each picked TImage shows its compressed file with a delete
 * button, followed by an add cell while there are fewer than three photos. When isFullPic is set,
 * the cell count is fixed at three; otherwise it is the photo count plus one. Deleting does not
 * touch the list here: the button only posts an EventBus message, and the code that owns the list
 * must remove the photo and refresh this adapter.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;

import app.event.EventMessage;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票图片适配器
 */
public class InvoicePicAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    /**
     * The holder of the view most recently handled by getView. bindDeleteListener reads it, so it
     * must run right after getView sets it.
     */
    private InvoicePicViewHolder cachedHolder;
    private List<TImage> images;

    private int screenWidth, screenHeight;
    private boolean isFullPic;



    public InvoicePicAdapter(Context context, List<TImage> list, int screenWidth, int screenHeight,boolean isFullPic) {
        this.context = context;
        this.images=list;
        this.inflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.isFullPic =isFullPic;
    }

    @Override
    public int getCount() {
        // For example, two photos without full mode give three cells, the last being the add cell.
        // In full mode there are always three cells, and each cell past the photos is either the
        // add cell or hidden.
        return isFullPic? 3:images.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Works only for positions below images.size(). A position beyond the photos makes
        // List.get throw IndexOutOfBoundsException.
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invoice_pic, null);
            cachedHolder = new InvoicePicViewHolder();
            cachedHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_photo);
            cachedHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib_delete);

            // The holder is stored as the view's tag so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(cachedHolder);
        } else {
            cachedHolder = (InvoicePicViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams para = cachedHolder.image.getLayoutParams();
        // Each cell is a third of the width and a ninth of the height after 20 pixels are taken
        // off. For example, 1080 by 1920 gives 1060/3 = 353 by 1900/9 = 211 pixels.
        para.width = (screenWidth - 20) / 3;
        para.height = (screenHeight - 20) / 9;
        cachedHolder.image.setLayoutParams(para);
        // Made visible again because a recycled view may have been hidden by the branch at the
        // end.
        cachedHolder.image.setVisibility(View.VISIBLE);


        if ((position < images.size())) {
            TImage t=images.get(position);
            cachedHolder.image.setImageURI(Uri.fromFile(new File(t.getCompressPath())));
            cachedHolder.deleteButton.setVisibility(View.VISIBLE);

            // A transparent background replaces the gray a recycled add cell may carry.
            cachedHolder.image.setBackgroundColor(context.getResources().getColor(R.color.transparent));

            bindDeleteListener(position);
        } else {
            // The add cell appears only while there are fewer than three photos. With three, any
            // extra cell is hidden.
            if (images.size() < 3) {

                // A "res" URI whose path is the drawable id is the form Fresco uses to load a
                // local resource.
                Uri uri =  new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.upload_pic_add))
                        .build();

                cachedHolder.image.setImageURI(uri);

                GenericDraweeHierarchy hierarchy = cachedHolder.image.getHierarchy();
                // CENTER keeps the add icon at its own size instead of stretching it to the cell.
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                cachedHolder.image.setBackgroundColor(context.getResources().getColor(R.color.main_gray_light));
                cachedHolder.deleteButton.setVisibility(View.GONE);
            } else {
                cachedHolder.image.setVisibility(View.GONE);
                cachedHolder.deleteButton.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private final class InvoicePicViewHolder {
        SimpleDraweeView image;
        ImageButton deleteButton;

    }

    private void bindDeleteListener(final int position) {
        cachedHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount() is 2 only outside full mode with exactly one photo, so this delete
                // empties the list and posts a separate "invoiceNonePic" event. In every other
                // case the position goes out with "invoiceDeleteOnePic". In full mode the count is
                // 3, so the first branch never runs.
                if (getCount() == 2) {
                    EventBus.getDefault().post(new EventMessage("invoiceNonePic", null));
                } else {
                    EventBus.getDefault().post(new EventMessage("invoiceDeleteOnePic", position));
                }
            }
        });
    }
}
