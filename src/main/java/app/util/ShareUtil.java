/*
 * Shares local image files through the system chooser. Each path that names an existing file is
 * added to the media store, and the content Uri it gets back goes into one ACTION_SEND_MULTIPLE
 * intent together with the title and text.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares local image files with the system share sheet. The files are first added to the media
 * store, so other apps receive content Uris they may read.
 */
public final class ShareUtil {

    private static final String TAG = "ShareUtil";

    private ShareUtil() {
    }

    public static void shareImages(Context context, String title, String text, ArrayList<String> imagePaths) {
        shareFiles(context, title, text, imagePaths);
    }

    /**
     * Does nothing when no file can be shared.
     */
    public static void shareFiles(Context context, String title, String text, ArrayList<String> filePaths) {
        if (context == null || filePaths == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            // Null paths and paths that are not regular files are skipped, so a list of only such
            // paths shares nothing.
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            try {
                // insertImage returns the new entry's Uri as a string, or null; only non-null
                // results are shared.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), text);
                if (uri != null) {
                    uris.add(Uri.parse(uri));
                }
            } catch (Exception e) {
                // A file that fails is logged and skipped, and the remaining files are still
                // shared.
                Log.e(TAG, "cannot add " + path, e);
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
