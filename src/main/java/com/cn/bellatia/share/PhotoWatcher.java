/*
 * Two ContentObservers, one for the external and one for the internal image store, are registered
 * only between startWatching and stopWatching; the watching flag blocks double registration and
 * makes late callbacks return without work. On each change the observer queries its store for the
 * newest row and passes that row's path to the listener when the path contains "screenshot" and
 * the row was added within ten seconds of now. The listener may be set or replaced at any time;
 * while it is null nothing is reported.
 */
package com.cn.bellatia.share;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new screenshots while started and reports each one's file path to
 * its listener.
 */
public class PhotoWatcher {
    // a new image counts as just taken within this many seconds
    private static final long MAX_AGE_SECONDS = 10;
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

    private final ContentResolver resolver;
    private final ContentObserver externalObserver;
    private final ContentObserver internalObserver;
    private PhotoListener listener;
    private boolean watching;

    private PhotoWatcher(Context context) {
        resolver = context.getContentResolver();
        // Callbacks are delivered through this main-looper handler, so onChange and the query in
        // checkNewest run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
    }

    public static PhotoWatcher create(Context context) {
        return new PhotoWatcher(context);
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    public void startWatching() {
        if (watching) {
            return;
        }
        watching = true;
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
    }

    public void stopWatching() {
        if (!watching) {
            return;
        }
        watching = false;
        resolver.unregisterContentObserver(externalObserver);
        resolver.unregisterContentObserver(internalObserver);
    }

    public void stopListen() {
        stopWatching();
    }

    // looks at the newest image of the store; reports it when it is a fresh screenshot
    private void checkNewest(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest image in the first row, the only
            // one read; columns 0 and 1 follow PROJECTION's order.
            cursor = resolver.query(contentUri, PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            // DATE_ADDED is in seconds since the epoch, so the clock is converted to match: added
            // at 1000 with now at 1007 gives 7, inside the window, while now at 1011 gives 11 and
            // is skipped; abs also accepts a date slightly ahead of the clock.
            long now = System.currentTimeMillis() / 1000;
            if (path != null && path.toLowerCase().contains("screenshot")
                    && Math.abs(now - dateAdded) <= MAX_AGE_SECONDS && listener != null) {
                listener.onImageCaptured(path);
            }
        } catch (RuntimeException e) {
            // no permission to read the media store: nothing to report
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (watching) {
                checkNewest(contentUri);
            }
        }
    }

    public interface PhotoListener {
        void onImageCaptured(String path);
    }
}
