/*
 * Runs a screen where a work post is composed from a product attribute, a car type, a title and
 * rich content mixing text, images and at most one video, and then saved as a draft or published.
 * When a WorkBean arrives in the intent, its contentJson is parsed and each item is posted to
 * messageHandler, which puts the text, images and video back into the RichEditor at increasing
 * positions. Picked images and a video's thumbnail go through ImageUploader, and their results
 * return as EventMessage events to refresh. refresh either inserts the image or stores the cover
 * and then requests video upload authorisation, which starts the video upload client. submitWork
 * checks the fields, turns the editor blocks into both HTML and a JSON item list, and posts them
 * through apiHandler.saveWork.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.ProductAttrBean;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.jalnenex.WorkBean;
import com.cn.jalnenex.WorkContentItemBean;
import com.cn.bellatia.widget.ConfirmCancelDialog;
import com.cn.bellatia.widget.DataImageView;
import com.cn.bellatia.widget.RichEditor;
import com.cn.bellatia.widget.SingleTextDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.common.AppConfig;
import app.common.ImageUploader;
import app.common.IntentLauncher;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.ProductAttrHolder;
import app.common.ResponseUtils;
import app.common.TrackingEvents;
import app.dialog.ImageSelectDialog;
import app.dialog.VideoSelectDialog;
import app.event.EventMessage;
import app.event.FileUtil;
import app.event.BitmapUtils;
import app.event.ListUtils;
import app.event.PathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品草稿编辑与发布页
 */
public class UploadWorkDraftAct extends BaseTakePhotoAct {

    @Bind(R.id.iv_work_upload_back)
    ImageButton mBack; // 返回按钮
    @Bind(R.id.rl_menu_upload_work)
    RelativeLayout mRlToolBar; // 工具栏布局容器
    @Bind(R.id.tv_work_prod)
    TextView mWorkProd; // 产品属性
    @Bind(R.id.tv_work_car_type)
    TextView mWorkCarType; // 适用车型
    @Bind(R.id.et_work_title)
    EditText mEtTitle; // 作品标题
    @Bind(R.id.re_work_content)
    RichEditor mContent;// 作品正文
    /**
     * Enabled and clickable only while mContent holds focus, as set up in setupFocusListener.
     */
    @Bind(R.id.ib_work_picture)
    ImageButton mIbPic;
    /**
     * Follows the same focus rule as mIbPic; onClick also refuses a second video.
     */
    @Bind(R.id.ib_work_video)
    ImageButton mIbVideo;
    /**
     * Keyboard toggle whose background switches between the plain and filled keyboard icons in
     * onClick.
     */
    @Bind(R.id.ib_work_red)
    ImageButton mIbKeyboard;
    @Bind(R.id.iv_work_tool_container)
    LinearLayout mToolContainer;
    @Bind(R.id.tv_work_save_draft)
    TextView mSaveDraft;
    @Bind(R.id.tv_work_upload)
    TextView mUpload;
    /**
     * Its visibility also serves as the pending-image flag: takeSuccess shows it, refresh hides
     * it, and onClick refuses a new picture pick while it is visible.
     */
    @Bind(R.id.pb_upload_work)
    ProgressBar mProgressBar;

    /**
     * The class's simple name, passed as the request tag to apiHandler calls.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Stays null until loadProductDetail succeeds; the product button and the skuBean event in
     * refresh both read it.
     */
    private ResProductAppNewVer productDetail;
    // 商品规格属性集合
    private LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> saleAttrMap = new LinkedHashMap<>();
    private WorkBean workBean; // 作品草稿箱页传进来的实体映射
    private ProgressDialog progressDialog;
    /**
     * Set by submitWork to the first image block's path and used as the cover when the work has no
     * video.
     */
    private String firstImagePath; // 文本包含的第一张图片路径
    private long carModelId;     // 车型ID
    /**
     * Comes from the draft or from the upload-auth response; submitWork refuses a video post while
     * this is null and sends an empty string when there is no video.
     */
    private String videoId;         // 视频ID
    /**
     * Replaced by the skuBean event and sent as a decimal string, so it goes as "0" if neither the
     * draft nor a selection set it.
     */
    private long skuId; // 作品发布页规格信息传递过来的skuID
    private long spuId; // 作品草稿页传递过来的spuID
    /**
     * For a video, refresh sets this to the uploaded thumbnail's URL; without a video, submitWork
     * overwrites it with firstImagePath or a sample image.
     */
    private String coverUrl; // 视频封面图地址
    private String videoPath; // 视频路径
    /**
     * True for a loaded draft; false after a new pick until the upload client reports success, and
     * onFailure resets it to false.
     */
    private boolean videoUploaded; // 视频是否上传完成
    /**
     * Set only by a video pick; refresh uses it to decide whether a thumbnail result should start
     * video authorisation.
     */
    private String videoFileName;
    /**
     * Created in initView; startVideoUpload calls init, addFile and start on it in that order.
     */
    private vod.upload.UploadClient uploadManager;
    /**
     * 七牛上传图片需要的凭证TOKEN
     */
    private String uploadToken;
    /**
     * Set before each upload: workPicKey for picked pictures, firstImgKey for a video thumbnail.
     * takeSuccess uploads only when it equals workPicKey.
     */
    private String uploadType;  // 七牛上传图片类型标识

