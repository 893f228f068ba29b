package app.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.cn.bellatia.R;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the gallery or the camera, crops it with UCrop and prepares the bitmap for
 * upload. One instance per screen: the camera photo's Uri is kept between openCamera and the
 * result.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";
    /** Upload size limit of compressBitmap. */
    private static final int MAX_UPLOAD_BYTES = 500 * 1024;

    private Uri cameraUri;

    public ImageUtil() {
    }

    public void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera writes into a new media store entry; createCameraUri returns it afterwards.
     */
    public void openCamera(Activity activity, int requestCode) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "camera_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The Uri the last openCamera asked the camera to write to (null if none).
     */
    public Uri createCameraUri() {
        return cameraUri;
    }

    /**
     * Crops into a new file in the cache dir; the result arrives with UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri source, Activity activity) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination).start(activity);
    }

    public void showCropError(Intent data, Context context) {
        Throwable error = data == null ? null : UCrop.getError(data);
        String message = error != null && error.getMessage() != null
                ? error.getMessage() : context.getString(R.string.toast_cannot_retrieve_cropped_image);
        Log.e(TAG, "crop failed", error);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Null when the Uri cannot be read.
     */
    public Bitmap loadBitmap(Uri uri, ContentResolver resolver) {
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    /**
     * Re-encodes as JPEG, lowering the quality in steps of 10 until it fits the upload limit, and
     * decodes the result. Null stays null.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_UPLOAD_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
