/*
 * Extends BaseFragment for pages that take or pick photos through the TakePhoto library. The
 * TakePhoto instance is created lazily and wrapped in a proxy whose invoke hook checks permissions
 * first. When that check has to wait for the user, the call's InvokeParam is kept and later handed
 * to PermissionManager along with the permission result. The fragment forwards onCreate,
 * onSaveInstanceState and onActivityResult to TakePhoto so it can keep its state and deliver its
 * results to takeSuccess, takeFail or takeCancel.
 */
package com.cn.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cn.zalrefen.LoadingHelper;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

/**
 * BaseFragment for the form pages that pick photos: wires TakePhoto results and their permission
 * checks. The inflated layout is also known as contentView. Subclasses must supply takeSuccess.
 */
public abstract class BaseFragment2 extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {

    protected View contentView;
    protected TakePhoto takePhoto;
    protected LoadingHelper photoHelper;
    private InvokeParam pendingInvoke;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its own state before the fragment's
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call inflates the layout into rootView and sets the ApiClient fields, so
        // contentView and photoHelper can only be set after it.
        super.onCreateView(inflater, container, savedInstanceState);
        photoHelper = new LoadingHelper(getActivity());
        contentView = rootView;
        return rootView;
    }

    public TakePhoto getTakePhoto() {
        // onCreate, onSaveInstanceState and onActivityResult all go through this getter, so they
        // share one lazily built instance whichever of them runs first.
        if (takePhoto == null) {
            // the proxy passes each call through invoke for a permission check first
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType permissionType = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is now outstanding; the invocation is kept for
        // onRequestPermissionsResult, and a later WAIT replaces any earlier one.
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            this.pendingInvoke = invokeParam;
        }
        return permissionType;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type, then passes it with the kept
        // invocation to handlePermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, pendingInvoke, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto is called first so it can turn camera or gallery results into takeSuccess or
        // takeFail before the base class handles the result.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public abstract void takeSuccess(TResult result);

    @Override
    public void takeFail(TResult result, String msg) {
        // The same toast appears whatever msg holds, and msg itself is not shown.
        showToast("拍照失败");
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Called when an input takes the focus: the window resizes so the keyboard leaves it visible.
     */
    protected void prepareInput() {
        if (getActivity() != null) {
            // The mode is set on the activity's window, so it stays in effect for the rest of that
            // activity, not just for this fragment's input.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
