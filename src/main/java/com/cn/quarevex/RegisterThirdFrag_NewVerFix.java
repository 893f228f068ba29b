/*
 * Screen of a registration flow where the user picks up to five shop photos, uploads them and
 * saves their URLs before moving on. State arrives through EventBus: a secondFragId event loads
 * saved and flagged URLs and builds the grid adapter, qiNiuImg events add finished uploads,
 * deleteOnePic and nonePic remove photos, and registerStatus turns editing on or off. takeSuccess
 * starts one upload per picked image and counts it in pendingUploadCount, which drives the
 * progress bar that guards both the picker and the next button. The next button joins the URLs
 * with commas, saves them through the presenter and advances the hosting activity.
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

import com.cn.rallazo.PicGridAdapter;
import com.cn.rallazo.UrlPagerAdapter;
import com.cn.jalnenex.RegisterInfoBean;
import com.cn.jalnenex.SaveRegisterInfoBean;
import com.cn.bellatia.BaseAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct_NewVer;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterThirdFrag_NewVerFix extends BaseFragment2 {

	@Bind(R.id.iv_upload_license)
	ImageView mIvUploadLicense;
	@Bind(R.id.btn_next)
	Button mNext;
	@Bind(R.id.see_example)
	TextView mSeeExample;
	@Bind(R.id.rl_choose_pic)
	RelativeLayout mRlChoosePic;
	@Bind(R.id.gv_shop_pic)
	GridView mShopPics;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;
	RegisterApi presenter;
	private PicGridAdapter shopPicAdapter;
	/**
	 * Slots left out of five, passed to the picker as its limit; lowered per finished upload,
	 * raised per deletion and recomputed when saved URLs load, e.g. two saved URLs leave 3.
	 */
	private int remainingPicCount = 5;// 店面照片还能上传的数量
	private String shopImgStr;// 店面照片字符串
	private ArrayList<String> shopImgUrls;// 店面照片
	private StringBuilder shopImgBuilder;// 修改上传店面图片的url集合
	/**
	 * URLs of the loaded data images; deleting the last one of them hides the shopImgErr hint.
	 */
	private ArrayList<String> dataImgUrls;// 数据标注不合格的集合
	private int registerId;
	private String picType;
	private RegisterAct_NewVer registerAct;
	private int registerStatus;
	/**
	 * Raised once per image handed to an uploader in takeSuccess, lowered per qiNiuImg event and
	 * reset in onDestroyView.
	 */
	private int pendingUploadCount;// 正在上传的图片数量

	@Override
	protected int getLayoutId() {
		return R.layout.frag_register3_new_ver;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, rootView);
		// Registered after binding because the handlers touch bound views; onDestroyView
		// unregisters so events stop reaching the unbound fields.
		EventBus.getDefault().register(this);
		initView();
		return rootView;
	}
	
	private void initView() {
		presenter = new RegisterPresenter((BaseAct) getActivity(), InvoiceApi);
		registerAct = (RegisterAct_NewVer) getActivity();
		shopImgUrls = new ArrayList<>();
		dataImgUrls = new ArrayList<>();
		shopImgBuilder = new StringBuilder();
		mShopPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last child cell acts as the add tile and opens the picker unless an upload
				// is still running; any other cell opens the full-screen pager over the current
				// URL list.
				if (position == parent.getChildCount() - 1) {
					if (progressBar.getVisibility() == View.GONE) {
						showPicDialog();
					} else {
						showToast("请等待当前图片上传完成");
					}
				} else {
					registerAct.mHackyViewpager
						.setAdapter(new UrlPagerAdapter(registerAct.getSupportFragmentManager(), shopImgUrls));
					registerAct.mHackyViewpager.setVisibility(View.VISIBLE);
				}
			}
		});
		mShopPics.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
									   int oldBottom) {
				// Enables next once the adapter holds more than one item; this listener never
				// disables it, only the nonePic branch does.
				if (mShopPics.getCount() > 1) {
					mNext.setEnabled(true);
				}
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		pendingUploadCount = 0;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(EventMessage ev) {
		// Resets to the empty state; it notifies the adapter built by the secondFragId branch, so
		// that event must have come first.
		if (EventMessage.matches(ev, "nonePic")) {
			remainingPicCount = 5;
			mShopPics.setVisibility(View.GONE);
			rootView.findViewWithTag("shopImgErr").setVisibility(View.GONE);
			mRlChoosePic.setVisibility(View.VISIBLE);
			mNext.setEnabled(false);
			shopImgUrls.clear();
			dataImgUrls.clear();
			shopPicAdapter.notifyDataSetChanged();
		} else if (EventMessage.matches(ev, "deleteOnePic")) {// 删除一张图片
			String deleteUrl = (String)ev.getData();
			// remove(Object) drops only the first match, so a URL listed twice stays once.
			shopImgUrls.remove(deleteUrl);
			if (dataImgUrls.contains(deleteUrl)) {
				dataImgUrls.remove(deleteUrl);
				if (dataImgUrls.size() == 0) {
					rootView.findViewWithTag("shopImgErr").setVisibility(View.GONE);
				}
			}
			remainingPicCount++;
			shopPicAdapter.notifyDataSetChanged();
		} else if (EventMessage.matches(ev, "secondFragId")) {
			RegisterInfoBean infoBean = (RegisterInfoBean)ev.getData();
			registerId = infoBean.getId();
			shopImgStr = infoBean.getShopImg();
			// Appends to the current list without clearing it: "a,b" adds two URLs and
			// remainingPicCount becomes 3.
			if (shopImgStr != null) {
				String[] split = shopImgStr.split(",");
				for (int i = 0; i < split.length; i++) {
					shopImgUrls.add(split[i]);
				}
			}
			if (shopImgUrls.size() > 0) {
				mRlChoosePic.setVisibility(View.GONE);
				mShopPics.setVisibility(View.VISIBLE);
			}
			remainingPicCount = 5 - shopImgUrls.size();
			ArrayList<RegisterInfoBean.DataImgsBean> dataImgs = infoBean.getDataImgs();
			if (dataImgs != null && dataImgs.size() > 0) {
				for (RegisterInfoBean.DataImgsBean dataImg : dataImgs) {
					String imgUrl = dataImg.getImgUrl();
					String message = dataImg.getMessage();
					if (!TextUtils.isEmpty(message)) {
						TextView shopImgErr = (TextView)rootView.findViewWithTag("shopImgErr");
						shopImgErr.setText("*您上传的照片与要求不符,请删除后重新上传");
						shopImgErr.setVisibility(View.VISIBLE);
					}
					// Every data image URL is kept whether or not it has a message; any non-empty
					// message shows the hint, which then blocks the next button.
					dataImgUrls.add(imgUrl);
				}
			}
			refreshAdapter();
			EventBus.getDefault().post(new EventMessage("thirdFragId",infoBean));
		} else if (EventMessage.matches(ev, "qiNiuImg")) {
			// One event arrives per finished upload. The progress bar hides once the last pending one returns.
			HashMap<String, String> data = (HashMap<String, String>)ev.getData();
			String qiNiuImgType = data.get("qiNiuImgType");
			String qiNiuImgHash = data.get("qiNiuImgHash");
			//到这说明图片上传成功了哦
			if (pendingUploadCount > 0) {
				pendingUploadCount--;
			}
			if (pendingUploadCount == 0 && progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			// 店面照片
			if (AppConfig.shopsPicKey.equals(qiNiuImgType)) {
				shopImgUrls.add("http://image.example/" + qiNiuImgHash);
				remainingPicCount--;
				shopPicAdapter.notifyDataSetChanged();
			}
		} else if (EventMessage.matches(ev, "registerStatus")) {
			registerStatus = (int)ev.getData();
			// Statuses 0, 2 and 5 enable picking, 1, 3 and 4 disable it, and 7 or any other value
			// changes nothing; the stored value reaches the adapter only on the next
			// refreshAdapter call.
			switch (registerStatus) {
				case 0:
					enableUpload();
					break;
				case 1:
					disableUpload();
					break;
				case 2:
					enableUpload();
					break;
				case 3:
					disableUpload();
					break;
				case 4:
					disableUpload();
					break;
				case 5:
					enableUpload();
					break;
				case 7:
					break;
				default:
					break;
			}
		}
	}

	private void enableUpload() {
		mRlChoosePic.setEnabled(true);
		mShopPics.setEnabled(true);
		AppPrefs helper = new AppPrefs(registerAct);
		helper.saveEditable(true);
	}

	private void disableUpload() {
		mRlChoosePic.setEnabled(false);
		mShopPics.setEnabled(false);
		// Unlike enableUpload, this also enables next, so a locked step can still be left without
		// new photos.
		mNext.setEnabled(true);
		AppPrefs helper = new AppPrefs(registerAct);
		helper.saveEditable(false);
	}
	
	@OnClick({R.id.btn_next, R.id.see_example, R.id.rl_choose_pic})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.see_example:
				showPhotoPager();
				break;
			case R.id.rl_choose_pic:
				showPicDialog();
				break;
			case R.id.btn_next:
				// Blocks while uploads are pending or the problem-photo hint shows.
				if(progressBar.getVisibility() == View.VISIBLE){
					showToast("请等待图片上传完成");
					return;
				}
				if (rootView.findViewWithTag("shopImgErr").getVisibility() == View.VISIBLE) {
					showToast("请先处理有问题的照片");
					return;
				}
				// Rebuilt each time and joined with commas, e.g. ["a","b","c"] gives "a,b,c"; an
				// empty list saves nothing but still advances.
				shopImgBuilder.setLength(0);
				if (!ListUtils.isEmpty(shopImgUrls)) {
					for (int i = 0; i < shopImgUrls.size(); i++) {
						if (i == shopImgUrls.size() - 1) {
							shopImgBuilder.append(shopImgUrls.get(i));
						} else {
							shopImgBuilder.append(shopImgUrls.get(i) + ",");
						}
					}
				}
				String shopImg = shopImgBuilder.toString();
				if (!TextUtils.isEmpty(shopImg)) {
					presenter.saveRegisterInfo(new SaveRegisterInfoBean(registerId, "shopImg", shopImg));
				}
				// Advancing follows the save call directly, with no check of its result here.
				registerAct.dismissProgressDlg();
				registerAct.next();
				break;
			default:
				break;
		}
	}

	public void showPicDialog() {
		ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice comes from the clicked view's integer tag; both choices cap the pick
				// at remainingPicCount and differ only in the first pickPhoto flag, and picType
				// tells takeSuccess the result is a shop photo.
				int id = (int)v.getTag();
				switch (id) {
					case 1:
						photoHelper.pickPhoto(takePhoto, true, false, remainingPicCount);
						picType = AppConfig.shopsPicKey;
						break;
					case 2:
						photoHelper.pickPhoto(takePhoto, false, false, remainingPicCount);
						picType = AppConfig.shopsPicKey;
						break;
					default:
						break;
				}
			}
		});
		pictureSelecctDialog.show();
	}

	/** 照片选择成功 */
	@Override
	public void takeSuccess(TResult tResult) {
		// An empty result returns before the progress bar shows, so no upload is counted.
		if (ListUtils.isEmpty(tResult.getImages()))
			return;
		progressBar.setVisibility(View.VISIBLE);
		// 店面照片
		if (picType.equals(AppConfig.shopsPicKey)) {
			mRlChoosePic.setVisibility(View.GONE);
			mShopPics.setVisibility(View.VISIBLE);
			for (TImage tImage : tResult.getImages()) {
				String compressPath = tImage.getCompressPath();
				ImageUploader qiNiuUploader = new ImageUploader(compressPath, picType, registerAct.getQiNiuToken());
				// Counted before upload() starts, so a completion cannot be handled before its own
				// increment.
				pendingUploadCount++;
				qiNiuUploader.upload();
			}
		}
	}

	private void refreshAdapter() {
		boolean isFullPic = false;
		// isFullPic is fixed when the adapter is built; branches that only call
		// notifyDataSetChanged don't recompute it. The adapter gets the live lists, so later edits
		// show on notify.
		if (remainingPicCount == 0) {
			isFullPic = true;
		}
		shopPicAdapter = new PicGridAdapter(registerAct, dataImgUrls, shopImgUrls, registerAct.mScreenWidth, registerAct.mScreenHeight,
			isFullPic, registerStatus, mShopPics);
		mShopPics.setAdapter(shopPicAdapter);
	}

	/** 显示示例大图 */
	private void showPhotoPager() {
		// Shows the pager with whatever adapter it last had; only a grid cell tap sets one here.
		registerAct.mHackyViewpager.setVisibility(View.VISIBLE);
	}
	
}
