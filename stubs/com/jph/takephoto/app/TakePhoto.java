// Stand-in for TakePhoto 4.x (com.jph.takephoto) app.TakePhoto: picks or captures images through the system apps.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

public interface TakePhoto {

    /** Picks up to limit images from the gallery (one image when limit is 1). */
    void onPickMultiple(int limit);

    /** Like onPickMultiple; each image then goes through the crop step. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    void onPickFromGallery();

    /** Picks one image; the cropped result is written to outPutUri's file. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Takes a picture with the camera app; the photo ends up in outPutUri's file. */
    void onPickFromCapture(Uri outPutUri);

    /** Takes a picture; the cropped result is written to outPutUri's file. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Told the outcome of the permission check that ran before the current call. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
