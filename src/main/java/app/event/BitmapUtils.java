package app.event;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.cn.bellatia.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Video cover frames and their temporary JPEG files.
 */
public final class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /**
     * The frame at the start of the video, or null when the file cannot be read.
     */
    public static Bitmap getVideoFirstFrame(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            Log.e(TAG, "no frame from " + videoPath, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        return getVideoFirstFrame(videoPath);
    }

    /**
     * Writes the bitmap as JPEG into "RotatePic" under the app's external files dir (the upload
     * screens delete that folder when they close) and returns the file's path; null for a null
     * bitmap or a failed write.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Context context = MyApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "RotatePic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        }
    }
}
