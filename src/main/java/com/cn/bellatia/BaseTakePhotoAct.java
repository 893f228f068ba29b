/*
 * Base activity that adds photo capture, screenshot sharing, a progress dialog and load-result
 * views to its subclasses. TakePhoto is built lazily through getTakePhoto(), and the lifecycle
 * callbacks forward to it. Its permission requests come back through invoke() and
 * onRequestPermissionsResult, linked by pendingInvoke. A PhotoWatcher lives only between onStart
 * and onStop and opens a ShareDialog for each new screenshot path. The activity is registered on
 * EventBus from onCreate to onDestroy, so a broadcast event can close every subclass screen except
 * the main page.
 */
package com.cn.bellatia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cn.quaroro.ApiClient;
import com.cn.bellatia.share.PhotoWatcher;
import com.cn.bellatia.share.ShareDialog;
import com.cn.bellatia.widget.ProgressDlg;
import com.cn.zalrefen.LoadingHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.SpannablePriceFormatter;
import app.event.EventMessage;
import app.util.DensityUtils;
import app.core.util.TextBuilder;
import app.util.ToastUtil;

import com.cn.bellatia.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTakePhotoAct extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener, Response.ErrorListener {

    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    public String REQUEST_TAG = getClass().getSimpleName();

    private PhotoWatcher photoWatcher;

    protected TakePhoto takePhoto;
    /**
     * Set by invoke() when a permission prompt is pending, and handed back to PermissionManager
     * once the user answers.
     */
    private InvokeParam pendingInvoke;
    /**
     * Cleared by the first showLoadResult call, so later load results leave the views alone.
     */
    protected boolean firstLoad = true;
    ApiClient apiHandler;
    ShareDialog photoDialog;
    ProgressDlg progressDlg;
    protected LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before the activity's own onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        SpannablePriceFormatter priceHelper = new SpannablePriceFormatter(this);
        apiHandler = MyApplication.getApiHandler();
        TextBuilder textBuiler = new TextBuilder();
        // Paired with the unregister in onDestroy, so onActivytMessage only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        loadingHelper = new LoadingHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final AppPrefs sharedPreferenceHelper = new AppPrefs(this);
        // A new watcher is created on every start; onStop stops it and drops it.
        photoWatcher = PhotoWatcher.create(this);
        photoWatcher.setListener(new PhotoWatcher.PhotoListener() {
            @Override
            public void onImageCaptured(String path) {
                // Acts only on a non-empty path that differs from the last path stored in prefs,
                // so the same screenshot reported twice opens a single dialog.
                if (!TextUtils.isEmpty(path) && !sharedPreferenceHelper.getScreenShot().equals(path)) {
                    // Watching pauses while the dialog is open and resumes from the dismiss
                    // listener.
                    photoWatcher.stopWatching();
                    sharedPreferenceHelper.saveScreenShot(path);
                    SystemClock.sleep(300);
                    photoDialog = new ShareDialog(BaseTakePhotoAct.this);

                    photoDialog.setErrorListener(new ShareDialog.ErrorListener() {
                        @Override
                        public void onShareError(String message) {
                        }
                    });
                    photoDialog.setImagePath(path);
                    photoDialog.setScreenShotListener(photoWatcher);
                    // A failure to show is printed and swallowed, and the dismiss listener below
                    // is still attached.
                    try {
                        photoDialog.show();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // the watcher is released in onStop, the dialog may be dismissed later
                            if (photoWatcher != null) {
                                photoWatcher.startWatching();
                            }
                        }
                    });
                }
            }
        });
        photoWatcher.startWatching();
    }

    @Override
    protected void onStop() {
        super.onStop();
        photoWatcher.stopWatching();
        photoWatcher = null;
    }

    public void OnBack(View view) {
        finish();
    }

    public void showToast(String message) {
        DensityUtils.showToast(this, message, Toast.LENGTH_SHORT, true);
    }

    /**
     * Creates the dialog fragment lazily and adds it only when it is neither added nor showing, so
     * repeated calls do not stack copies.
     */
    public void showProgressDlg() {
        if (progressDlg == null) {
            progressDlg = new ProgressDlg();
        }

        if(!progressDlg.isAdded() && !progressDlg.isShowing()) {
            progressDlg.show(getSupportFragmentManager(), "progressDlg_");
        }
    }

    /**
     * Nulls the field after dismissing, so the next showProgressDlg builds a fresh fragment. When
     * no dialog exists the call does nothing.
     */
    public void dismissProgressDlg() {
        if (progressDlg != null) {
            progressDlg.dismiss();
            progressDlg = null;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.show(volleyError.getMessage());
        dismissProgressDlg();
    }

    /**
     * Makes the view visible at alpha 0, then animates it linearly to alpha 1 over 600 ms. A null
     * view is ignored.
     */
    protected void fadeIn(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            view.animate().alpha(1).setInterpolator(new LinearInterpolator()).setDuration(600).start();
        }
    }

    /**
     * Only the first call has an effect. On success the failure view is hidden and the content
     * fades in. On failure a network error message is set and the refresh spinner is hidden. The
     * layout must contain the ids used here.
     */
    protected void showLoadResult(boolean success) {
        if (firstLoad) {
            firstLoad = false;
            View contentView = findViewById(R.id.loadSuccess);
            if (success) {
                findViewById(R.id.loadFailed).setVisibility(View.GONE);
                fadeIn(contentView);
            } else {
                ((TextView) findViewById(R.id.message)).setText("网络错误，请检查您的网络");
                ProgressBar refreshIcon = (ProgressBar) findViewById(R.id.refreshIcon);
                refreshIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.veltelio.Session.onResume(this);
        // Analytics page tracking runs only outside debug builds; the session hook runs in both.
        if (!AppConfig.isDebug) {
            com.umeng.analytics.MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.veltelio.Session.onPause(this);
        if (!AppConfig.isDebug) {
            com.umeng.analytics.MobclickAgent.onPause(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, then releases the share dialog, the watcher if one is still held, and
        // the progress dialog.
        EventBus.getDefault().unregister(this);
        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }
        if (photoWatcher != null) {
            photoWatcher.stopWatching();
        }
        dismissProgressDlg();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivytMessage(EventMessage eventMessage) {
        // On the broadcast action every subclass finishes except the one whose simple name is
        // "MainPageAct".
        if (EventMessage.matches(eventMessage, AppConfig.broadCastAction)) {
            if (!"MainPageAct".equals(getClass().getSimpleName())) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type, then lets PermissionManager resume the
        // stored pendingInvoke on this TakePhoto listener.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, pendingInvoke, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this before each action. A WAIT result means a prompt is in progress, so
        // the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            this.pendingInvoke = invokeParam;
        }
        return permissionType;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy routes each TakePhoto call through invoke() for a permission check; the
            // result and permission listeners are both this activity.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public abstract void takeSuccess(TResult result);

    @Override
    public void takeFail(TResult result, String msg) {
        showToast("拍照失败");
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Forwarded before super so TakePhoto's pending capture state is saved with the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives TakePhoto the camera or gallery result so it can call takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
