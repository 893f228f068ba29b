/*
 * Base activity that hosts a WebView, loads its URL only after camera and storage permissions are
 * granted, and answers page file-upload requests. setContentView(int) finds the view, starts the
 * permission request, creates WebViewController and installs a chrome client. That client opens a
 * camera-or-gallery sheet and stores the page's callback in the static mFilePathCallback.
 * onActivityResult dispatches request code 11 (camera, using photoFile) or 12 (gallery). Every
 * outcome answers the callback with a Uri or null and then clears it. EventBus events make the
 * page go back, reload, or re-initialise.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import app.common.AppConfig;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.WebViewController;
import app.event.EventMessage;
import app.event.PathUtils;
import com.cn.zalrefen.ActionSheet;
import app.util.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseWebViewAct extends BaseAct implements WebViewController.WebViewListener {

    protected WebView webView;
    private Rationale permissionRequest = new PermissionRationale();
    WebViewController webHelper;
    private PermissionRationaleDialog permissionHelper = new PermissionRationaleDialog(this);
    /**
     * Static, so one pending upload callback is shared by all instances; it holds a Uri[] or a
     * single-Uri callback.
     */
    public static ValueCallback mFilePathCallback;
    /**
     * Set by openCamera and read by handleCameraResult once the camera returns.
     */
    private File photoFile;
    protected abstract int getWebViewId();

    // true on pages that show their own title bar
    protected boolean isNativeTitleEnabled() {
        return false;
    }

    // sets up the WebView again (bridge, clients, settings); setContentView must have run
    protected void initWebView() {
        webHelper.initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the WebView through the controller after the base class has finished its own
        // teardown.
        webHelper.destroyWebView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBack(EventMessage eventMessage) {
        // "webBack" walks the page history and finishes the activity at its start. A login-state
        // change reloads the page and re-initialises the bridge. The auction refresh event only
        // reloads.
        if (EventMessage.matches(eventMessage, "webBack")) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (EventMessage.matches(eventMessage, AppConfig.loginStateChangeAction)) {
            webView.reload();
            webHelper.initWebView();
        } else if (EventMessage.matches(eventMessage, "refresh_auction_detail")) {
            webView.reload();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain the id from getWebViewId(); the permission request, the
        // controller and the chrome client all use this view.
        webView = (WebView) findViewById(getWebViewId());
        loadUrlWithPermission();
        webHelper = new WebViewController(webView, this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Hands each page title to setTitle, which does nothing here unless a subclass
                // overrides it.
                setTitle(s);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the request is being handled; the callback is
                // answered later from onActivityResult or the sheet's listener.
                showPhotoChooser();
                mFilePathCallback = valueCallback;
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                showPhotoChooser();
                mFilePathCallback = uploadFile;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Toasts each JavaScript console message with its line and source.
                ToastUtil.show(consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * The page URL is loaded only in onGranted, so a denial leaves the WebView empty. Permanent
     * denial opens a settings dialog; otherwise a failure toast is shown.
     */
    private void loadUrlWithPermission() {
        com.yanzhenjie.permission.AndPermission.with(BaseWebViewAct.this)
                .rationale(permissionRequest)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        webView.loadUrl(getUrl());
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(BaseWebViewAct.this, permissions)) {
                            permissionHelper.showSettingsDialog(permissions);
                        } else {
                            showToast("获取权限失败");
                        }
                    }
                })
                .start();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
    }


    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void setTitle(String title) {
    }

    @Override
    public String getTitles() {
        return "";
    }

    @Override
    public void loadJS(String js) {
        webView.loadUrl(js);
    }


    public void sharePage(View view) {
        webHelper.share(this);
    }

    public void exiteAct() {
        finish();
    }

    @Override
    public void onBackPressed() {
        OnBack(null);
    }

    @Override
    public void OnBack(View view) {
        // The activity finishes only when the controller's handleBackPress returns true.
        if (webHelper.handleBackPress()) {
            super.OnBack(view);
        }
    }

    @Override
    public void onPageLoadFinished() {

    }

    @Override
    public void showFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }

    /**
     * Shows a sheet with camera and album items that cannot be cancelled by touch or back.
     */
    private void showPhotoChooser() {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.builder();
        actionSheet.addSheetItem("拍照", ActionSheet.ActionSheetColor.Blue, new ActionSheet.ActionSheetListener() {
            @Override
            public void onClick(int witch) {
                openCamera();
            }
        });
        actionSheet.addSheetItem("相册", ActionSheet.ActionSheetColor.Blue, new ActionSheet.ActionSheetListener() {
            @Override
            public void onClick(int witch) {
                openGallery();
            }
        });
        actionSheet.setCancelable(false);
        ActionSheet dialog = actionSheet.setCanceledOnTouchOutside(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // This listener answers the pending callback with null, so the page is not left waiting
        // when the sheet is closed without a choice.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilePathCallback();
            }
        });
    }


    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 12);
    }


    private void openCamera() {
        // Photos go into a "MyPictures" folder under the public Pictures directory, which is
        // created if missing.
        File pFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyPictures");
        if (!pFile.exists()) {
            pFile.mkdirs();
        }

        // Names the file IvMG_<current millis>.jpg, so each capture gets a new file.
        photoFile = new File(pFile + File.separator + "IvMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 the camera receives a FileProvider content Uri using the authority from
        // resources; older versions receive a plain file Uri.
        if (Build.VERSION.SDK_INT > 23) {
            Uri imageUriN = FileProvider.getUriForFile(this,
                    getResources().getString(R.string.file_authorities), photoFile);

            this.grantUriPermission(getPackageName(), imageUriN, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriN);
        } else {
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // Request code 11 sends the camera result to handleCameraResult.
        startActivityForResult(photoIntent, 11);
    }

    private void clearFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                handleCameraResult(resultCode);
                break;
            case 12:
                handleGalleryResult(resultCode, data);
                break;
        }
    }

    private void handleGalleryResult(int resultCode, Intent data) {
        if (mFilePathCallback != null) {
            // A null intent or a result other than OK both count as no selection.
            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            if (result != null) {
                // The content Uri is turned into a file path and then into a file Uri before being
                // handed to the page.
                String p = PathUtils.getPath(this, result);
                File file = new File(p);
                Uri urlImage = Uri.fromFile(file);
                // Above API 20 the callback takes an array; older callbacks take a single Uri.
                if (Build.VERSION.SDK_INT > 20) {
                    mFilePathCallback.onReceiveValue(new Uri[]{urlImage});
                } else {
                    mFilePathCallback.onReceiveValue(urlImage);
                }
                mFilePathCallback = null;
            } else {
                // A cancelled or empty pick still answers the callback with null so the page can
                // open the chooser again.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    private void handleCameraResult(int resultCode) {
        if (mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                // Uses the file reserved by openCamera, because the camera returns no data when
                // EXTRA_OUTPUT is set.
                Uri urlImage = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT > 20) {
                    mFilePathCallback.onReceiveValue(new Uri[]{urlImage});
                } else {
                    mFilePathCallback.onReceiveValue(urlImage);
                }
                mFilePathCallback = null;
            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }
}
