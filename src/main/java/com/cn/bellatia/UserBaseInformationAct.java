/*
 * Shows the user's profile and starts edits to it. onCreate requests an upload token and shows the
 * profile passed in the Intent, and each onResume reloads the profile from the server. Field edits
 * open UserBasicInformationEditAct, whose results return as EventBus messages whose id is the edit
 * type. A new avatar takes this path: picker, takeSuccess, ImageUploader, an upload event, then
 * saveHeadImage, which stores the URL on the server before the image view changes. uploadType and
 * uploadToken are the state this path shares.
 */
package com.cn.bellatia;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.InfoBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.common.AppConfig;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.common.ResponseUtils;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.event.ListUtils;
import app.core.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserBaseInformationAct extends BaseTakePhotoAct implements View.OnClickListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.head_portrait)
    SimpleDraweeView headPortrait;
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;
    @Bind(R.id.nick_name)
    TextView nickName;
    @Bind(R.id.tel_phone)
    TextView phoneNum;
    @Bind(R.id.tel_num)
    TextView telNum;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.invite_layout)
    RelativeLayout inviteLayout;
    @Bind(R.id.invite_code)
    TextView inviteCode;
    /**
     * Starts as the InfoBean from the Intent and is replaced by each successful reload. It may
     * stay null, which the modify methods allow for.
     */
    private InfoBean info;
    /**
     * Set to the head-image key when an option is picked in the dialog. takeSuccess uploads only
     * when it matches that key.
     */
    private String uploadType;
    /**
     * Null until the token request succeeds. An image picked before then is not uploaded; the
     * token is requested again and the user is told to retry.
     */
    private String uploadToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_base_information);
        ButterKnife.bind(this);

        // Requested at creation so that a token is usually ready before the user picks an image.
        requestUploadToken();
        StatusBarUtils.setColor(this, R.color.white);
        StatusBarUtils.applyStyle(this);
        initView();
    }

    private void initView() {

        back.setOnClickListener(this);

        info = (InfoBean) getIntent().getSerializableExtra("infoBean");

        GenericDraweeHierarchy roundingParams = headPortrait.getHierarchy();
        roundingParams.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        //没有头像时显示默认图片
        if (info == null || info.getFavicon() == null) {
            headPortrait.setImageURI(Uri.parse("res://" + getPackageName() + "/2131623998"));
        }

        //　展示获得的数据
        if (info != null) {
            // With no profile in the Intent, the fields stay empty until the reload in onResume
            // fills them.
            showInfo();
        }
    }

    private void requestUploadToken() {
        apiHandler.getUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson's getString returns null for a missing key, so a reply without uptoken
                // leaves the previous token in place.
                if (response != null && response.getString("uptoken") != null) {
                    uploadToken = response.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed token request is only logged. uploadToken keeps its value, so
                // takeSuccess will ask for a token again if it is still null.
                error.printStackTrace();
            }
        }, REQUEST_TAG);
    }

    /**
     * 上传头像图片
     */
    public void uploadHeadImage() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option view carries an Integer tag. Tags 1 and 2 call selectImage with true
                // and false as the first flag, and any other tag does nothing.
                int type = (int) v.getTag();
                switch (type) {
                    case 1:
                        loadingHelper.selectImage(takePhoto, true,
                                true);
                        uploadType = AppConfig.userHeadImgKey;
                        break;
                    case 2:
                        loadingHelper.selectImage(takePhoto, false,
                                true);
                        uploadType = AppConfig.userHeadImgKey;
                        break;
                    default:
                        break;
                }
            }
        });

        pictureSelecctDialog.show();
    }

    /**
     * 从网络加载用户数据
     */
    private void loadData() {
        apiHandler.getUserInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    // On success the reply's data replaces info, so later edit screens are filled
                    // with fresh values. A failed reply or a null parse keeps the old info.
                    info = apiHandler.parseObject(ResponseUtils.getData(response), InfoBean.class);
                    if (info != null) {
                        showInfo();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show(error.getMessage());
            }
        });
    }

    /**
     * 展示用户信息
     */
    private void showInfo() {
        nickName.setText(info.getName());
        phoneNum.setText(info.getMobileNumber());
        telNum.setText(info.getPhoneNumber());
        email.setText(info.getEmail());
        inviteCode.setText(info.getInvitationCode());

        // The invite row is hidden when the code is null or empty.
        inviteLayout.setVisibility(TextUtils.isEmpty(info.getInvitationCode()) ? View.GONE : View
                .VISIBLE);

        // Without a favicon URL the avatar keeps whatever image it already shows, such as the
        // default set in initView.
        if (info.getFavicon() != null) {
            headPortrait.setImageURI(Uri.parse(info.getFavicon()));

            headPortrait.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.head_portrait_in));
        }

    }

    /**
     * 修改头像
     */
    public void modifyHead(View view) {
        uploadHeadImage();
    }

    public void modifyNickName(View view) {
        Bundle bundle = new Bundle();
        // type tells the edit screen which field to edit and comes back as the event id that
        // setPropery matches. value fills the editor only when info is known.
        bundle.putInt("type",UserBasicInformationEditAct.NICKE_NAME);
        if (info != null) {
            bundle.putString("value",info.getName());
        }
        IntentLauncher.openUserBasicInformationEdit(this,bundle);
    }

    public void modifyTelNumber(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",UserBasicInformationEditAct.TEL_PHONE);
        if (info != null) {
            bundle.putString("value",info.getPhoneNumber());
        }
        IntentLauncher.openUserBasicInformationEdit(this,bundle);
    }

    public void modifyEmail(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",UserBasicInformationEditAct.EMAIL);
        if (info != null) {
            bundle.putString("value",info.getEmail());
        }
        IntentLauncher.openUserBasicInformationEdit(this,bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPropery (EventMessage event) {
        // Event ids are the edit type as a string, for example "1" for the nickname, and each
        // branch casts the event data to String.
        if (EventMessage.matches(event,UserBasicInformationEditAct.NICKE_NAME + "")) {
            String name = (String) event.getData();
            nickName.setText(name);
        }
        // A telephone edit updates telNum, the view filled from getPhoneNumber, which matches the
        // value modifyTelNumber sent.
        if (EventMessage.matches(event,UserBasicInformationEditAct.TEL_PHONE + "")) {
            String phone = (String) event.getData();
            telNum.setText(phone);
        }
        if (EventMessage.matches(event,UserBasicInformationEditAct.EMAIL + "")) {
            String emailStr = (String) event.getData();
        email.setText(emailStr);
        }
    }

    @Override
    public void onClick(View v) {
        int clickID = v.getId();
        switch (clickID) {
            // Only the back view registers this listener here, so no other id is handled.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Runs on every resume, including the first, so returning from an edit screen reloads the
     * profile from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 更新用户数据
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //----------------------- take photo回调 --------------------------->
    @Override
    public void takeSuccess(TResult result) {
        // Nothing happens when the picker returns no images.
        if(ListUtils.isEmpty(result.getImages())) return;
        if (AppConfig.userHeadImgKey.equals(uploadType)) {
            if (uploadToken == null) {
                requestUploadToken();
                showToast("上传失败，请重试");
                return;
            }
            // Each returned image is uploaded from its compressed file with its own ImageUploader,
            // using the current type and token.
            for (TImage tImage : result.getImages()) {
                String imagPath = tImage.getCompressPath();
                ImageUploader imageUploader = new ImageUploader(imagPath, uploadType, uploadToken);
                imageUploader.upload();
            }
        }
    }

    //  -------------七牛图片上传回调---------------------------->
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHead(EventMessage event) {
        if (EventMessage.matches(event, "qiNiuImg")) {
            // The event data must be a HashMap that holds the image type and the stored key.
            HashMap<String, String> qiniuParam = (HashMap<String, String>) event.getData();
            String type = qiniuParam.get("qiNiuImgType");
            String key = qiniuParam.get("qiNiuImgHash");

            if (AppConfig.userHeadImgKey.equals(type)) {
                // The public URL is the upload host, then /img/, then the key; for example, key k1
                // gives uploadHost + "/img/k1".
                final String headImg = AppConfig.uploadHost + "/img/" + key;
                //更新UI
                saveHeadImage(headImg);
            }
        }
    }

    /**
     * 将新的头像保存在服务端
     */
    private void saveHeadImage(final String headImg) {
        // The avatar changes only after the server accepts the new URL. A rejected save shows the
        // server's message, and a network error shows a generic toast.
        apiHandler.updateHeadImage(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    headPortrait.setImageURI(Uri.parse(headImg));
                    headPortrait.startAnimation(AnimationUtils.loadAnimation
                            (getApplicationContext(),R.anim.head_portrait_in));
                }else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, headImg, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("保存失败");
            }
        });
    }

}
