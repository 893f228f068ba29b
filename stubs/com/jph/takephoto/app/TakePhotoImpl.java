// Stand-in for TakePhoto 4.x (com.jph.takephoto) app.TakePhotoImpl: starts the system gallery/camera and copies the result to a file.
package com.jph.takephoto.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_FROM_CAPTURE = 1002;
    private static final int RC_PICK_FROM_GALLERY = 1005;
    private static final int RC_PICK_MULTIPLE = 1008;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    private PermissionManager.TPermissionType permissionType;
    /** File the camera writes to (or the thumbnail is saved to). */
    private String capturePath;
    /** Content Uri given by the caller for the capture, copied to capturePath afterwards. */
    private Uri captureTarget;
    private int limit = 1;
    /**
     * Where the crop step writes its result, or null when no crop was asked for. No cropping UI is
     * available here, so the crop step keeps the whole image.
     */
    private String cropOutputPath;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this(fragment.getActivity(), fragment, listener);
    }

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this(activity, null, listener);
    }

    private TakePhotoImpl(Activity activity, Fragment fragment, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("takephoto.capturePath");
            captureTarget = savedInstanceState.getParcelable("takephoto.captureTarget");
            limit = savedInstanceState.getInt("takephoto.limit", 1);
            cropOutputPath = savedInstanceState.getString("takephoto.cropOutput");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("takephoto.capturePath", capturePath);
        outState.putParcelable("takephoto.captureTarget", captureTarget);
        outState.putInt("takephoto.limit", limit);
        outState.putString("takephoto.cropOutput", cropOutputPath);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    private boolean waitingForPermission() {
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    @Override
    public void onPickMultiple(int limit) {
        if (waitingForPermission()) return;
        noCrop();
        pickMultiple(limit);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        if (waitingForPermission()) return;
        // Each image is its own crop result, kept where it was copied to.
        cropOutputPath = null;
        // No crop runs and options is ignored, unlike TakePhoto, which sends each picked image
        // through its crop step.
        pickMultiple(limit);
    }

    private void pickMultiple(int limit) {
        this.limit = Math.max(1, limit);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        // The limit is not passed to the system picker, so the user can select any number of
        // images, and onActivityResult keeps only the first limit of them, unlike TakePhoto, whose
        // own multi-select screen stops at the limit.
        if (this.limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        start(intent, RC_PICK_MULTIPLE);
    }

    @Override
    public void onPickFromGallery() {
        if (waitingForPermission()) return;
        noCrop();
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) return;
        // options is ignored, so aspect ratio, output size and withOwnCrop have no effect, unlike
        // TakePhoto, which crops according to these options.
        cropTo(outPutUri);
        start(new Intent(Intent.ACTION_PICK).setType("image/*"), RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (waitingForPermission()) return;
        noCrop();
        capture(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) return;
        cropTo(outPutUri);
        // The photo goes to a temporary file; the crop step writes outPutUri.
        capture(Uri.fromFile(newCacheFile("jpg")));
    }

    private void noCrop() {
        cropOutputPath = null;
    }

    private void cropTo(Uri outPutUri) {
        cropOutputPath = outPutUri != null && ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())
                ? outPutUri.getPath() : newCacheFile("jpg").getAbsolutePath();
    }

    /** The crop step: without a cropping screen the whole image is kept, written to the crop output. */
    private String crop(String path) throws IOException {
        if (cropOutputPath == null) return path;
        File out = new File(cropOutputPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (!out.getAbsolutePath().equals(new File(path).getAbsolutePath())) {
            copy(Uri.fromFile(new File(path)), out);
        }
        return out.getAbsolutePath();
    }

    private void capture(Uri outPutUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureTarget = null;
        File file;
        if (outPutUri != null && ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme()) && outPutUri.getPath() != null) {
            file = new File(outPutUri.getPath());
        } else {
            captureTarget = outPutUri;
            file = newCacheFile("jpg");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        capturePath = file.getAbsolutePath();
        Uri output = captureTarget != null ? captureTarget : providerUri(file);
        if (output != null) {
            // Without a FileProvider the camera app only returns a thumbnail in the "data" extra.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == RC_PICK_FROM_CAPTURE) {
                listener.takeSuccess(TResult.of(TImage.of(crop(finishCapture(data)), TImage.FromType.CAMERA)));
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                listener.takeFail(TResult.of((TImage) null), "没有获取到图片");
                return;
            }
            int max = requestCode == RC_PICK_MULTIPLE ? limit : 1;
            ArrayList<TImage> images = new ArrayList<>();
            for (int i = 0; i < uris.size() && i < max; i++) {
                images.add(TImage.of(crop(toFilePath(uris.get(i))), TImage.FromType.OTHER));
            }
            listener.takeSuccess(TResult.of(images));
        } catch (IOException e) {
            listener.takeFail(TResult.of((TImage) null), "图片读取失败: " + e.getMessage());
        }
    }

    private String finishCapture(Intent data) throws IOException {
        File file = new File(capturePath == null ? newCacheFile("jpg").getAbsolutePath() : capturePath);
        if (captureTarget != null) {
            copy(captureTarget, file);
        }
        if (!file.exists() || file.length() == 0) {
            Object thumbnail = data == null ? null : data.getExtras() == null ? null : data.getExtras().get("data");
            if (!(thumbnail instanceof Bitmap)) {
                throw new IOException("camera returned no picture");
            }
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return file.getAbsolutePath();
    }

    /** A file Uri is used as is; any other Uri is copied into the app's cache. */
    private String toFilePath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        String type = activity.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File file = newCacheFile(ext == null ? "jpg" : ext);
        copy(uri, file);
        return file.getAbsolutePath();
    }

    private void copy(Uri from, File to) throws IOException {
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                throw new IOException("cannot open " + from);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    private File newCacheFile(String ext) {
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 10000 + "." + ext);
    }

    /** content:// Uri for file through the app's FileProvider, or null when the app declares none. */
    private Uri providerUri(File file) {
        String authority = activity.getPackageName() + ".fileprovider";
        if (activity.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(activity, authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of((TImage) null), "没有可用的相机或相册应用");
        }
    }
}
