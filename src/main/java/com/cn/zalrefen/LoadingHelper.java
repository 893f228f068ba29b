package com.cn.zalrefen;

import android.content.Context;
import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/**
 * Starts a TakePhoto pick: from the camera or from the album, cropped or not, up to a number of
 * images. The result comes back through the screen's takeSuccess.
 */
public class LoadingHelper {
    private final Context context;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    public void pickPhoto(TakePhoto takePhoto, boolean fromCamera, boolean crop) {
        pickPhoto(takePhoto, fromCamera, crop, 1);
    }

    public void pickPhoto(TakePhoto takePhoto, boolean fromCamera, boolean crop, int limit) {
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        if (fromCamera) {
            Uri imageUri = Uri.fromFile(newImageFile());
            if (crop) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
        } else if (limit > 1) {
            if (crop) {
                takePhoto.onPickMultipleWithCrop(limit, cropOptions);
            } else {
                takePhoto.onPickMultiple(limit);
            }
        } else {
            if (crop) {
                takePhoto.onPickFromGalleryWithCrop(Uri.fromFile(newImageFile()), cropOptions);
            } else {
                takePhoto.onPickFromGallery();
            }
        }
    }

    public void selectImage(TakePhoto takePhoto, boolean fromCamera, boolean crop) {
        pickPhoto(takePhoto, fromCamera, crop, 1);
    }

    // a new file under the cache dir for the camera or crop output
    private File newImageFile() {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "takephoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
