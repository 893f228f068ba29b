/*
 * Gives app code two routes into Fresco. loadBitmap and prefetchImage ask the pipeline for a
 * decoded bitmap and deliver it to the caller's subscriber on the main thread.
 * copyCachedImagesToExternal skips the pipeline and reads Fresco's main disk cache directly,
 * copying cache hits into plain files that other code can open by path. The class keeps no state,
 * and Fresco has to be initialised before any of these calls.
 */
package app.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Images through Fresco's pipeline and its disk cache.
 */
public final class ImageCache {

    private static final String TAG = "ImageCache";

    private ImageCache() {
    }

    /**
     * Decodes the image (from memory, disk or network) and hands the bitmap to the subscriber on
     * the main thread.
     */
    public static void loadBitmap(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        // A null or empty url returns here before any request is made, so the subscriber gets no
        // callback at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // Subscribing with the UI-thread executor makes the subscriber's callbacks run on the main
        // thread, so they may touch views directly.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Fetches the image into Fresco's caches; the decoded bitmap also goes to the subscriber.
     */
    public static void prefetchImage(Context context, String url, BaseBitmapDataSubscriber subscriber) {
        loadBitmap(context, url, subscriber);
    }

    /**
     * Copies the disk-cached file of each url to "tempPic" under the app's external files dir and
     * returns the copies' paths in url order. Urls that are not in the disk cache are skipped.
     */
    public static ArrayList<String> copyCachedImagesToExternal(Context context, ArrayList<String> urls) {
        ArrayList<String> paths = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (urls == null) {
            return paths;
        }
        File baseDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the copies
        // then land in app-private internal storage.
        if (baseDir == null) {
            baseDir = context.getFilesDir();
        }
        File dir = new File(baseDir, "tempPic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // Looks the file up under the same encoded-image key the pipeline uses when it stores
            // downloaded bytes on disk.
            CacheKey key = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(url)), context);
            BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(key);
            // A cache miss gives null, which also fails this instanceof test, so uncached urls are
            // skipped here.
            if (!(resource instanceof FileBinaryResource)) {
                continue;
            }
            // The index i, not the position in paths, names the file. With urls [a, "", c] all
            // cached, the copies are share0.jpg and share2.jpg. Files from an earlier call with
            // the same index are overwritten.
            File target = new File(dir, "share" + i + ".jpg");
            try {
                copy(((FileBinaryResource) resource).getFile(), target);
                paths.add(target.getPath());
            } catch (IOException e) {
                // A failed copy is only logged and the loop goes on, so paths can be shorter than
                // urls.
                Log.e(TAG, "copy failed: " + url, e);
            }
        }
        return paths;
    }

    /**
     * The nested finally blocks close the output before the input, and close both even when a read
     * or write throws.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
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
    }
}
