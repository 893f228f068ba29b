// Stand-in for the Qiyu (Unicorn) SDK (com.qiyukf.unicorn.api.ImageLoaderListener): result of UnicornImageLoader.loadImage.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable throwable);
}
