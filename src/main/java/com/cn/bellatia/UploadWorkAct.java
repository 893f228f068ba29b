/*
 * Builds and submits a post made of a product SKU, a car model, a title and a rich body of text,
 * images and at most one video. onCreate injects the route's spuId, binds the views, asks for
 * camera and storage permission, fetches an upload token, shows a three-page guide, and loads the
 * product detail whose SKUs fill mWorkProd and saleAttrMap. Picked images go to ImageUploader, and
 * the result comes back as a "qiNiuImg" EventBus message that refresh turns into an editor image.
 * A picked video has its first frame uploaded as the cover; that cover's event then requests
 * upload auth, which starts the video upload and inserts the video, and videoUploaded gates
 * submitWork until the upload succeeds. SKU and car choices made on other screens also return
 * through refresh events.
 */
package com.cn.bellatia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.library.NewbieGuide;
import com.cn.jalnenex.CarSeriesBean;
import com.cn.jalnenex.ProductAttrBean;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.jalnenex.WorkContentItemBean;
import com.cn.bellatia.widget.ConfirmCancelDialog;
import com.cn.bellatia.widget.DataImageView;
import com.cn.bellatia.widget.RichEditor;
import com.cn.bellatia.widget.RichEditor.EditData;
import com.cn.bellatia.widget.SingleTextDialog;
import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import com.alibaba.android.arouter.launcher.ARouter;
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
import app.event.BitmapUtils;
import app.event.EventMessage;
import app.event.FileUtil;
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
 * 发布作品
 */
