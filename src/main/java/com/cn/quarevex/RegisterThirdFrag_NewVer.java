/*
 * Runs the third registration step: the user picks up to five shop photos, picked images are
 * uploaded at once, and the resulting image URLs are later joined and saved before the activity
 * moves on. The grid's list picList mixes URL strings loaded from saved registration data with
 * TImage objects picked locally. imgUrls holds only the URLs to submit, and uploadedHashes links
 * each uploaded TImage to its hash. Most state changes arrive as EventBus messages in refresh:
 * loaded registration info, upload results, deletions, and the registration status that toggles
 * editing.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.rallazo.PhotoGridAdapter;
import com.cn.rallazo.UrlPagerAdapter;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.jalnenex.ShopImgInfoBean;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
import com.cn.bellatia.widget.CursorImage;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.ImageUploader;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.event.ListUtils;
import app.presenter.RegisterApi;
import app.presenter.RegisterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterThirdFrag_NewVer extends BaseFragment2 {
    @Bind(R.id.iv_upload_license)
    ImageView mIvUploadLicense;
    @Bind(R.id.next)
    Button mNext;
    @Bind(R.id.see_example)
    TextView mSeeExample;
    @Bind(R.id.rl_choose_pic)
    RelativeLayout mRlChoosePic;
    @Bind(R.id.shop_pics)
    GridView mShopPics;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;
    @Bind(R.id.ci_cursor)
    CursorImage mCiCursor;
    private RegisterAct_NewVer activity;

    /**
     * Raw list holding String URLs and TImage items in grid order; positions sent with delete
     * events index into it.
     */
    private ArrayList picList;

    private PhotoGridAdapter adapter;

    private String uploadType;
    /**
     * Free photo slots out of five: lowered by picks, raised by deletions, reset to five minus the
     * loaded count; zero marks the adapter as full.
     */
    private int remainingCount = 5;
    /**
     * URLs that onClick joins for saving; loaded URLs go in directly, picked images only once
     * their upload hash arrives.
     */
    private ArrayList<String> imgUrls;
    /**
     * Maps each uploaded TImage to its hash; a picked image without an entry counts as still
     * uploading in hasPendingUpload.
     */
    private HashMap<TImage, String> uploadedHashes;

    RegisterApi presenter;
    private int registerStatus;
    private String shopImgStr;
    private int messageStatus;
    /**
     * Loaded URLs the server flagged, with their messages kept in imgMessages; while this list is
     * non-empty the submit path refuses to proceed.
     */
    private ArrayList<String> errorImgUrls;
    private int infoId;
    private HashMap<String, String> imgMessages;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register_three;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes before registering and initView because both the event handlers and
        // initView read the bound views.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initView();
        return rootView;
    }


    private void initView() {
        presenter = new RegisterPresenter((BaseAct) getActivity(), invoiceApi);
        activity = ((RegisterAct_NewVer) getActivity());
        picList = new ArrayList<>();
        imgUrls = new ArrayList<>();
        uploadedHashes = new HashMap<>();
        imgMessages = new HashMap<>();
        errorImgUrls = new ArrayList<>();

        Set set = new HashSet();

        mShopPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on the last visible cell opens the picker, but only while no upload
                // progress is shown; any other cell loads every picture into the activity's pager.
                if (position == parent.getChildCount() - 1) {
                    if (progressBar.getVisibility() == View.GONE)
                        showPictureDialog();
                    else
                        showToast("请等待当前图片上传完成");
                } else {
                    activity.mHackyViewpager.setAdapter(new UrlPagerAdapter(getChildFragmentManager(), picList));
                }


            }

        });


        mShopPics.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Next is enabled once the grid's adapter holds more than one item; only the
                // nonePic event disables it again here.
                if (mShopPics.getCount() > 1)
                    mNext.setEnabled(true);
            }
        });

        if (!ListUtils.isEmpty(picList)) {
            updateAdapter();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering matches the register in onCreateView, so events stop arriving once the
        // views are unbound.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage ev) {
        // Clears every list and restores five slots, swapping the grid back to the empty picker
        // area.
        if (EventMessage.matches(ev, "nonePic")) {//删除所有照片
            mShopPics.setVisibility(View.GONE);
            rootView.findViewWithTag("shopImgErr").setVisibility(View.GONE);
            mRlChoosePic.setVisibility(View.VISIBLE);
            mNext.setEnabled(false);
            remainingCount = 5;
            uploadedHashes.clear();
            imgUrls.clear();
            picList.clear();
            errorImgUrls.clear();
        } else if (EventMessage.matches(ev, "deleteOnePic")) {//删除某张照片

            // Index into picList. A String entry is a loaded URL, so it leaves imgUrls and, if
            // flagged, the error lists; the error label hides when none remain and messageStatus
            // is not 2.
            int position = (int) ev.getData();
            if (picList.get(position) instanceof String) {
                String url = (String) picList.get(position);
                imgUrls.remove(url);
                if (errorImgUrls.contains(url)) {
                    errorImgUrls.remove(url);
                    imgMessages.remove(url);
                    if (errorImgUrls.size() == 0 && messageStatus != 2)
                        rootView.findViewWithTag("shopImgErr").setVisibility(View.GONE);
                }

            } else if (picList.get(position) instanceof TImage) {
                TImage tImage = (TImage) picList.get(position);
                // An uploaded image's URL is rebuilt from its hash with the same prefix used when
                // it was added, so the matching imgUrls entry goes away; an image still uploading
                // has no entry yet.
                if (uploadedHashes.containsKey(tImage)) {
                    String hash = uploadedHashes.get(tImage);
                    String url = "http://image.cdn.example/" + hash;
                    imgUrls.remove(url);
                    uploadedHashes.remove(tImage);
                }
            }
            // Removed only after the lookups above, which read picList at this position.
            picList.remove(position);
            remainingCount++;
            updateAdapter();
        } else if (EventMessage.matches(ev, "secondFragId")) {

            // Seeds the screen from saved registration data: comma-separated shop images become
            // both grid items and submit URLs. For example, "a,b,c" gives three items and leaves
            // remainingCount at 2.
            RegisterInfoBean infoBean = (RegisterInfoBean) ev.getData();
            infoId = infoBean.getId();
            messageStatus = infoBean.getMessageStatus();
            shopImgStr = infoBean.getShopImg();

            if (!TextUtils.isEmpty(shopImgStr)) {
                String[] shopImgs = shopImgStr.split(",");
                for (int i = 0; i < shopImgs.length; i++) {
                    picList.add(shopImgs[i]);
                    imgUrls.add(shopImgs[i]);
                }
            }

            if (picList.size() > 0) {
                mRlChoosePic.setVisibility(View.GONE);
                mShopPics.setVisibility(View.VISIBLE);
            }


            remainingCount = 5 - picList.size();


            //总体错误信息
            if (!TextUtils.isEmpty(infoBean.getMessageErrorInfo())) {
                TextView shopImgErr = (TextView) rootView.findViewWithTag("shopImgErr");
                shopImgErr.setText("*" + infoBean.getMessageErrorInfo());
                shopImgErr.setVisibility(View.VISIBLE);
            }

            ArrayList<RegisterInfoBean.DataImgsBean> dataImgs = infoBean.getDataImgs();
            // Per-image problems apply only when the status is 2: every listed URL is flagged even
            // if its message is empty, and any non-empty message shows the overall error text.
            if (dataImgs != null && infoBean.getStatus() == 2) {
                mCiCursor.setImage(R.drawable.cursor2);

                if (dataImgs.size() > 0) {
                    for (RegisterInfoBean.DataImgsBean d : dataImgs) {
                        String imgUrl = d.getImgUrl();
                        String message = d.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            TextView shopImgErr = (TextView) rootView.findViewWithTag("shopImgErr");
                            shopImgErr.setText("*" + infoBean.getMessageErrorInfo());
                            shopImgErr.setVisibility(View.VISIBLE);

                        }

                        errorImgUrls.add(imgUrl);
                        imgMessages.put(imgUrl, message);
                    }


                    int size = errorImgUrls.size();
                }
            }

            updateAdapter();

            // The same bean is passed on as thirdFragId after this fragment has taken its values.
            EventBus.getDefault().post(new EventMessage("thirdFragId", infoBean));
        } else if (EventMessage.matches(ev, "qiNiuImgInfoBean")) {
            ShopImgInfoBean shopImgInfoBean = (ShopImgInfoBean) ev.getData();
            HashMap<String, String> map = shopImgInfoBean.map;
            String qiNiuImgType = map.get("qiNiuImgType");
            String qiNiuImgHash = map.get("qiNiuImgHash");
            // Hidden once no other picked image is still waiting for its upload result.
            if (progressBar.getVisibility() == View.VISIBLE && !hasPendingUpload(shopImgInfoBean.mTImage))
                progressBar.setVisibility(View.GONE);

            // Results for other upload types, or for images deleted before their upload finished,
            // are ignored, so a deleted image's URL never re-enters imgUrls.
            if (AppConfig.shopsPicKey.equals(qiNiuImgType) && picList.contains(shopImgInfoBean.mTImage)) {

                uploadedHashes.put(shopImgInfoBean.mTImage, qiNiuImgHash);

                // messageStatus is set to 3 before the check, so the error label hides whenever no
                // flagged URLs remain.
                messageStatus = 3;
                if (errorImgUrls.size() == 0 && messageStatus != 2)
                    rootView.findViewWithTag("shopImgErr").setVisibility(View.GONE);
                imgUrls.add("http://image.cdn.example/" + qiNiuImgHash);
            }


        } else if (EventMessage.matches(ev, "registerStatus")) {
            // Statuses 1, 3 and 4 lock picking and 0, 2 and 5 unlock it; any other value leaves
            // the current state unchanged.
            registerStatus = (int) ev.getData();

            switch (registerStatus) {
                case 1:
                case 3:
                case 4:
                    disablePicChoose();
                    break;
                case 0:
                case 2:
                case 5:
                    enablePicChoose();
                    break;

            }


        }

    }


    /**
     * Returns true if any picked image other than done still has no hash. For example, picList
     * [url, A, B] with A hashed and done set to B gives false, so the progress bar hides.
     */
    private boolean hasPendingUpload(TImage done) {
        for (Object o : picList) {
            if (o instanceof TImage && o != done && !uploadedHashes.containsKey(o))
                return true;
        }
        return false;
    }

    /**
     * Unlocks the picker area and grid and saves the editable flag as true in preferences.
     */
    private void enablePicChoose() {
        mRlChoosePic.setEnabled(true);
        mShopPics.setEnabled(true);

        AppPrefs helper = new AppPrefs(activity);
        helper.saveEditable(true);
    }

    /**
     * Locks picking but enables Next, so a locked registration can still move on; the editable
     * flag is saved as false.
     */
    private void disablePicChoose() {

        mRlChoosePic.setEnabled(false);
        mShopPics.setEnabled(false);
        mNext.setEnabled(true);
        AppPrefs helper = new AppPrefs(activity);
        helper.saveEditable(false);
    }


    @OnClick({R.id.next, R.id.see_example, R.id.rl_choose_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choose_pic:
                showPictureDialog();
                break;
            case R.id.see_example:
                showExample();
                break;
            case R.id.finish:
                // Refused while an upload shows progress or flagged images remain. Otherwise URLs
                // are joined, e.g. [u1, u2] becomes "u1,u2", saved under the shopImg key, and the
                // activity's next step is called right after the save request.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    showToast("请等待图片上传完成");
                } else if (errorImgUrls.size() != 0) {
                    showToast("请先处理有问题的照片");
                } else {
                    // An empty imgUrls does nothing here, so this path never advances without at
                    // least one photo URL.
                    if (!ListUtils.isEmpty(imgUrls)) {
                        StringBuilder shopImgs = new StringBuilder();
                        for (int i = 0; i < imgUrls.size(); i++) {
                            if (i == imgUrls.size() - 1) {
                                shopImgs.append(imgUrls.get(i));
                            } else
                                shopImgs.append(imgUrls.get(i) + ",");
                        }

                        String shopImgStr = shopImgs.toString();
                        if (!TextUtils.isEmpty(shopImgStr))
                            presenter.saveRegisterInfo(new SaveRegisterInfoBean(infoId, "shopImg", shopImgStr));

                        activity.dismissProgressDlg();
                        activity.next();
                    }
                }
                break;
        }
    }

    public void showPictureDialog() {


        ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option view's tag picks the mode; both options call pickPhoto capped at
                // remainingCount and differ only in the second argument, and any other tag does
                // nothing.
                int position = (int) view.getTag();
                switch (position) {
                    case 1:
                        photoHelper.pickPhoto(takePhoto, true, false, remainingCount);
                        uploadType = AppConfig.shopsPicKey;

                        break;
                    case 2:
                        photoHelper.pickPhoto(takePhoto, false, false, remainingCount);
                        uploadType = AppConfig.shopsPicKey;

                        break;
                }


            }
        });
        pictureSelecctDialog.show();
    }

    @Override
    public void takeSuccess(TResult tResult) {
        picList.addAll(tResult.getImages());
        if (ListUtils.isEmpty(tResult.getImages())) return;

        // The progress bar stays up until refresh gets an upload result while no other picked
        // image is pending.
        progressBar.setVisibility(View.VISIBLE);


        if (AppConfig.shopsPicKey.equals(uploadType)) {


            mRlChoosePic.setVisibility(View.GONE);
            mShopPics.setVisibility(View.VISIBLE);
            updateAdapter();
            // Each image is uploaded from its compressed path with the activity's upload token,
            // and the slot count drops by the number picked.
            for (TImage tImage1 : tResult.getImages()) {
                String compressPath = tImage1.getCompressPath();
                ImageUploader qiNiuUploader = new ImageUploader(compressPath, uploadType, activity.getQiNiuToken());
                qiNiuUploader.uploadWithInfo(tImage1);
            }
            remainingCount -= tResult.getImages().size();


        }
    }

    /**
     * Builds a new adapter on every call from the current lists and status, so the grid shows
     * changes only after this runs; isFullPic is true only when remainingCount is exactly zero.
     */
    private void updateAdapter() {

        boolean isFullPic;
        if (remainingCount == 0)
            isFullPic = true;
        else isFullPic = false;

        adapter = new PhotoGridAdapter(activity, errorImgUrls, picList, activity.mScreenWidth, activity.mScreenHeight, isFullPic, registerStatus, imgMessages);

        mShopPics.setAdapter(adapter);
    }

    private void showExample() {
        // Only makes the activity's pager visible; it shows whatever adapter the pager already
        // has.
        activity.mHackyViewpager.setVisibility(View.VISIBLE);

    }


}
