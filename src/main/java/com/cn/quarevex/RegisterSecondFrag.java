/*
 * 注册认证第二步: the user picks a business-license photo and a shop photo, previews each, and uploads
 * it. The upload's hash comes back as an EventBus event and is stored in the register params held
 * by RegisterAct. "Next" advances only when both keys are present. pendingImageType links the
 * steps: a dialog choice sets it, takeSuccess reads it to pick the preview and tag the upload, and
 * it is saved in instance state so a result delivered after recreation still finds its target.
 */
package com.cn.quarevex;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.common.AppConfig;
import app.common.CustomerServiceLauncher;
import app.common.ImageUploader;
import app.common.ImageUtil;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.event.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册认证第二步
 */

public class RegisterSecondFrag extends BaseFragment2 implements View.OnClickListener {

    /**
     * Filled in by RegisterSecondFrag$$ViewBinder when onCreateView binds, and nulled in
     * onDestroyView.
     */
    @Bind(R.id.send_license_photo)
    LinearLayout sendLicensePhoto;
    @Bind(R.id.send_market_photo)
    LinearLayout sendMarketPhoto;
    @Bind(R.id.last)
    Button last;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.license_photo)
    SimpleDraweeView licensePhoto;
    @Bind(R.id.market_photo)
    SimpleDraweeView marketPhoto;
    @Bind(R.id.contactServer)
    TextView contactServer;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Taken from RegisterAct in initViews; refresh writes the uploaded hashes into it under the
     * two photo keys.
     */
    private HashMap<String, String> params;

    /**
     * Holds AppConfig.businessLicensePicKey or AppConfig.shopsPicKey for the photo currently being
     * picked.
     */
    private String pendingImageType;

    public RegisterSecondFrag() {
        new ImageUtil();
    }

    /*联系客服*/
    @OnClick(R.id.contactServer)
    public void setContactServer() {
        CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
    }

    public static BaseFragment createInstance() {
        BaseFragment fragment = new RegisterSecondFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restores the photo type so a picture returned after the fragment was recreated still
        // goes to the right preview and upload.
        if (savedInstanceState != null) {
            pendingImageType = savedInstanceState.getString("pendingImageType");
        }
        // Binding must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView, so upload results reach refresh only while
        // the view exists.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register_second;
    }

    private void initViews() {
        next.setOnClickListener(this);
        last.setOnClickListener(this);
        sendMarketPhoto.setOnClickListener(this);
        sendLicensePhoto.setOnClickListener(this);
        // The cast assumes the host activity is RegisterAct; the same holds in onClick and
        // takeSuccess.
        RegisterAct registerAct = (RegisterAct) getActivity();
        params = registerAct.getRegisterParams();
        contactServer.setText(StringUtils.buildText("", getString(R.string.txt_contactServer)));
    }

    @Override
    public void onClick(View v) {
        RegisterAct registerAct = (RegisterAct) getActivity();
        switch (v.getId()) {
            case R.id.last:
                registerAct.priview();
                break;
            case R.id.send_license_photo:
                selectLicensePhoto();
                break;
            case R.id.send_market_photo:
                selectMarketPhoto();
                break;
            case R.id.next:
                registerAct = (RegisterAct) getActivity();
                // A visible spinner means an upload is still running. Ignoring "next" here keeps
                // the step from advancing before refresh has stored the hash.
                if (progressBar.getVisibility() == View.VISIBLE)
                    return;
                // Both keys are written only by refresh, so this passes only after both uploads
                // have reported back.
                if (registerAct.getRegisterParams().get(AppConfig.businessLicensePicKey) == null || registerAct.getRegisterParams().get(AppConfig.shopsPicKey) == null) {
                     showMessage("请上传照片");
                } else {
                    registerAct.next();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingImageType", pendingImageType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取图片成功时回调
     */
    @Override
    public void takeSuccess(TResult result) {
        // Only the first image is used, and an empty result leaves the screen unchanged.
        ArrayList<TImage> images = result.getImages();
        if (ListUtils.isEmpty(images)) {
            return;
        }
        String filePath = result.getImages().get(0).getCompressPath();
        // The spinner stays until refresh receives the matching upload event.
        progressBar.setVisibility(View.VISIBLE);
        RegisterAct registerAct = (RegisterAct) getActivity();
        // The preview is shown from the local compressed file right away, before the upload
        // finishes.
        if (pendingImageType.equals(AppConfig.shopsPicKey)) {
            marketPhoto.setImageURI(Uri.fromFile((new File(filePath))));
        } else if (pendingImageType.equals(AppConfig.businessLicensePicKey)) {
            licensePhoto.setImageURI(Uri.fromFile((new File(filePath))));
        }
        // The type key travels with the upload; refresh later compares the event's qiNiuImgType
        // against the same keys.
        ImageUploader qiNiuUploader = new ImageUploader(filePath, pendingImageType, registerAct.getQiNiuToken());
        qiNiuUploader.upload();
    }

    /**
     * 上传营业执照
     */
    public void selectLicensePhoto() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's buttons carry an int tag. Tags 1 and 2 differ only in the second
                // pickPhoto argument, and any other tag does nothing.
                int type = (int) view.getTag();
                switch (type) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, 1);
                        // The type must be set before takeSuccess runs, because takeSuccess reads
                        // it to choose the preview.
                        pendingImageType = AppConfig.businessLicensePicKey;
                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, 1);
                        pendingImageType = AppConfig.businessLicensePicKey;
                        break;
                    default:
                        break;
                }
            }
        });
        pictureSelecctDialog.show();
    }

    /**
     * 上传市场照片
     */
    public void selectMarketPhoto() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = (int) view.getTag();
                switch (type) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, 1);
                        pendingImageType = AppConfig.shopsPicKey;
                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, 1);
                        pendingImageType = AppConfig.shopsPicKey;
                        break;
                    default:
                        break;
                }
            }
        });
        pictureSelecctDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage eventMessage) {
        // Other events posted on the bus are ignored here.
        if (EventMessage.matches(eventMessage, "qiNiuImg")) {
            HashMap<String, String> result = (HashMap<String, String>) eventMessage.getData();
            String qiNiuImgType = result.get("qiNiuImgType");
            String qiNiuImgHash = result.get("qiNiuImgHash");
            // The spinner is hidden on any upload event, even one whose type matches neither key.
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            // For example, a qiNiuImgType equal to shopsPicKey stores its hash under shopsPicKey.
            // An unknown type leaves params unchanged.
            if (AppConfig.businessLicensePicKey.equals(qiNiuImgType)) {
                params.put(AppConfig.businessLicensePicKey, qiNiuImgHash);
            } else if (AppConfig.shopsPicKey.equals(qiNiuImgType)) {
                params.put(AppConfig.shopsPicKey, qiNiuImgHash);
            }
        }
    }
}
