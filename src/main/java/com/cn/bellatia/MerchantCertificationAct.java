/*
 * Runs the merchant certification form: on creation it binds the views, fetches the merchant's
 * saved record to prefill fields and photo previews, and separately requests an upload token. Each
 * photo goes through a select dialog (gallery or camera) and then a crop screen; the cropped image
 * is previewed and handed to ImageUploader with the token. Photo identifiers and location choices
 * arrive as event-bus messages and are kept in shared fields. On submit, uploadParams is filtered
 * down to its photo keys, the form is checked, field values are added and the whole map is sent;
 * success opens the success screen.
 */
package com.cn.bellatia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cn.jalnenex.IndexBean;
import com.cn.quaroro.ApiClient;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;

import app.common.AppConfig;
import app.common.IntentLauncher;
import app.common.ImageUploader;
import app.common.ImageUtil;
import app.common.ResponseUtils;
import app.dialog.ImageSelectDialog;
import app.event.EventMessage;
import app.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantCertificationAct extends BaseAct implements View.OnClickListener {
	ViewHolder viewHolder;
	/**
	 * Values for pictureType. onActivityResult sets a LICENSE_* or MARKET_* value just before
	 * starting a crop, so handleCropResult knows which preview and upload key to use.
	 */
	public static final int LICENSE_GALARY = 2;
	public static final int HEADER_GALARY = 4;
	public static final int MARKET_GALARY = 3;
	public static final int HEADER_CAMERA = 1;
	public static final int LICENSE_CAMERA = 5;
	public static final int MARKET_CAMERA = 6;
	/**
	 * Record filled by loadData. It is null until that request succeeds, and submit reads it for
	 * the fallback regionId.
	 */
	private IndexBean merchantInfo;
	/**
	 * Set only from a 'location' event in setPropery, and handed back to the location picker each
	 * time it is reopened.
	 */
	LocationThreeStepAct.Location selectedArea;
	private ImageUtil imageUtil = new ImageUtil();
	/**
	 * Filled asynchronously by fetchUpToken. It stays null while that request is pending or if it
	 * fails, and is passed as it is to each ImageUploader.
	 */
	private String qiNiuToken;
	private int pictureType;
	/**
	 * Request body shared by several paths. loadData and refresh put photo identifiers under
	 * AppConfig.businessLicensePicKey and AppConfig.shopsPicKey, and submit adds the form fields
	 * before sending the whole map.
	 */
	private HashMap<String, String> uploadParams = new HashMap<>();

	public String getQiNiuToken() {
		return qiNiuToken;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated first so the holder can bind against it before it becomes the
		// content view; initViews then relies on the bound fields.
		View contentView = getLayoutInflater().inflate(R.layout.act_merchant_certification, null);
		viewHolder = new ViewHolder(contentView);
		setContentView(contentView);
		this.initViews();
		// Nothing waits for this request. An image cropped before the token arrives is passed to
		// ImageUploader with a null token.
		this.fetchUpToken();
	}


	private void initViews() {
		this.viewHolder.selectLocation.setOnClickListener(this);
		this.viewHolder.back.setOnClickListener(this);
		this.viewHolder.sendLicensePhoto.setOnClickListener(this);
		this.viewHolder.sendMarketPhoto.setOnClickListener(this);
		this.viewHolder.submit.setOnClickListener(this);
		this.viewHolder.refuseClose.setOnClickListener(this);
		// Only a user of type 1 opened with notificationCenter set to 'refuse' gets a disabled,
		// grayed submit button. Calling equals on the literal also copes with a missing extra.
		if (AuthState.user != null && AuthState.user.getUserType() == 1) {
			if ("refuse".equals(getIntent().getStringExtra("notificationCenter"))) {
				this.viewHolder.submit.setEnabled(false);
				this.viewHolder.submit.setBackground(ContextCompat.getDrawable(this.getBaseContext(), R.drawable.bg_bt_gray));
			}
		}
		// The prefill never touches the submit button, so the state decided above holds.
		loadData();
	}

	/**
	 * Checks the fields in screen order and stops at the first empty one with a single toast. Text
	 * is not trimmed, so a field of spaces passes. The photo check relies on prepareSubmitData
	 * having already dropped empty photo values, so both photo keys must hold non-empty strings.
	 */
	private boolean validateInput() {
		if (this.viewHolder.inviteNum.getText().toString().isEmpty()) {
			showToast("邀请码不能为空");
			return false;
		}
		if (this.viewHolder.contactPerson.getText().toString().isEmpty()) {
			showToast("联系人不能为空");
			return false;
		}
		if (this.viewHolder.legalPerson.getText().toString().isEmpty()) {
			showToast("法人名称不能为空");
			return false;
		}
		if (this.viewHolder.companyName.getText().toString().isEmpty()) {
			showToast("公司名称不能为空");
			return false;
		}
		if (this.viewHolder.businessLicense.getText().toString().isEmpty()) {
			showToast("营业执照不能空");
			return false;
		}
		if (this.viewHolder.selectLocation.getText().toString().isEmpty()) {
			showToast("地区不能为空");
			return false;
		}
		if (this.viewHolder.selectDetailAdress.getText().toString().isEmpty()) {
			showToast("详细地址不能为空");
			return false;
		}
		if (uploadParams.get(AppConfig.businessLicensePicKey) == null || uploadParams.get(AppConfig.shopsPicKey) == null) {
			showToast("请上传照片");
			return false;
		}
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setPropery(EventMessage ev) {
		// The cast assumes a 'location' event carries a LocationThreeStepAct.Location. The label
		// joins the province, city and area names with single spaces, e.g. 'A B C'.
		if (EventMessage.matches(ev, "location")) {
			this.selectedArea = (LocationThreeStepAct.Location) ev.getData();
			this.viewHolder.selectLocation.setText(this.selectedArea.province.getName() + " " + this.selectedArea.city.getName() + " " + this.selectedArea.area.getName());
		}
	}

	/**
	 * Rebuilds the map so nothing from an earlier submit attempt remains. Only photo keys whose
	 * value passes StringUtils.isNotEmpty are put back.
	 */
	private void prepareSubmitData() {
		String shopS = uploadParams.get(AppConfig.shopsPicKey);
		String busineseLiscence = uploadParams.get(AppConfig.businessLicensePicKey);
		uploadParams.clear();
		if (StringUtils.isNotEmpty(shopS)) {
			uploadParams.put(AppConfig.shopsPicKey, shopS);
		}
		if (StringUtils.isNotEmpty(busineseLiscence)) {
			uploadParams.put(AppConfig.businessLicensePicKey, busineseLiscence);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.select_location:
				// Passes the last choice to the picker. This class reads a chosen location only
				// from a 'location' event in setPropery, not from onActivityResult.
				IntentLauncher.openLocationThreeStep(this, this.selectedArea);

				break;
			case R.id.send_license_photo:
				uploadLicenseImageRegister();

				break;
			case R.id.send_market_photo:
				uploadMarketImageRegister();

				break;
			case R.id.refuse_close:
				// Hides the refusal panel only; the refusal texts and the submit state stay as
				// they were.
				this.viewHolder.refuseLayout.setVisibility(View.GONE);
				break;
			case R.id.submit:
				// Filtering first drops the previous attempt's form fields and any empty photo
				// values, so validateInput sees only photos that are really set.
				prepareSubmitData();
				if (validateInput()) {
					// Only the invitation code is trimmed; every other value is sent exactly as
					// typed.
					uploadParams.put("sponsorInvitationCode", this.viewHolder.inviteNum.getText().toString().trim());
					uploadParams.put("legalPerson", this.viewHolder.legalPerson.getText().toString());
					uploadParams.put("contactPerson", this.viewHolder.contactPerson.getText().toString());
					uploadParams.put("companyName", this.viewHolder.companyName.getText().toString());
					uploadParams.put("businessLicenseNumber", this.viewHolder.businessLicense.getText().toString());
					uploadParams.put("address", this.viewHolder.selectDetailAdress.getText().toString());
					// With no selected area, or an area id of 0, regionId falls back to the saved
					// record's area id. For example, a picker result with area id 0 sends
					// merchantInfo.getAreaId() instead.
					if (this.selectedArea == null || this.selectedArea.area.getAreaId() == 0) {
						uploadParams.put("regionId", String.valueOf(merchantInfo.getAreaId()));
					} else {
						uploadParams.put("regionId", this.selectedArea.area.getAreaId() + "");
					}
					api.submitMerchantCertification(new Response.Listener<JSONObject>() {
															   @Override
															   public void onResponse(JSONObject jsonObject) {
																   // The server's message is shown whatever the
																   // outcome. Only a success posts the login-state
																   // event, closes this screen and opens the success
																   // screen.
																   showToast(ResponseUtils.getMessage(jsonObject));
																   if (ResponseUtils.isSuccess(jsonObject)) {
																	   EventBus.getDefault().post(new EventMessage(AppConfig.loginStateChangeAction, null));
																	   MerchantCertificationAct.this.finish();
																	   IntentLauncher.openMerchantCertificationSuccess(MerchantCertificationAct.this);
																   }
															   }
														   }
							, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError volleyError) {
									// Shows a generic network toast, followed by the error's own
									// message.
									showToast("网络错误");
									ToastUtil.show(volleyError.getMessage());
								}
							}, uploadParams);
				}
				break;
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are handled only for RESULT_OK, so a cancelled pick or crop does nothing;
		// UCrop.RESULT_ERROR shows the crop error instead.
		if (resultCode == RESULT_OK) {
			// typeThree and typeFive are gallery picks from the license and market dialogs, and
			// they read the picked URI from data. typeFour and typeSix are camera captures, and
			// they take their URI from imageUtil.createCameraUri rather than from data.
			if (requestCode == AppConfig.typeThree) {
				Uri selectedUri = data.getData();
				if (selectedUri != null) {
					pictureType = LICENSE_GALARY;
					this.imageUtil.startCrop(selectedUri, this);
				} else {
					showToast("营业执照片片Uri为空");
				}

			} else if (requestCode == AppConfig.typeFour) {
				Uri uri = this.imageUtil.createCameraUri();
				pictureType = LICENSE_CAMERA;
				this.imageUtil.startCrop(uri, this);

			} else if (requestCode == AppConfig.typeFive) {
				Uri selectedUri = data.getData();
				if (selectedUri != null) {
					pictureType = MARKET_GALARY;
					this.imageUtil.startCrop(selectedUri, this);
				} else {
					showToast("商铺照片Uri为空");
				}


			} else if (requestCode == AppConfig.typeSix) {
				Uri uri2 = this.imageUtil.createCameraUri();
				pictureType = MARKET_CAMERA;
				this.imageUtil.startCrop(uri2, this);

			} else if (requestCode == UCrop.REQUEST_CROP) {
				handleCropResult(data);
			}
		} else if (resultCode == UCrop.RESULT_ERROR) {
			this.imageUtil.showCropError(data, this);
		}
	}

	/**
	 * A null crop output is ignored. Gallery images are loaded through the content resolver and
	 * compressed, while camera images are decoded from the file path with sampling bounds 600 by
	 * 800. In every case the preview shows the cropped URI, and the bitmap goes to ImageUploader
	 * under the license or shop key.
	 */
	private void handleCropResult(Intent data) {
		final Uri resultUri = UCrop.getOutput(data);
		if (resultUri != null) {
			if (pictureType == LICENSE_GALARY) {
				this.viewHolder.sendLicensePhotoDrawee.setImageURI(resultUri);
				Bitmap bmp = this.imageUtil.loadBitmap(resultUri, getContentResolver());
				bmp = this.imageUtil.compressBitmap(bmp);
				ImageUploader qiNiuUploader = new ImageUploader(bmp, AppConfig.businessLicensePicKey, getQiNiuToken());
				qiNiuUploader.upload();
			} else if (pictureType == LICENSE_CAMERA) {
				this.viewHolder.sendLicensePhotoDrawee.setImageURI(resultUri);
				Bitmap bmp = ImageUtil.decodeSampledBitmap(resultUri.getPath(), 600, 800);
				ImageUploader qiNiuUploader = new ImageUploader(bmp, AppConfig.businessLicensePicKey, getQiNiuToken());
				qiNiuUploader.upload();
			} else if (pictureType == MARKET_GALARY) {
				this.viewHolder.sendMarketPhotoDrawee.setImageURI(resultUri);
				Bitmap bmp = this.imageUtil.loadBitmap(resultUri, getContentResolver());
				bmp = this.imageUtil.compressBitmap(bmp);
				ImageUploader qiNiuUploader = new ImageUploader(bmp, AppConfig.shopsPicKey, getQiNiuToken());
				qiNiuUploader.upload();
			} else if (pictureType == MARKET_CAMERA) {
				this.viewHolder.sendMarketPhotoDrawee.setImageURI(resultUri);
				Bitmap bmp = ImageUtil.decodeSampledBitmap(resultUri.getPath(), 600, 800);
				ImageUploader qiNiuUploader = new ImageUploader(bmp, AppConfig.shopsPicKey, getQiNiuToken());
				qiNiuUploader.upload();
			} else {
				// Reached when pictureType holds none of the four crop values, e.g. while it still
				// has its initial 0.
				showToast(getString(R.string.toast_cannot_retrieve_cropped_image));
			}
		}
	}


	/**
	 * The dialog's option views carry Integer tags: tag 1 opens the gallery with request typeThree
	 * and tag 2 opens the camera with typeFour; any other tag does nothing. The result returns
	 * through onActivityResult.
	 */
	public void uploadLicenseImageRegister() {
		ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (int) v.getTag();
						switch (index) {
							case 1:
								MerchantCertificationAct.this.imageUtil.openGallery(MerchantCertificationAct.this, AppConfig.typeThree);
								break;
							case 2:
								MerchantCertificationAct.this.imageUtil.openCamera(MerchantCertificationAct.this, AppConfig.typeFour);
								break;
						}
					}
				});
		pictureSelecctDialog.show();
	}


	/**
	 * Same as the license dialog but with typeFive and typeSix, so the results are routed to the
	 * market photo.
	 */
	public void uploadMarketImageRegister() {
		ImageSelectDialog pictureSelecctDialog = new ImageSelectDialog(this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (int) v.getTag();
						switch (index) {
							case 1:
								MerchantCertificationAct.this.imageUtil.openGallery(MerchantCertificationAct.this, AppConfig.typeFive);
								break;
							case 2:
								MerchantCertificationAct.this.imageUtil.openCamera(MerchantCertificationAct.this, AppConfig.typeSix);
								break;
						}
					}
				});
		pictureSelecctDialog.show();
	}


	private void loadData() {
		api.getMerchantInfo(new Response.Listener<JSONObject>() {
									   @Override
									   public void onResponse(JSONObject jsonObject) {
										   if (ResponseUtils.isSuccess(jsonObject)) {
											   merchantInfo = MerchantCertificationAct.this.api.parseObject(ResponseUtils.getData(jsonObject), IndexBean.class);
											   // If parsing gives null, the form is left untouched.
											   if (merchantInfo == null) {
												   return;
											   }
											   // Saved photos are previewed from their URLs and
											   // their extracted file names are stored, so a
											   // resubmit without new photos still passes the photo
											   // check. A later upload replaces these values
											   // through refresh.
											   if (merchantInfo.getBusinessLicenseImg() != null) {
												   viewHolder.sendLicensePhotoDrawee.setImageURI(Uri.parse(merchantInfo.getBusinessLicenseImg()));
												   uploadParams.put(AppConfig.businessLicensePicKey, extractFileName(merchantInfo.getBusinessLicenseImg()));
											   }

											   if (merchantInfo.getShopImg() != null) {
												   viewHolder.sendMarketPhotoDrawee.setImageURI(Uri.parse(merchantInfo.getShopImg()));
												   uploadParams.put(AppConfig.shopsPicKey, extractFileName(merchantInfo.getShopImg()));
											   }
											   viewHolder.companyName.setText(merchantInfo.getCompanyName());
											   // A null address leaves the field empty.
											   viewHolder.selectDetailAdress.setText(merchantInfo.getAddress() == null ? "" : merchantInfo.getAddress() + "");
											   viewHolder.inviteNum.setText(merchantInfo.getInvitationCode());
											   viewHolder.businessLicense.setText(merchantInfo.getBusinessLicenseNumber());
											   viewHolder.legalPerson.setText(merchantInfo.getLegalPerson());
											   viewHolder.contactPerson.setText(merchantInfo.getContactPerson());
											   viewHolder.selectLocation.setText(merchantInfo.getProvinces());
											   // The refusal panel shows when the state is
											   // 'refuse', or when both refusal texts are non-empty
											   // whatever the state is.
											   if ("refuse".equals(merchantInfo.getState()) || (!TextUtils.isEmpty(merchantInfo.getRefuseText()) && !TextUtils.isEmpty(merchantInfo.getRefuseTextDetail()))) {
												   viewHolder.refuseReason.setText("未通过拒绝原因："+merchantInfo.getRefuseText());
												   viewHolder.refuseExtraReason.setText("备注："+merchantInfo.getRefuseTextDetail());
												   viewHolder.refuseLayout.setVisibility(View.VISIBLE);
											   }
										   }
									   }
								   }
				, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A load failure only shows the error; the form stays empty and
						// merchantInfo stays null.
						ToastUtil.show(volleyError.getMessage());
					}
				});
	}

	// Returns the text after the last '/', without its final character
	private String extractFileName(String string) {
		// Worked example: for 'a/b/name1', lastIndexOf gives 3 and substring(4, 8) returns 'name'.
		// With no '/', the index is -1, so the result starts at position 0.
		int index = string.lastIndexOf("/");
		String fileName = string.substring(index + 1, string.length() - 1);
		return fileName;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	// Keeps the hash of an uploaded image under the key of its image type
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refresh(EventMessage ev) {
		if (EventMessage.matches(ev, "qiNiuImg")) {
			// The cast assumes a 'qiNiuImg' event carries a String map. Types other than the two
			// photo keys are ignored, and a new hash replaces any file name that loadData stored.
			HashMap<String, String> data = (HashMap<String, String>) ev.getData();
			String qiNiuImgType = data.get("qiNiuImgType");
			String qiNiuImgHash = data.get("qiNiuImgHash");
			if (AppConfig.businessLicensePicKey.equals(qiNiuImgType)) {
				uploadParams.put(AppConfig.businessLicensePicKey, qiNiuImgHash);
			} else if (AppConfig.shopsPicKey.equals(qiNiuImgType)) {
				uploadParams.put(AppConfig.shopsPicKey, qiNiuImgHash);
			}
		}
	}

	static class ViewHolder {
		@Bind(R.id.back)
		ImageView back;
		@Bind(R.id.invite_num)
		EditText inviteNum;
		@Bind(R.id.contact_person)
		EditText contactPerson;
		@Bind(R.id.legal_person)
		EditText legalPerson;
		@Bind(R.id.company_name)
		EditText companyName;
		@Bind(R.id.business_license)
		EditText businessLicense;
		@Bind(R.id.select_location)
		TextView selectLocation;
		@Bind(R.id.select_detail_adress)
		EditText selectDetailAdress;
		@Bind(R.id.send_license_photo_drawee)
		SimpleDraweeView sendLicensePhotoDrawee;
		@Bind(R.id.send_license_photo)
		LinearLayout sendLicensePhoto;
		@Bind(R.id.send_market_photo_drawee)
		SimpleDraweeView sendMarketPhotoDrawee;
		@Bind(R.id.send_market_photo)
		LinearLayout sendMarketPhoto;
		@Bind(R.id.submit)
		Button submit;
		@Bind(R.id.refuse_reason)
		TextView refuseReason;
		@Bind(R.id.refuse_extra_reason)
		TextView refuseExtraReason;
		@Bind(R.id.refuse_close)
		ImageView refuseClose;
		@Bind(R.id.refuse_layout)
		LinearLayout refuseLayout;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	private void fetchUpToken() {
		ApiClient apiHandler = ApiClient.getInstance(this);
		apiHandler.requestUpToken(new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The token is stored only when the response has a non-null 'uptoken'. A failure
				// is only printed, which leaves qiNiuToken null; REQUEST_TAG labels the request.
				if (response != null && response.getString("uptoken") != null) {
					qiNiuToken = response.getString("uptoken");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
			}
		}, REQUEST_TAG);
	}
}
