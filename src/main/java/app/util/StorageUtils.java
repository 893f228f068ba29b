package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the app keeps under its external files dir.
 */
public final class StorageUtils {

    private static final String TAG = "StorageUtils";

    private StorageUtils() {
    }

    /**
     * Path of the named file in the app's external files dir (internal files dir without external
     * storage). A missing file is created from the asset of that name or, without one, from the
     * app icon as PNG (the default share thumbnail).
     */
    public static String getFilePath(Context context, String fileName) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                if (!copyAsset(context, fileName, file)) {
                    writeAppIcon(context, file);
                }
            } catch (IOException e) {
                Log.e(TAG, "cannot create " + file, e);
                file.delete();
            }
        }
        return file.getPath();
    }

    private static boolean copyAsset(Context context, String name, File target) throws IOException {
        InputStream in;
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return true;
    }

    private static void writeAppIcon(Context context, File target) throws IOException {
        int icon = context.getApplicationInfo().icon;
        if (icon == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        if (!(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
