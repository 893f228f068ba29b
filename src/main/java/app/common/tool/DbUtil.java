package app.common.tool;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships a prepared SQLite database from the assets into the app's data dir.
 */
public final class DbUtil {

    private static final String TAG = "DbUtil";

    private DbUtil() {
    }

    /**
     * Copies assets/dbName to &lt;app data dir&gt;/dirName/dbName unless it is already there. A
     * missing asset is logged and nothing is copied.
     */
    public static void copyDatabase(Context context, String dbName, String dirName) {
        File dir = new File(context.getApplicationInfo().dataDir, dirName);
        File target = new File(dir, dbName);
        if (target.exists()) {
            return;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        try {
            InputStream in = context.getAssets().open(dbName);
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
        } catch (IOException e) {
            Log.e(TAG, "copy of " + dbName + " failed", e);
            target.delete();
        }
    }
}