@Route(path = "/act/UploadWorkAct")
public class UploadWorkAct extends BaseTakePhotoAct {
    @Bind(R.id.IBack)
    ImageButton mBack;
    @Bind(R.id.TV_upload)
    TextView mUpload;
    @Bind(R.id.RL_ToolBar)
    RelativeLayout mRlToolBar;//图片选择、录制视频等
    @Bind(R.id.TV_work_prod)
    TextView mWorkProd;//产品以及品牌型号  配置
    @Bind(R.id.TV_work_car_type)
    TextView mWorkCarType;//车型(排量，年份等)
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.ed_work_content)
    RichEditor mContent;
    @Bind(R.id.ib_pic)
    ImageButton mIbPic;
    @Bind(R.id.ib_video)
    ImageButton mIbVideo;
    @Bind(R.id.ib_keyboard)
    ImageButton mIbKeyboard;
    @Bind(R.id.tool_container)
    LinearLayout mToolContainer;
    @Bind(R.id.TV_save_draft)
    TextView mSaveDraft;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.select_container)
    LinearLayout mSelectContainer;
    /**
     * ARouter fills this from the route extras during inject in onCreate. It must be set before
     * loadProductDetail sends it, and it is also posted again in submitWork.
     */
    @Autowired//发布作品,spuId从上个页面传递
    long spuId;
    /**
     * Both stay 0 until a SKU or car model is chosen, and submitWork posts them as decimal
     * strings.
     */
    private long skuId, carModelId;
    /**
     * uploadType decides which branch an upload result takes in takeSuccess and refresh. editType
     * holds "new" for publishing or "edit" for a draft save, and the submit response handler reads
     * it.
     */
    private String uploadToken, uploadType, editType;
    /**
     * Passed with each request so that request can be tagged by the screen's class name.
     */
    protected final String simpleName = getClass().getSimpleName();
    /**
     * Maps each sale attribute name to its distinct values, and each value to a ProductAttrBean.
     * LinkedHashMap keeps the attributes in saleAttr order and the values in order of first
     * appearance among the SKUs.
     */
    private LinkedHashMap<String, LinkedHashMap<String, ProductAttrBean>> saleAttrMap = new LinkedHashMap<>();
    private ProgressDialog progressDialog;
    private String videoId, videoPath, coverUrl, firstImagePath;//视频id,本地视频路径,封面图,首图路径

    private vod.upload.UploadClient uploader;
    private String ossDirectory = "uploadtest/";//oss上传文件文件夹名,可以换成自己业务的名称
    private String videoFileName;
    /**
     * Reset to false whenever a new video is picked, set to true only in the upload's onSucceeded,
     * and set back to false on failure. submitWork refuses a video post while it is false.
     */
    private boolean videoUploaded; // 用来判断视频是否已经上传完成


    // 权限询问
    private Rationale rationale = new PermissionRationale();
    private PermissionRationaleDialog permissionRequester = new PermissionRationaleDialog(this);
    /**
     * False until AndPermission reports a grant. The picture and video buttons silently do nothing
     * while it is false.
     */
    private boolean permissionGranted;
    /**
     * Set only by the sticky refreshCarModel event. initView reads it once, so it pre-fills the
     * car type only if that event has already arrived.
     */
    private CarSeriesBean carSeriesBean;
    private ResProductAppNewVer productDetail;

    /**
     * Order matters here: inject must run before loadProductDetail reads spuId, setContentView
     * must run before ButterKnife.bind, and initView must run after binding because it uses the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);//参数注入
        setContentView(R.layout.act_upload_work);
        ButterKnife.bind(this);
        OSSLog.enableLog();
        requestPermissions();
        fetchUploadToken();
        initView();
        loadProductDetail();
        bindContentFocus();
    }

    // 从后端接口获取视频上传授权
    private void fetchVideoUploadAuth(String videoFileName, String videoTitle) {
        apiHandler.requestVideoUploadAuth(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {
                    JSONObject jsonObjectData = ResponseUtils.getData(jsonObject);
                    String uploadAddress = jsonObjectData.getString("uploadAddress");
                    String uploadAuth = jsonObjectData.getString("uploadAuth");
                    videoId = jsonObjectData.getString("videoId");
                    startVideoUpload(uploadAddress, uploadAuth);
                } else {
                    showToast(ResponseUtils.getMessage(jsonObject));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast(volleyError.getMessage());
            }
        }, videoFileName, videoTitle);
    }

    /**
     * The progress dialog created here is shared by insertImage and insertVideo. The uploader
     * created here is the one that startVideoUpload later initialises.
     */
    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在插入图片...");
        progressDialog.setCanceledOnTouchOutside(false);

        uploader = new vod.upload.UploadClient(this);
        if (carSeriesBean != null) {
            // Joins brand, model, displacement and year with single spaces and appends 款. The same
            // format is used when a car choice arrives in refresh.
            String carType = carSeriesBean.getBrandName() + " " + carSeriesBean.getModel() + " " + carSeriesBean.getDisplacement() + " " + carSeriesBean.getYear() + "款";
            mWorkCarType.setText(carType);
            carModelId = carSeriesBean.getId();
        }

        // The guide is built as three pages in sequence, highlighting the selection bar, then the
        // draft button, then the publish button. It is displayed full screen by the final show.
        com.app.hubert.library.Builder guide = NewbieGuide.with(this);
        guide.addHighLight(mSelectContainer);
        guide.setLabel("uploadWork1");
        guide.setLayoutRes(R.layout.layout_upload_work_guide_view, new int[0]);
        guide.alwaysShow(true);
        guide.asPage();

        guide.addHighLight(mSaveDraft);
        guide.setLabel("uploadWork2");
        guide.setLayoutRes(R.layout.layout_save_draft_guide_view, new int[0]);
        guide.alwaysShow(true);
        guide.asPage();

        guide.addHighLight(mUpload);
        guide.setLabel("uploadWork4");
        guide.setLayoutRes(R.layout.layout_upload_guide_view, new int[0]);
        guide.alwaysShow(true);
        guide.fullScreen(true);
        guide.show();

    }

    // 正文获得焦点时才可插入图片和视频
    private void bindContentFocus() {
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

    /**
     * When the product has exactly one SKU, that SKU is preselected and its attribute values are
     * shown. Otherwise the user must pick one through TV_work_prod. The attribute map is built
     * only when the product lists sale attributes. A network error shows the failed-load state,
     * while an unsuccessful response only shows its message.
     */
    private void loadProductDetail() {
        apiHandler.requestProductDetail(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (ResponseUtils.isSuccess(jsonObject)) {
                    JSONObject jsonObjectData = ResponseUtils.getResult(jsonObject);
                    productDetail = apiHandler.parseObject(jsonObjectData, ResProductAppNewVer.class);
                    if (productDetail != null) {
                        List<ResProductAppNewVer.SkusBean> skus = productDetail.getSkus();
                        if (skus.size() == 1) {
                            ResProductAppNewVer.SkusBean skusBean = skus.get(0);
                            mWorkProd.setText(productDetail.getSpuName() + "  " + getSelectedAttr(skusBean.getSaleAttrValue()));
                            skuId = skusBean.getSkuId();
                        }
                        if (!ListUtils.isEmpty(productDetail.getSaleAttr())) {
                            buildSkuAttrMap();
                        }
                    }
                } else {
                    showToast(ResponseUtils.getMessage(jsonObject));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showLoadResult(false);
            }
        }, spuId, simpleName);
    }

    // 描述属性值组合---相当于全排列组合
    // 存储
    // itemSkuMaps : {属性行下标,{属性值=[skuId...]}}
    // saleAttrMap : {销售属性=[{属性值:ProductAttrBean(skuId集合)}]}
    private void buildSkuAttrMap() {

        List<String> saleAttr = productDetail.getSaleAttr();// 销售属性
        List<ResProductAppNewVer.SkusBean> skus = productDetail.getSkus();// skus列表
        productDetail.getAttrValues();
        HashMap<Integer, HashMap<String, Set<Long>>> itemSkuMaps = new HashMap<>();

        // 构建存储
        for (int i = 0; i < skus.size(); i++) {
            ResProductAppNewVer.SkusBean skusBean = skus.get(i);
            List<String> saleAttrValues = skusBean.getSaleAttrValue();
            for (int j = 0; j < saleAttrValues.size(); j++) {
                String sku = saleAttrValues.get(j);

                // The fresh set is kept only when this value has not yet been seen in column j.
                // Otherwise the existing set is reused, so the IDs accumulate across SKUs.
                Set<Long> skuIds = new HashSet<>();
                // 判断itemSkuMaps中是否存在对应的value对应的值列表
                HashMap<String, Set<Long>> itemSkuMap = itemSkuMaps.get(j);
                if (itemSkuMap == null) {
                    itemSkuMap = new HashMap<>();
                }
                if (itemSkuMaps.get(j) != null && itemSkuMaps.get(j).containsKey(sku)) {
                    skuIds = itemSkuMaps.get(j).get(sku);
                }
                skuIds.add(skusBean.getSkuId());

                itemSkuMap.put(sku, skuIds);
                itemSkuMaps.put(j, itemSkuMap);
            }
        }

        // 将上面构建的key-skuId值对，再转换为saleAttr:{value:属性值xxx}
        for (int k = 0; k < saleAttr.size(); k++) {
            // 这个map保留saleattr对应属性值的全部,<属性值,ProductAttrBean>
            LinkedHashMap<String, ProductAttrBean> usedAttr = new LinkedHashMap<>();

            for (int i = 0; i < skus.size(); i++) {// 遍历skuId列表
                ResProductAppNewVer.SkusBean skusBean = skus.get(i);
                List<String> saleAttrValues = skusBean.getSaleAttrValue();

                if (ListUtils.isEmpty(saleAttrValues))
                    continue;

                // A SKU with fewer values than there are attributes simply contributes nothing to
                // the later columns.
                if (k >= saleAttrValues.size())//避免超出saleAttrValues长度
                    continue;

                String sku = saleAttrValues.get(k);

                if (!usedAttr.containsKey(sku)) {
                    // This lookup has an entry because the first pass recorded every value at
                    // every index k that any SKU has.
                    Set<Long> skuIds = itemSkuMaps.get(k).get(sku);//获取saleattr对应的单个属性值对应的skuId
                    ProductAttrBean productAttrBean = new ProductAttrBean();//商品属性信息对象,状态|是否选中|对应属性值组合的ID
                    productAttrBean.setProductId(skuIds);
                    // Only values of the first attribute start out selectable, and every other
                    // value starts as not selectable.
                    if (k == 0) {
                        // 默认第一行属性值为可选状态
                        productAttrBean.setState("can_selected");
                    } else {
                        productAttrBean.setState("no_selected");
                    }
                    usedAttr.put(sku, productAttrBean);
                }
            }
            // An attribute that no SKU has a value for still gets an entry, holding an empty value
            // map.
            saleAttrMap.put(saleAttr.get(k), usedAttr);
        }


    }


    /**
     * Asks for the camera and storage groups together, and both outcomes update permissionGranted.
     * On denial, a permanently refused permission leads to the settings dialog, and anything else
     * just shows a toast.
     */
    private void requestPermissions() {

        AndPermission.with(this)
                .rationale(rationale)
                .permission(Permission.Group.CAMERA, Permission.Group.STORAGE)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        permissionGranted = true;
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                        if (AndPermission.hasAlwaysDeniedPermission(UploadWorkAct.this, permissions)) {

                            permissionRequester.showSettingsDialog(permissions);
                        } else {

                            showToast("获取权限失败");
                        }
                        permissionGranted = false;
                    }
                }).start();
    }

    /**
     * An empty result does nothing. Without a token, the picked images are dropped, a new token is
     * requested and the user is asked to retry. Otherwise the progress bar is shown and one
     * ImageUploader is started per image, using the compressed file, but only when uploadType is
     * the work-picture key set by uploadWorkImage.
     */
    @Override
    public void takeSuccess(TResult result) {
        //这里写图片上传到七牛,返回qiNiuUrl,再插入到富文本编辑器
        if (ListUtils.isEmpty(result.getImages()))
            return;
        if (uploadToken == null) {
            fetchUploadToken();
            showToast("上传失败，请重试");
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        if (AppConfig.workPicKey.equals(uploadType)) {
            for (TImage image : result.getImages()) {
                String path = image.getCompressPath();//获取压缩后的图片路径
                ImageUploader qiNiuUploader = new ImageUploader(path, uploadType, uploadToken);
                qiNiuUploader.upload();
            }
        }
    }

    // 获取七牛上传凭证
    private void fetchUploadToken() {
        apiHandler.requestUploadToken(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.getString("uptoken") != null) {
                    uploadToken = jsonObject.getString("uptoken");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                showToast("获取上传凭证失败");
            }
        }, simpleName);
    }

    // 发布作品图片
    public void uploadWorkImage() {
        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chooseType = (int) v.getTag();
                switch (chooseType) {
                    case 1:
                        loadingHelper.pickPhoto(takePhoto, true, false, 10);
                        uploadType = AppConfig.workPicKey;
                        break;
                    case 2:
                        loadingHelper.pickPhoto(takePhoto, false, false, 10);
                        uploadType = AppConfig.workPicKey;
                        break;
                }

            }
        });
        pictureSelecctDialog.show();
    }

    // 发布视频
    public void uploadWorkVideo() {
        VideoSelectDialog videoSelecctDialog = new VideoSelectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int chooseType = (int) v.getTag();
                switch (chooseType) {
                    case 1:
                        //相册
                        Intent VideoIntent = new Intent();
                        VideoIntent.setType("video/*");
                        VideoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(VideoIntent, 10);
                        break;
                    case 2:
                        //拍摄
                        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);//控制视频的清晰度 0-1
                        startActivityForResult(intent, 10);
                        break;
                }
            }
        });
        videoSelecctDialog.show();
    }


    @OnClick({R.id.IBack, R.id.TV_work_prod, R.id.TV_work_car_type, R.id.TV_upload, R.id.ib_pic, R.id.ib_video, R.id.ib_keyboard, R.id.TV_save_draft})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // If the input method is active, it is hidden. Otherwise it is toggled open only when
            // the title or the body holds focus. The button's background is swapped to match the
            // new state.
            case R.id.ib_keyboard:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    mIbKeyboard.setBackgroundResource(R.mipmap.upload_work_keybord);
                } else if (!imm.isActive() && mEtTitle.hasFocus()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mIbKeyboard.setBackgroundResource(R.mipmap.upload_work_keybord_button);
                } else if (!imm.isActive() && mContent.hasFocus()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mIbKeyboard.setBackgroundResource(R.mipmap.upload_work_keybord_button);
                }
                break;
            case R.id.ib_pic:
                if (!permissionGranted) {
                    return;
                }
                // A visible progress bar means an image upload is still pending, so a new pick is
                // refused until refresh hides the bar.
                if (mProgressBar.getVisibility() == View.GONE) {
                    uploadWorkImage();
                } else {
                    showToast("请等待当前图片上传完成");
                }
                break;
            case R.id.ib_video:
                // The one-video limit is checked before the permission check, so it is reported
                // even without permission.
                if (mContent.hasVideo()) {
                    showToast("仅能上传一个视频");
                    return;
                }
                if (!permissionGranted) {
                    return;
                }
                uploadWorkVideo();
                break;
            // Hands the attribute map, wrapped in ProductAttrHolder, and the product detail to the
            // selection screen as Serializable extras. The chosen SKU comes back as a "skuBean"
            // event.
            case R.id.TV_work_prod:
                if (productDetail != null) {
                    ProductAttrHolder map = new ProductAttrHolder();
                    map.setMap(saleAttrMap);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("map", map);
                    bundle.putSerializable("productDetail", productDetail);
                    ARouter.getInstance().build("/act/WorkAttrSelectAct").with(bundle).navigation();
                } else {
                    showToast("当前产品属性未加载完成,请稍等");
                }
                break;
            case R.id.TV_work_car_type:
                IntentLauncher.openWorkCarType(this);
                break;
            case R.id.TV_save_draft:
                ConfirmCancelDialog workActCloseDialog = new ConfirmCancelDialog(this);
                workActCloseDialog.show();
                workActCloseDialog.setListeners(new View.OnClickListener() {//保存草稿
                                                    @Override
                                                    public void onClick(View v) {
                                                        editType = "edit";
                                                        submitWork(editType);
                                                    }
                                                }, new View.OnClickListener() {//离开
                                                    @Override
                                                    public void onClick(View v) {
                                                        finish();
                                                    }
                                                });
                break;
            // Publishing uses "new", while the draft button and the back dialog use "edit". That
            // value is posted and also picks the success handling.
            case R.id.TV_upload:
                editType = "new";
                submitWork(editType);
                break;
        }
    }

    // 发布作品
    private void submitWork(String editType) {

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
        String workTitle = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(workTitle)) {
            showToast("标题不能为空");
            return;
        }
        List<EditData> workContent = mContent.buildEditData();
        if (workContent.size() == 0) {
            showToast("正文不能为空");
            return;
        }

        int contentType = mContent.hasVideo() ? 1 : 2;
        if (contentType == 1) {
            //如果是视频模式,判断videoId是否为空
            if (this.videoId == null) {
                showToast("获取视频ID失败");
                return;
            } else {
                //如果是视频模式,判断视频是否上传完成videoUploaded
                if (!videoUploaded) {
                    showToast("视频未上传完成或视频上传失败,请删除后重新上传");
                    return;
                }
            }
        }

        List<WorkContentItemBean> itemBeanList = new ArrayList();
        Gson gson = new Gson();
        String contentJson;
        String content;
        StringBuilder stringBuilder = new StringBuilder();
        boolean firstImg = true;
        // Each EditData becomes one item plus one HTML fragment, with text checked before image
        // and image before video, and entries with none of these skipped. Example: text "a<b"
        // followed by image "u" gives content "<p>a&lt;b</p><img style='width:100%;' src='u'/>"
        // and a two-item contentJson.
        for (EditData data : workContent) {//下面组合contentJson和content
            WorkContentItemBean itemBean = new WorkContentItemBean();
            if (data.text != null && !TextUtils.isEmpty(data.text)) {//文本信息
                itemBean.type = "text";
                itemBean.itemContent = data.text;
                stringBuilder.append("<p>" + TextUtils.htmlEncode(data.text) + "</p>");//拼接正文
            } else if (data.imagePath != null) {//图片信息
                if (firstImg) {
                    firstImg = false;
                    // Only the first image in body order is remembered, for use as the cover of an
                    // image post.
                    firstImagePath = data.imagePath;//记录首图作为封面
                }
                itemBean.type = "img";
                itemBean.itemContent = data.imagePath;
                stringBuilder.append("<img style='width:100%;' src='" + TextUtils.htmlEncode(data.imagePath) + "'/>");//拼接正文
            } else if (data.videoPath != null) {//视频信息
                itemBean.type = "video";
                itemBean.itemContent = data.videoPath;
                stringBuilder.append("<video controls src='videoPath'></video>");//拼接正文
            } else {
                continue;
            }
            itemBeanList.add(itemBean);
        }

        content = stringBuilder.toString();
        contentJson = gson.toJson(itemBeanList);
        // In image mode the video ID is sent empty and the cover is the first image, or the
        // default URL when there is none. In video mode coverUrl keeps the first-frame URL set in
        // refresh.
        if (!mContent.hasVideo()) {//如果不是视频模式,视频id置空
            videoId = "";
            coverUrl = firstImagePath != null ? firstImagePath : AppConfig.defaultImageUrl;
        }

        Map<String, String> params = new HashMap<>();
        params.put("caseTitle", workTitle);
        params.put("carModelId", String.valueOf(carModelId));
        params.put("content", content);//长正文
        params.put("contentJson", contentJson);//结构化的正文
        params.put("skuId", String.valueOf(skuId));//产品的skuId
        params.put("type", String.valueOf(contentType));//1视频 2图文
        params.put("cover", coverUrl);//封面图如果有首图给首图的url,否则给个默认图片(写死全局配置url)
        params.put("editType", editType);//new,edit
        params.put("videoId", videoId);//视频id(非视频模式为空)
        params.put("spuId", String.valueOf(spuId));

        // Both the success listener and the error listener dismiss this dialog before doing
        // anything else.
        showProgressDlg();
        apiHandler.requestSubmitWork(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                dismissProgressDlg();//提交之后立即取消对话框
                if (ResponseUtils.isSuccess(jsonObject)) {
                    // This reads the field, which each caller sets just before calling submitWork,
                    // so it matches the editType argument.
                    if ("new".equals(UploadWorkAct.this.editType)) {
                        SingleTextDialog uploadWorkActDlg = new SingleTextDialog(UploadWorkAct.this);
                        uploadWorkActDlg.show();
                        uploadWorkActDlg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackingEvents.track(UploadWorkAct.this, TrackingEvents.uploadWorkSuccess);
                                finish();
                            }
                        });
                    } else {
                        showToast(ResponseUtils.getMessage(jsonObject));
                        finish();
                    }
                } else {
                    showToast(ResponseUtils.getMessage(jsonObject));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgressDlg();//提交之后立即取消对话框
                showToast("请求失败");
            }
        }, params);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results that are not OK are ignored here but still reach super, as every result does, so
        // the base class can handle its own photo results.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Derives the file name from the text after the last slash, for example
                // "/sdcard/DCIM/clip.mp4" gives "clip.mp4". It then uploads the video's first
                // frame with the first-image key, and that upload's event continues the chain in
                // refresh.
                case 10: {
                    Uri uriVideo = data.getData();
                    videoPath = PathUtils.getPath(this, uriVideo);//视频路径
                    videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
                    videoUploaded = false;
                    //上传视频截取第一帧作为封面首图
                    Bitmap bitmap = BitmapUtils.getVideoFirstFrame(videoPath);//获取视频第一帧
                    String bitmapPath = BitmapUtils.saveBitmap(bitmap);//保存第一帧并获取本地路径
                    uploadType = AppConfig.firstImgKey;
                    ImageUploader qiNiuUploader = new ImageUploader(bitmapPath, uploadType, uploadToken);
                    qiNiuUploader.upload();
                    break;
                }
                // Replaces the image in the editor block at the returned index with the returned
                // local file. It restores that block's control icons and sizes the image to 3/5 of
                // the container width, for example 600 px tall for a 1000 px wide container.
                case 101: {
                    String imagePath = data.getStringExtra("imagePath");
                    Log.e("imagePath+++++", imagePath);
                    int index = (int) data.getIntExtra("index",0);
                    Log.e("index+++++", index+"");
                    // The editor's first child is the container of content blocks. Each image
                    // block is a RelativeLayout whose first child is the DataImageView.
                    LinearLayout allLayout = (LinearLayout) mContent.getChildAt(0);
                    RelativeLayout child = (RelativeLayout) allLayout.getChildAt(index);
                    ImageView deleteImg = (ImageView) child.findViewById(R.id.upload_image_delete_right);
                    ImageView alignImg = (ImageView) child.findViewById(R.id.upload_image_align);
                    ImageView rotateImg = (ImageView) child.findViewById(R.id.upload_image_rotate);
                    deleteImg.setImageResource(R.mipmap.upload_work_image_select);
                    mContent.bindImageControls(deleteImg, rotateImg, alignImg);
                    DataImageView dataImageView = (DataImageView) child.getChildAt(0);
                    dataImageView.setAbsolutePath(imagePath);
                    dataImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    int height = allLayout.getWidth()*3/5;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    layoutParams.bottomMargin = 10;
                    dataImageView.setLayoutParams(layoutParams);
                    com.bumptech.glide.Glide.with(this).load(imagePath).into(dataImageView);
                    break;
                }

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 上面获取授权之后开始上传
    private void startVideoUpload(String uploadAddress, String uploadAuth) {
        uploader.init(AppConfig.apiKeySecondary, AppConfig.apiKeyTertiary, new vod.upload.UploadCallback() {
            @Override
            public void onFileStarted(vod.upload.model.UploadFileInfo info) {
                // Applies the auth and upload address from fetchVideoUploadAuth to the file as it
                // starts.
                uploader.applyUploadAuth(info, uploadAuth, uploadAddress);
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onFailure(vod.upload.model.UploadFileInfo info, String Code, String Message) {
                videoUploaded = false;
            }

            @Override
            public void onProgress(vod.upload.model.UploadFileInfo info, long uploadedSize, long totalSize) {
                int progress = (int) ((double) uploadedSize / (double) totalSize * 100 + 0.5);
                Log.e("已上传字节数", uploadedSize + "");
                Log.e("总共需要上传字节数", totalSize + "");
                Log.e("当前上传进度", progress + "%");
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onSucceeded(vod.upload.model.UploadFileInfo info) {
                Log.e("当前上传任务已完成", "-----------------------------------------------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadWorkAct.this, "当前上传任务已完成", Toast.LENGTH_SHORT).show();
                    }
                });
                videoUploaded = true;
            }

            @Override
            public void onError(String Code, String Message) {
            }
        });

        // Recomputes the same name as the field and stores the file under ossDirectory, for
        // example "uploadtest/clip.mp4".
        String videoFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
        String filePath = ossDirectory + videoFileName;//oss上传文件路径名称,可以换成自己业务的名称
        uploader.addFile(videoPath, AppConfig.ossEndpoint, AppConfig.workVideoKey, filePath, new vod.upload.model.VodInfo());
        uploader.start();
        // The video is inserted into the editor as soon as the upload starts, before it finishes,
        // which is why submitWork also checks videoUploaded.
        insertVideo(videoPath);
    }


    /**
     * Joins the values with commas, for example ["red","S"] gives "red,S". A single value is
     * returned as is, and an empty list gives "".
     */
    public String getSelectedAttr(List<String> attrs) {
        if (attrs.size() == 1) {
            return attrs.get(0);
        }

        StringBuilder attrBuilder = new StringBuilder();
        for (int i = 0; i < attrs.size(); i++) {
            if (i == 0) {
                attrBuilder.append(attrs.get(i));
            } else {
                attrBuilder.append("," + attrs.get(i));
            }
        }
        return attrBuilder.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event) {
        // Reached after the attribute screen returns a SKU. That screen only opens once
        // productDetail has loaded, and this branch reads it.
        if (EventMessage.matches(event, "skuBean")) {
            ResProductAppNewVer.SkusBean skusBean = (ResProductAppNewVer.SkusBean) event.getData();
            mWorkProd.setText(productDetail.getSpuName() + "  " + getSelectedAttr(skusBean.getSaleAttrValue()));
            skuId = skusBean.getSkuId();
        } else if (EventMessage.matches(event, "workCarSeriesBean")) {
            CarSeriesBean carSelectResult = (CarSeriesBean) event.getData();
            String carType = carSelectResult.getBrandName() + " " + carSelectResult.getModel() + " " + carSelectResult.getDisplacement() + " " + carSelectResult.getYear() + "款";
            mWorkCarType.setText(carType);
            carModelId = carSelectResult.getId();
        } else if (EventMessage.matches(event, "qiNiuImg")) {
            HashMap<String, String> map = (HashMap<String, String>) event.getData();
            String qiNiuImgType = map.get("qiNiuImgType");
            String qiNiuImgHash = (String) map.get("qiNiuImgHash");
            if (mProgressBar.getVisibility() == View.VISIBLE)
                mProgressBar.setVisibility(View.GONE);
            if (AppConfig.workPicKey.equals(qiNiuImgType)) {
                String qiNiuUrl = "http://image.example/" + qiNiuImgHash;
                insertImage(qiNiuUrl);
            } else if (AppConfig.firstImgKey.equals(qiNiuImgType)) {
                String qiNiuUrl = "http://image.example/" + qiNiuImgHash;
                //添加封面首图之后上传视频
                this.coverUrl = qiNiuUrl;
                if (videoFileName != null)
                    fetchVideoUploadAuth(videoFileName, videoFileName);
            }
        }
    }

    /**
     * Because the subscription is sticky, it also receives the last "refreshWorkCarModel" event
     * posted before this activity registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshCarModel(EventMessage event) {
        if (EventMessage.matches(event, "refreshWorkCarModel")) {
            carSeriesBean = (CarSeriesBean) event.getData();
        }
    }

    // 插入图片到富文本编辑器
    private void insertImage(final String imageUrl) {
        progressDialog.show();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(imageUrl);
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
                        showToast("图片插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("图片插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String imageUrl) {
                        mContent.insertImage(imageUrl, mContent.getMeasuredWidth());
                    }
                });
    }

    /**
     * Works like insertImage. The cover used here is the first-frame URL that refresh stored just
     * before the upload began.
     */
    private void insertVideo(final String videoUrl) {
        progressDialog.show();
        rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(videoUrl);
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
                        showToast("视频插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        showToast("视频插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onNext(String videoUrl) {
                        mContent.insertVideo(videoUrl, coverUrl);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, nothing else happens. Otherwise the same
        // save-or-leave dialog as the draft button is shown.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        ConfirmCancelDialog workActCloseDialog = new ConfirmCancelDialog(this);
        workActCloseDialog.show();
        workActCloseDialog.setListeners(new View.OnClickListener() {//保存草稿
                                            @Override
                                            public void onClick(View v) {
                                                editType = "edit";
                                                submitWork(editType);
                                            }
                                        }, new View.OnClickListener() {//离开
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        }
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the screen pauses, so playback does not continue in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the RotatePic folder under the app's external files directory when the screen is
        // destroyed.
        String dir = getExternalFilesDir(null).getPath() + "/RotatePic";
        FileUtil.deleteDir(dir);
    }
}