    // 权限是否已授予
    private boolean permissionGranted;

    /**
     * Prepended to the video file name to form the storage object name, so /sdcard/a.mp4 is stored
     * as uploadtest/a.mp4.
     */
    private String ossDirectory = "uploadtest/";
    /**
     * 按内容类型把草稿内容依次插入编辑器
     */
    private Handler messageHandler = new Handler() {
        // Created on the main thread during construction, so messages are handled there after
        // onCreate returns, not inside fillWorkFromBean.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries the item content and arg1 its target index in the editor;
            // fillWorkFromBean sets both.
            String itemContent = (String) msg.obj;
            int index = msg.arg1;
            // what values 301, 302 and 303 select text, image and video insertion, and any other
            // value is ignored.
            switch (msg.what) {
                case 301:
                    insertText(itemContent, index);
                    break;
                case 302:
                    insertImageAt(itemContent, index);
                    break;
                case 303:
                    // The video uses coverUrl as it stands when the message is handled; for a
                    // draft, onCreate has already set it from the draft's cover.
                    insertVideoAt(itemContent, index, coverUrl);
                    break;
            }
        }
    };
    /**
     * 权限说明
     */
    private Rationale permissionRationale = new PermissionRationale();
    /**
     * Shows the settings dialog when a permission has been denied permanently.
     */
    private PermissionRationaleDialog permissionHandler= new PermissionRationaleDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setContentView(R.layout.act_upload_work_draft);
        // Binding after setContentView lets the layout's views be found; ButterKnife fails on any
        // required id missing from the layout.
        ButterKnife.bind(this);
        OSSLog.enableLog();
        // 请求权限
        requestPermissions();
        // 获取七牛上传图片凭证TOKEN
        requestUploadToken();
        // 初始化视图
        initView();
        // Without a workBean extra the field stays null and the draft-restore branch is skipped.
        WorkBean workBean = (WorkBean) getIntent().getSerializableExtra("workBean");
        this.workBean = workBean;
        // Draft ids are copied only while spuId is still 0. videoUploaded is set true so a saved
        // draft's video passes submitWork's upload check without a new upload.
        if (workBean != null && spuId == 0) {
            spuId = workBean.spuId;
            videoId = workBean.videoId;
            coverUrl = workBean.cover;
            videoUploaded = true;
            skuId = workBean.skuId;
            // Runs after initView, so progressDialog exists by the time the posted insert messages
            // are handled.
            fillWorkFromBean();
        }
        // 加载产品详情
        loadProductDetail();
        // 正文获得焦点时才可插入图片和视频
        setupFocusListener();
    }

    /**
     * 作品草稿页传递过来的Json字符串,进行转化并写入相应模块
     */
    private void fillWorkFromBean() {
        // The product label is the product name and attribute value three spaces apart, so "A" and
        // "B" show as "A   B".
        WorkBean.ResCaseProductAttrBean resCaseProductAttrBean = workBean.resCaseProductAttrBean;
        mWorkProd.setText(resCaseProductAttrBean.productName + "   " + resCaseProductAttrBean.productAttrValue);
        mWorkCarType.setText(workBean.car);
        carModelId = workBean.carModelId;
        mEtTitle.setText(workBean.caseTitle);
        Gson gson = new Gson();
        // contentJson is a JSON array of WorkContentItemBean in editor order, the same item shape
        // that submitWork writes.
        List<WorkContentItemBean> itemBeanList = gson.fromJson(workBean.contentJson, new TypeToken<ArrayList<WorkContentItemBean>>() {
        }.getType());
        // editPosition counts only the items actually posted, so skipped items leave no gaps: for
        // [text, empty video, img] the text goes to 0 and the image to 1.
        int editPosition = 0;
        for (int i = 0; i < itemBeanList.size(); i++) {
            if ("text".equals(itemBeanList.get(i).type)) {
                if (itemBeanList.get(i).itemContent == null && TextUtils.isEmpty(itemBeanList.get(i).itemContent)) {
                    continue;
                } else {
                    Message message = Message.obtain();
                    message.what = 301;
                    message.obj = itemBeanList.get(i).itemContent;
                    message.arg1 = editPosition;
                    messageHandler.sendMessage(message);
                    editPosition++;
                }
            } else if ("img".equals(itemBeanList.get(i).type)) {
                Message message = Message.obtain();
                message.what = 302;
                message.obj = itemBeanList.get(i).itemContent;
                message.arg1 = editPosition;
                messageHandler.sendMessage(message);
                editPosition++;
            } else if ("video".equals(itemBeanList.get(i).type)) {
                // Video items with empty content are skipped and take no position.
                if (!TextUtils.isEmpty(itemBeanList.get(i).itemContent)) {
                    Message message = Message.obtain();
                    message.what = 303;
                    message.obj = itemBeanList.get(i).itemContent;
                    message.arg1 = editPosition;
                    messageHandler.sendMessage(message);
                    editPosition++;
                }
            }
        }
    }

    /**
     * 请求视频上传的凭证
     *
     * @param fileName 文件名称
     * @param fileTitle 文件标题
     */
    private void requestVideoUploadAuth(String fileName, String fileTitle) {
        // Asks the server for an upload address and authorisation for the named file. On success
        // videoId is replaced before the upload starts, so a later submit sends the new id.
        apiHandler.getVideoUploadAuth(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    JSONObject m = ResponseUtils.getDataObject(response);
                    // 上传服务地址
                    String uploadAddress = m.getString("uploadAddress");
                    // 上传凭证
                    String uploadAuth = m.getString("uploadAuth");
                    // 视频ID
                    videoId = m.getString("videoId");
                    startVideoUpload(uploadAddress, uploadAuth);
                } else {
                    // A non-success response only shows a toast; videoId keeps its previous value
                    // and no upload starts.
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(error.getMessage());
            }
        }, fileName, fileTitle);
    }

    private void initView() {
        // One dialog is shared by all four insert methods; each shows it, and its completion or
        // error dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在插入图片...");
        // Outside touches do not cancel it, so it stays up until an insert finishes.
        progressDialog.setCanceledOnTouchOutside(false);

        // The client is only created here; startVideoUpload configures it with keys and callbacks.
        uploadManager = new vod.upload.UploadClient(this);
    }

    private void setupFocusListener() {
        // Both insert buttons are enabled only while the content editor has focus, so moving focus
        // to the title disables them.
        mContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIbPic.setEnabled(hasFocus);
                mIbPic.setClickable(hasFocus);
                mIbVideo.setEnabled(hasFocus);
                mIbVideo.setClickable(hasFocus);
            }
        });
    }

    private void loadProductDetail() {
        // Fetches the product for spuId, which is the draft's spuId when a draft was passed in.
        apiHandler.getProductDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    // 产品详情
                    productDetail = apiHandler.parseObject(ResponseUtils.getData(response), ResProductAppNewVer.class);
                    // With no product or no sale attributes, saleAttrMap stays empty.
                    // productDetail may still be set, so the attribute screen can open with an
                    // empty map.
                    if (productDetail == null || ListUtils.isEmpty(productDetail.getSaleAttr())){
                        return;
                    }
                    buildSaleAttrMap();
                } else {
                    showToast(ResponseUtils.getMessage(response));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only reports a failed load, and no retry is made here.
                showLoadResult(false);
            }
        }, spuId, tag);
    }

    /**
     * 根据productDetail构造saleAttrMap
     */
    private void buildSaleAttrMap() {
        // Builds, for each sale attribute in order, a map from each value to the set of sku ids
        // that offer it. A first pass groups ids by value position, and a second pass copies those
        // groups into ProductAttrBeans.
        List<String> saleAttr = productDetail.getSaleAttr();
        List<ResProductAppNewVer.SkusBean> skus = productDetail.getSkus();
        productDetail.getAttrValues();

        //辅助map：如Map<Id,HashMap<颜色,Set<id>>>  Map<Id,HashMap<尺寸,Set<id>>>  Map<Id,HashMap<销量,Set<id>>>
        HashMap<Integer, HashMap<String, Set<Long>>> mapAssist = new HashMap<>();
        for (int i = 0; i < skus.size(); i++) {
            ResProductAppNewVer.SkusBean skusBean = skus.get(i);
            List<String> saleAttrValue = skusBean.getSaleAttrValue();
            for (int j = 0; j < saleAttrValue.size(); j++) {
                String attrValue = saleAttrValue.get(j);
                HashMap<String, Set<Long>> setMap = new HashMap<>();
                HashSet<Long> idSet = new HashSet<>();
                // Reuses the value map already stored for position j; otherwise the new empty map
                // is stored below.
                if (mapAssist.get(j) != null) {
                    setMap = mapAssist.get(j);
                }
                // Reuses the id set already collected for this value, so ids add up across skus.
                if (mapAssist.get(j) != null && mapAssist.get(j).containsKey(attrValue)) {
                    idSet = (HashSet<Long>) mapAssist.get(j).get(attrValue);
                }
                idSet.add(skusBean.getSkuId());
                setMap.put(attrValue, idSet);
                mapAssist.put(j, setMap);
            }
        }
        // Attribute names are matched to sku values by position i, so saleAttr must follow the
        // same order as each sku's saleAttrValue.
        for (int i = 0; i < saleAttr.size(); i++) {
            LinkedHashMap<String, ProductAttrBean> attrBeanLinkedHashMap = new LinkedHashMap<>();

            for (int k = 0; k < skus.size(); k++) {
                ResProductAppNewVer.SkusBean skusBean = skus.get(k);
                List<String> saleAttrValue = skusBean.getSaleAttrValue();
                // Skus with no values, or with fewer values than i, add nothing to this attribute.
                if (ListUtils.isEmpty(saleAttrValue))continue;
                if (i < saleAttrValue.size()) {
                    String key = saleAttrValue.get(i);
                    // Only the first sku that shows a value creates its bean, which keeps
                    // first-seen order; in the example, attribute 0 becomes Red then Blue, and
                    // attribute 1 becomes M then L.
                    if (!attrBeanLinkedHashMap.containsKey(key)) {
                        // 对应属性的sku id列表
                        Set<Long> productIdSet = mapAssist.get(i).get(key);
                        ProductAttrBean productAttrBean = new ProductAttrBean();
                        productAttrBean.setProductId(productIdSet);
                        // 初始时第一个规格的属性可选,其他规格属性均为不可选状态
                        if (i == 0) {
                            // Values of the first attribute start as can_selected, and values of
                            // every later attribute start as no_selected.
                            productAttrBean.setState("can_selected");
                        } else {
                            productAttrBean.setState("no_selected");
                        }
                        // 规格属性
                        attrBeanLinkedHashMap.put(key, productAttrBean);
                    }
                }
            }
            // 规格属性
            saleAttrMap.put(saleAttr.get(i), attrBeanLinkedHashMap);
        }
    }

    /**
     * 请求运行时权限,被拒绝时给出相应处理
     */
    private void requestPermissions(){
        // Camera and storage groups are requested together. permissionGranted becomes true only in
        // the granted callback, and the video button checks it before opening the picker.
        com.yanzhenjie.permission.AndPermission.with(this)
                .rationale(permissionRationale)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> grantedPermissions) {
                        permissionGranted = true;
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> deniedPermissions) {
                        // A permanently denied permission gets the settings dialog, any other
                        // denial gets a toast, and both paths clear the flag.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(UploadWorkDraftAct.this, deniedPermissions)) {
                            permissionHandler.showSettingsDialog(deniedPermissions);
                        } else {
                            showToast("获取权限失败");
                        }
                        permissionGranted = false;
                    }
                }).start();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Receives the picked or captured photos; an empty result changes nothing.
        if (ListUtils.isEmpty(result.getImages())) {
            return;
        }
        // With no token the pick is dropped: a new token is requested and the user is asked to
        // retry.
        if (uploadToken == null) {
            requestUploadToken();
            showToast("上传失败，请重试");
            return;
        }
        // Shown before the uploads start. The first image event in refresh hides it, so with
        // several images it disappears after the first one returns.
        mProgressBar.setVisibility(View.VISIBLE);
        // Uploads run only when the picture dialog has set uploadType to workPicKey, one uploader
        // per image using its compressed path.
        if (AppConfig.workPicKey.equals(uploadType)) {
            for (TImage image : result.getImages()) {
                // 本地图片在手机的路径
                String imgPath = image.getCompressPath();
                //创建一个上传对象
                ImageUploader qiniuUploader = new ImageUploader(imgPath, uploadType, uploadToken);
                // 开始上传
                qiniuUploader.upload();
            }
        }
    }

    /**
     * 请求获取七牛云图片存储凭证
     */
    private void requestUploadToken() {
        // Stores the token only when the response holds uptoken. A failure leaves uploadToken as
        // it was, and takeSuccess requests a token again when it is null.
        apiHandler.getUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.getString("uptoken") != null) {
                    uploadToken = jsonObject.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                showToast("获取上传凭证失败");
            }
        }, tag);
    }

    /**
     * 选择图片
     */
    public void uploadWorkImage() {
        // Dialog tags 1 and 2 both call pickPhoto with the same limit argument and differ only in
        // the first flag. uploadType is set right after the call, and takeSuccess reads it.
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                switch (tag) {
                    case 1:
                        loadingHelper.pickPhoto(takePhoto, true, false, 10);
                        uploadType = AppConfig.workPicKey;
                        break;
                    case 2:
                        loadingHelper.pickPhoto(takePhoto, false, false, 10);
                        uploadType = AppConfig.workPicKey;
                        break;
                    default:
                        break;
                }
            }
        });
        pictureSelecctDialog.show();
    }

    /**
     * 选择视频
     */
    public void uploadWorkVideo() {
        VideoSelectDialog videoSelecctDialog = new VideoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                switch (tag) {
                    case 1:
                        // 从相册选择
                        String IMAGE_UNSPECIFIED = "video/*";
                        Intent intent = new Intent();
                        intent.setType(IMAGE_UNSPECIFIED);
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // Request code 10 is the one onActivityResult treats as a video pick, for
                        // both the gallery and the camera.
                        startActivityForResult(intent, 10);
                        break;
                    case 2:
                        Intent intentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        // 质量（0,低质量，适合彩信;1,高质量，适合下载）
                        intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(intentCamera, 10);
                        break;
                    default:
                        break;
                }
            }
        });
        videoSelecctDialog.show();
    }


    /**
     * These ids match the views whose clicks the binder forwards through debounced listeners.
     */
    @OnClick({R.id.tv_work_prod, R.id.tv_work_car_type, R.id.tv_work_save_draft, R.id.tv_work_upload, R.id.iv_work_upload_back, R.id.ib_work_picture, R.id.ib_work_video, R.id.ib_work_red})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_work_upload_back: // 关闭该页
                onBackPressed();
                break;
            // 插入图片
            case R.id.ib_work_picture:
                // A visible progress bar means an image upload is still pending, so a new pick is
                // refused.
                if (mProgressBar.getVisibility() == View.GONE) {
                    uploadWorkImage();
                } else {
                    showToast("请等待当前图片上传完成");
                }
                break;
            // 插入视频
            case R.id.ib_work_video:
                // Allows at most one video: once mContent reports a video, further picks are
                // refused with a toast.
                if (mContent.hasVideo()) {
                    showToast("仅能上传一个视频");
                    return;
                }
                // Without granted permissions the click does nothing and shows no message.
                if (permissionGranted){
                    uploadWorkVideo();
                }
                break;
            case R.id.ib_work_red:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method is active, the keyboard is hidden and the plain icon shown.
                // Otherwise it is toggled open, with the filled icon, only when the title or the
                // content has focus.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    mIbKeyboard.setBackgroundResource(R.mipmap.ic_keyboard);
                } else if (!imm.isActive() && mEtTitle.hasFocus()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mIbKeyboard.setBackgroundResource(R.mipmap.ic_keyboard_fill);
                } else if (!imm.isActive() && mContent.hasFocus()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mIbKeyboard.setBackgroundResource(R.mipmap.ic_keyboard_fill);
                }
                break;
            case R.id.tv_work_prod: // 产品属性
                // Passes saleAttrMap wrapped in ProductAttrHolder, together with the product, to
                // the attribute screen; refresh handles the skuBean event that carries a chosen
                // sku.
                if (productDetail != null) {
                    ProductAttrHolder productAttrHolder = new ProductAttrHolder();
                    productAttrHolder.setMap(saleAttrMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", productAttrHolder);
                    bundle.putSerializable("productDetail", productDetail);
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act/WorkAttrSelectAct").with(bundle).navigation();
                } else {
                    showToast("当前产品属性未加载完成,请稍等");
                }
                break;
            case R.id.tv_work_car_type: // 适用车型
                // refresh handles the workCarSeriesBean event that carries a chosen car.
                IntentLauncher.openWorkCarType(this);
                break;
            //发布作品
            case R.id.tv_work_upload: {
                // "new" publishes; on success a dialog is shown, and the screen finishes only when
                // that dialog is tapped.
                String editType = "new";
                submitWork(editType);
                break;
            }
            //保存草稿
            case R.id.tv_work_save_draft: {
                // "edit" saves a draft. The dialog's first button submits and the second finishes
                // without saving.
                final String editType = "edit";
                ConfirmCancelDialog workActCloseDialog = new ConfirmCancelDialog(this);
                workActCloseDialog.show();
                workActCloseDialog.setButtonListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitWork(editType);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks product, car type, title and content in that order and stops at the first empty one
     * with a toast.
     */
    private void submitWork(final String editType) {
        String workProd = mWorkProd.getText().toString().trim();
        if (TextUtils.isEmpty(workProd)) {
            showToast("产品属性不能为空");
            return;
        }
        String workCarType = mWorkCarType.getText().toString().trim();
        if (TextUtils.isEmpty(workCarType)) {
            showToast("车型不能为空");
            return;
        }
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("标题不能为空");
            return;
        }

        // buildEditData lists the editor blocks in order; each holds text, an image path or a
        // video path.
        List<RichEditor.EditData> editDataList = mContent.buildEditData();
        if (editDataList.size() == 0) {
            showToast("正文不能为空");
            return;
        }
        // type is 1 when the editor holds a video and 2 otherwise, and it is sent as a string.
        int type = 0;
        if (mContent.hasVideo()) {
            type = 1;
        } else {
            type = 2;
        }
        // 如果有视频，必须保证视频上传成功后才可提交
        if (type == 1 && videoId == null) {
            showToast("获取视频ID失败");
            return;
        }
        // For a newly picked video, videoUploaded becomes true only in the upload client's
        // onSucceeded, so submitting during the upload is refused.
        if (type == 1 && !videoUploaded) {
            showToast("视频未上传完成或视频上传失败,请删除后重新上传");
            return;
        }

        // Each block becomes a JSON item and an HTML fragment together, so contentJson and content
        // describe the same order.
        List<WorkContentItemBean> itemBeanList = new ArrayList();
        Gson gson = new Gson();
        boolean isFirstImagePath = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < editDataList.size(); i++) {
            WorkContentItemBean workContentBean = new WorkContentItemBean();
            RichEditor.EditData itemContent = editDataList.get(i);
            // A block with text is treated as text even if it also has a path. A block with no
            // text and neither path is left out of both outputs.
            if (itemContent.text == null || TextUtils.isEmpty(itemContent.text)) {
                if (itemContent.imagePath != null) {
                    // Only the first image is remembered as the cover candidate.
                    if (isFirstImagePath) {
                        isFirstImagePath = false;
                        firstImagePath = itemContent.imagePath;
                    }
                    workContentBean.type = "img";
                    workContentBean.itemContent = itemContent.imagePath;
                    // The path is HTML-escaped, so a quote in it cannot end the src attribute.
                    stringBuilder.append("<img style='width:100%;' src='" + TextUtils.htmlEncode(itemContent.imagePath) + "'/>");
                    itemBeanList.add(workContentBean);
                } else if(itemContent.videoPath != null) {
                    // Video blocks keep the editor's video path in the JSON item list.
                    workContentBean.type = "video";
                    workContentBean.itemContent = itemContent.videoPath;
                    stringBuilder.append("<video controls src='" + "videoPath" + "'></video>");
                    itemBeanList.add(workContentBean);
                }
            } else {
                workContentBean.type = "text";
                workContentBean.itemContent = itemContent.text;
                // htmlEncode escapes markup characters, so the text "a<b" becomes "<p>a&lt;b</p>".
                stringBuilder.append("<p>" + TextUtils.htmlEncode(itemContent.text) + "</p>");
                itemBeanList.add(workContentBean);
            }
        }
        String html = stringBuilder.toString();
        // The item list follows the shape that fillWorkFromBean reads when a draft is restored.
        String contenJson = gson.toJson(itemBeanList);
        //没有视频时，使用首图作为封面
        if (!mContent.hasVideo()){
            videoId = "";
            // The first image is used as the cover when there is one; with no image at all, the
            // cover falls back to AppConfig.sampleImageUrlTwo.
            coverUrl = firstImagePath != null ? firstImagePath : AppConfig.sampleImageUrlTwo;
        }

        // All values are strings, so an unset carModelId or skuId goes as "0".
        Map<String, String> map = new HashMap<>();
        map.put("caseTitle", title);
        map.put("carModelId", String.valueOf(carModelId));
        map.put("content", html);
        map.put("contentJson", contenJson);
        map.put("skuId", String.valueOf(skuId));
        map.put("type", String.valueOf(type));
        map.put("cover", coverUrl);
        map.put("editType", editType);
        map.put("videoId", videoId);
        map.put("caseId", String.valueOf(workBean.caseId));
        map.put("spuId", String.valueOf(spuId));
        // The dialog stays up until one of the two listeners dismisses it.
        showProgressDlg();
        apiHandler.saveWork(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissProgressDlg();
                if (ResponseUtils.isSuccess(jsonObject)) {
                    // Publishing shows a confirmation dialog and logs the publish event only when
                    // it is tapped, then finishes. Saving shows the server message and finishes at
                    // once.
                    if ("new".equals(editType)) {
                        SingleTextDialog uploadWorkActDlg = new SingleTextDialog(UploadWorkDraftAct.this);
                        uploadWorkActDlg.show();
                        uploadWorkActDlg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackingEvents.onEvent(UploadWorkDraftAct.this, TrackingEvents.WORK_PUBLISHED);
                                finish();
                            }
                        });
                    } else {
                        showToast(ResponseUtils.getMessage(jsonObject));
                        finish();
                    }
                } else {
                    // A rejected submit keeps the screen open, so the content can be edited and
                    // sent again.
                    showToast(ResponseUtils.getMessage(jsonObject));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDlg();
                showToast("请求失败");
            }
        }, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here, but super is called for every result,
        // including these.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 选择视频
                case 10:
                    // The content Uri is resolved to a file path, and the file name is the part
                    // after the last slash: /sdcard/DCIM/a.mp4 gives a.mp4.
                    Uri uri = data.getData();
                    videoPath = PathUtils.getPath(this, uri);
                    videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
                    // A new pick marks the video as not uploaded until the upload client succeeds.
                    videoUploaded = false;
                    // 缩略图路径
                    Bitmap bitmap = BitmapUtils.getVideoThumbnail(videoPath);
                    String RotatePicPath = BitmapUtils.saveBitmap(bitmap);
                    // The thumbnail is uploaded first. Its firstImgKey result reaches refresh,
                    // which stores the cover and only then requests video authorisation, so the
                    // video upload starts after the cover URL exists.
                    uploadType = AppConfig.firstImgKey;
                    ImageUploader qiniuUploader = new ImageUploader(RotatePicPath, uploadType, uploadToken);
                    qiniuUploader.upload();
                    break;
                case 101:
                    // Replaces the image in an existing block: index picks a RelativeLayout among
                    // the children of the editor's first child, and that layout's first child is
                    // the DataImageView.
                    String imagePath = data.getStringExtra("imagePath");
                    Log.e("imagePath+++++", imagePath);
                    int index = data.getIntExtra("index", 0);
                    Log.e("index+++++", index + "");
                    LinearLayout allLayout = (LinearLayout) mContent.getChildAt(0);
                    RelativeLayout childAt = (RelativeLayout) allLayout.getChildAt(index);
                    ImageView imgSwitch = (ImageView) childAt.findViewById(R.id.img_switch);
                    ImageView btnSwitch = (ImageView) childAt.findViewById(R.id.btn_switch);
                    ImageView delSwitch = (ImageView) childAt.findViewById(R.id.del_switch);
                    imgSwitch.setImageResource(R.mipmap.ic_bg_img);
                    mContent.bindImageButtons(imgSwitch, delSwitch, btnSwitch);
                    DataImageView imageView = (DataImageView) childAt.getChildAt(0);
                    imageView.setAbsolutePath(imagePath);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The image height is three fifths of the content width, so a 1000 px wide
                    // layout gives a 600 px tall image with a 10 px bottom margin.
                    int width = allLayout.getWidth() * 3 / 5;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, width);
                    layoutParams.bottomMargin = 10;
                    imageView.setLayoutParams(layoutParams);
                    // Glide loads the path into the view after its size and path have been set.
                    com.bumptech.glide.Glide.with(this).load(imagePath).into(imageView);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开始上传
     *
     * @param uploadAddress 上传地址
     * @param uploadAuth    上传凭证
     */
    private void startVideoUpload(final String uploadAddress, final String uploadAuth) {
        // Sets up the client with two keys and the callbacks, adds the file under ossDirectory,
        // starts it, and then inserts the local video into the editor at once, so the block
        // appears while the upload runs.
        uploadManager.init(
                AppConfig.apiKeySecondary,
                AppConfig.apiKeyTertiary,
                new vod.upload.UploadCallback() {
                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onFileStarted(vod.upload.model.UploadFileInfo info) {
                        // When the client starts a file, it is authorised with the address and
                        // auth just fetched.
                        uploadManager.applyUploadAuth(info, uploadAuth, uploadAddress);
                    }

                    @Override
                    public void onProgress(vod.upload.model.UploadFileInfo info, long uploadedSize, long totalSize) {
                        // 计算当前上传进度信息(百分比处理)
                        int progress = (int) ((double) uploadedSize / totalSize * 100 + 0.5);
                        Log.e("已上传字节数", "" + uploadedSize);
                        Log.e("总共需要上传字节数", "" + totalSize);
                        Log.e("当前上传进度", progress + "%");
                    }

                    @Override
                    public void onError(String message, String description) {

                    }

                    @Override
                    public void onPaused() {
                    }

                    @Override
                    public void onSucceeded(vod.upload.model.UploadFileInfo info) {
                        Log.e("当前上传任务已完成", "-----------------------------------------------------");
                        // 当前上传任务已完成回调
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UploadWorkDraftAct.this, "当前上传任务已完成", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // submitWork checks this flag before accepting a work that has a video.
                        videoUploaded = true;
                    }

                    @Override
                    public void onFailure(vod.upload.model.UploadFileInfo info, String code, String message) {
                        // After a failure, submitWork keeps refusing the video until a new pick
                        // uploads.
                        videoUploaded = false;
                    }
                }
        );

        // Gives the same name as videoFileName, worked out again from the current videoPath.
        String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        String ossName = ossDirectory + fileName;

        vod.upload.model.VodInfo vodInfo = new vod.upload.model.VodInfo();
        uploadManager.addFile(videoPath, AppConfig.ossEndpoint, AppConfig.workVideoKey, ossName, vodInfo);

        uploadManager.start();

        // insertVideo reads coverUrl, which refresh set from the thumbnail upload before this
        // method ran.
        insertVideo(videoPath);
    }

    /**
     * 商品属性拼接
     */
    public String getSelectedAttr(List<String> attrbute) {

        //只有一个元素时直接返回该元素,否则用逗号拼接。例如：传入["红色","M"]，返回"红色,M"
        if (attrbute.size() == 1) {
            return attrbute.get(0);
        }
        // An empty list gives an empty string, since the loop never runs.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attrbute.size(); i++) {
            if (i == 0) {
                sb.append(attrbute.get(i));
            } else {
                sb.append("," + attrbute.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Handles three kinds of EventMessage on the main thread, matched by key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event) {
        // 商品规格属性
        if (EventMessage.matches(event, "skuBean")) {
            ResProductAppNewVer.SkusBean skusBean = (ResProductAppNewVer.SkusBean) event.getData();
            // Shows the spu name, two spaces, then the chosen values joined with commas, and keeps
            // the sku id for submitWork; productDetail must already be loaded.
            mWorkProd.setText(productDetail.getSpuName() + "  " + getSelectedAttr(skusBean.getSaleAttrValue()));
            skuId = skusBean.getSkuId();
        } else if (EventMessage.matches(event, "workCarSeriesBean")) { // 适用车型
            CarSeriesBean carSeriesBean = (CarSeriesBean) event.getData();
            // Joins brand, model, displacement and year with spaces and appends the model-year
            // suffix.
            String CarType = carSeriesBean.getBrandName() +
                    " " + carSeriesBean.getModel() +
                    " " + carSeriesBean.getDisplacement() +
                    " " + carSeriesBean.getYear() + "款";
            mWorkCarType.setText(CarType);
            carModelId = carSeriesBean.getId();
        } else if (EventMessage.matches(event, "qiNiuImg")) { // 作品文本图片
            HashMap<String, String> maps = (HashMap) event.getData();
            String imgType = maps.get("qiNiuImgType");
            String qiNiuImgHash = maps.get("qiNiuImgHash");

            // Any image result hides the progress bar, whatever its type.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            // The returned hash is appended to a fixed image host prefix. Content pictures are
            // inserted through insertImage, while a thumbnail becomes the cover and starts video
            // authorisation.
            if (AppConfig.workPicKey.equals(imgType)) {
                String workPicPath = "http://image.example/" + qiNiuImgHash;
                insertImage(workPicPath);
            } else if (AppConfig.firstImgKey.equals(imgType)) {
                String firstImgPath = "http://image.example/" + qiNiuImgHash;
                coverUrl = firstImgPath;
                // videoFileName is set only by a video pick, so a thumbnail result without one
                // starts nothing; the file name is sent as both name and title.
                if (videoFileName != null) {
                    requestVideoUploadAuth(videoFileName, videoFileName);
                }
            }
        }
    }


    /**
     * The insert methods share one shape. The onNext override adds the item, and the onCompleted override
     * dismisses progressDialog, appends a " " text item at mContent.getLastIndex() and toasts.
     * onError only dismisses and toasts the message.
     */
    private void insertText(final String itemContent, final int position) {
        // Emits the given text once and then completes. Delivery is on the main thread, so the
        // editor is changed there.
        progressDialog.show();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(itemContent);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).onBackpressureBuffer().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
                        showToast("文本插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("文本插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String content) {
                        // position comes from the editPosition counter in fillWorkFromBean.
                        mContent.addEditTextAtIndex(position, content);
                    }
                });
    }


    private void insertImage(final String imagePath) { //imagePath即网络地址
        // Used for pictures uploaded in this session, with the editor's measured width passed as
        // the display width.
        progressDialog.show();
        //子线程加载图片
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(imagePath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
                        showToast("图片插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("图片插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String bitmap) {
                        mContent.insertImage(bitmap, mContent.getMeasuredWidth());
                    }
                });
    }

    /**
     * Called only from messageHandler when a draft is restored, and adds the image at the given
     * index.
     */
    private void insertImageAt(final String imagePath, final int position) {
        progressDialog.show();
        //子线程加载图片
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(imagePath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
                        showToast("图片插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("图片插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String bitmap) {
                        mContent.addImageViewAtIndex(position, bitmap);
                    }
                });
    }

    /**
     * Called from startVideoUpload with the local file path; the cover is read from coverUrl when
     * onNext runs.
     */
    private void insertVideo(final String videoPath) {
        progressDialog.show();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(videoPath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
                        showToast("视频插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("视频插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String videoPath) {
                        mContent.insertVideo(videoPath, coverUrl);
                    }
                });
    }

    /**
     * Restores a draft video at position with the cover passed in, which messageHandler takes from
     * coverUrl.
     */
    private void insertVideoAt(final String videoPath, final int position, final String firstImgUrl) {
        progressDialog.show();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(videoPath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<String>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        mContent.addEditTextAtIndex(mContent.getLastIndex(), " ");
                        showToast("视频插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("视频插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String videoPath) {
                        mContent.addVideoViewAtIndex(position, videoPath, firstImgUrl);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // If the video player handles back, nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Same choice as the save-draft button: the first button saves as "edit", the second
        // closes without saving.
        ConfirmCancelDialog workActCloseDialog = new ConfirmCancelDialog(this);
        workActCloseDialog.show();
        workActCloseDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWork("edit");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the RotatePic folder under the app's external files directory is
        // deleted each time the screen is destroyed.
        super.onDestroy();
        //清空本地旋转图片目录
        FileUtil.deleteDir(getExternalFilesDir(null).getPath() + "/RotatePic");
    }

}
