/*
 * Full-screen image viewer. It takes a comma-separated list of image addresses from the intent
 * extra img_list and shows them in a swipeable banner with a current/total label; tapping an image
 * closes it. Each page change updates the label and the 1-based currentPosition. download reads
 * the current page's bitmap from Fresco's main disk cache, saves it as a JPEG under a savePic
 * folder, adds it to the system gallery and asks the media scanner to index the file.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cn.advertizebanner.AdverTizeBanner;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.core.util.TextBuilder;
import app.util.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

import app.event.ListUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ImageViewAct extends BaseAct {
    /**
     * Worked out once, when the class loads: the external storage path if it is mounted, otherwise
     * the fixed fallback path.
     */
    private static final String externalStorageRoot = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    private static final String savePicDir = externalStorageRoot+"/good/savePic";

    @Bind(R.id.adverTizeBanner)
    AdverTizeBanner adverTizeBanner;

    private ImagePagerAdapter pagerAdapter;
    @Bind(R.id.numIndex)
    TextView mNumIndex;

    List<String> imageUrls = new ArrayList<>();
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_view);
        ButterKnife.bind(this);
        loadImageList();
    }

    private void loadImageList() {
        String imgAddress = getIntent().getStringExtra("img_list");
        if (StringUtils.isNotEmpty(imgAddress)) {
            // split keeps empty entries between commas but drops trailing ones, so a,,b gives
            // three pages and a,b, gives two.
            String[] addresseS = imgAddress.split(",");
            if (addresseS != null & addresseS.length > 0) {
                imageUrls.clear();
                Collections.addAll(imageUrls, addresseS);
                // The label starts at 1 of N before the banner reports any page change.
                updatePageIndicator(1, imageUrls.size());

                pagerAdapter = new ImagePagerAdapter(this, imageUrls);
                adverTizeBanner.setAdapter(pagerAdapter);
                adverTizeBanner.setOnPageChangedListener(new AdverTizeBanner.OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int position) {
                        // Banner positions start at 0, so page 0 shows as 1/N. This call also sets
                        // the currentPosition that download reads.
                        updatePageIndicator(position+1, pagerAdapter.getCount());
                    }
                });
            }
        }
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        if (bmp == null) {
            showToast("保存出错");
            return;
        }

        // 首先保存图片
        File appDir = new File(savePicDir);
        // mkdirs also creates missing parent folders. If the path is still not a directory, the
        // method ends without saving or showing a toast.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        if (appDir.isDirectory()) {
            // Naming the file by millisecond timestamp keeps saves distinct unless two happen
            // within the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Saves at quality 100. A false result from compress is turned into an IOException
                // so that it reaches the save-error toast.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                showToast("文件未发现");
                e.printStackTrace();
                return;
            } catch (IOException e) {
                showToast("保存出错");
                return;
            } catch (Exception e) {
                showToast("保存出错");
                e.printStackTrace();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed gallery insert is only logged. The file stays saved, and the scan broadcast
            // and success toast still follow.
            try {
                // 其次把文件插入到系统图库
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            showToast("保存成功");
        }
    }

    /**
     * Looks up the disk cache by the URI's string. It returns null when no entry exists or the
     * file cannot be decoded, and saveImageToGallery then shows its error toast.
     */
    private Bitmap loadCachedBitmap(Uri uri) {
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(uri.toString()));

        File file = null;
        if (resource != null) {
            file = ((FileBinaryResource) resource).getFile();
        }
        Bitmap bitmap = null;
        if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        return bitmap;
    }

    private void updatePageIndicator(int position, int sum) {
        // textBuilder is the shared builder inherited from BaseAct
        textBuilder.reset();
        TextBuilder exceed = textBuilder;
        exceed.append("/");
        exceed.append(sum);
        currentPosition = position;
        mNumIndex.setText(SpanUtil.highlightFirst(String.valueOf(position), textBuilder.toString()));
    }

    public void download(View view) {
        if (ListUtils.isEmpty(imageUrls)) {
            return;
        }
        // currentPosition is 1-based, hence the minus one. It is still 0 only when no list was
        // loaded, and then imageUrls is empty and the method has already returned.
        Bitmap bitmap = loadCachedBitmap(Uri.parse(imageUrls.get(currentPosition - 1)));
        saveImageToGallery(this, bitmap);
    }

    /**
     * Feeds the banner one page per address, each a PhotoDraweeView that loads that address.
     */
    class ImagePagerAdapter extends AdverTizeBanner.BannerAdapter {
        private FragmentActivity context;
        private List<String> imageUrls;

        public ImagePagerAdapter(FragmentActivity mCotext, List<String> bannerList) {
            this.context = mCotext;
            this.imageUrls = bannerList;
        }

        @Override
        public int getCount() {
            if (CollectionUtils.isNotEmpty(imageUrls)) {
                return imageUrls.size();
            }
            return 0;
        }

        @Override
        public View getView(int position, View mainView, ViewGroup parent) {
            // Reuses the page view the banner hands back when there is one; the tag records which
            // position it now shows.
            if (mainView == null)
                mainView = LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false);
            mainView.setTag(position);
            PhotoDraweeView img = (PhotoDraweeView) mainView.findViewById(R.id.image);
            img.setPhotoUri(Uri.parse(imageUrls.get(position)));
            img.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            return mainView;
        }
    }
}
