/*
 * Shows a product detail screen as a tabbed pager with a bottom action bar, a cart badge, and
 * share, favourite, cart and customer-service actions. Product data arrives through EventBus
 * messages handled in getLoginInfo, which stores the product and its ids and caches its first
 * image as a temporary JPEG. share later points the share dialog at that file and builds a
 * mini-program path from spuId and skuId. Most buttons post events or open other screens rather
 * than acting directly. onCreate binds views before initViews wires the pager, tabs, badge and
 * permission request, and onDestroy unbinds and, when permission was granted, clears the external
 * files directory.
 */
package com.cn.bellatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.rallazo.ProductNewTabsAdapter;
import com.cn.jalnenex.ResProductAppNewVer;
import com.cn.quarevex.ProductWorkFragment;
import com.cn.bellatia.helper.ActivityHelper;
import com.cn.bellatia.share.ShareDialog;
import com.cn.viewpager.CustomViewPager;
import com.example.nurmemet.supertabcontainer.AdvancedPagerSlidingTabStrip;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.qiyukf.unicorn.api.ProductDetail;
import com.tencent.smtt.sdk.WebView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.event.EventMessage;
import app.event.FileUtil;
import app.util.ShareUtil;
import app.core.util.StatusBarUtils;
import app.common.AppConfig;
import app.common.AppPrefs;
import app.common.CustomerServiceLauncher;
import app.common.ImageCache;
import app.common.IntentLauncher;
import app.common.PermissionRationale;
import app.common.PermissionRationaleDialog;
import app.common.ResponseUtils;
import app.common.TrackingEvents;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class ProductDetailNewVerAct extends BaseAct {
    @Bind(R.id.product_detail_bottom)
    LinearLayout mProductDetailBottom;
    @Bind(R.id.upload_work)
    public Button mUploadWork;
    @Bind(R.id.tabContainer)
    protected AdvancedPagerSlidingTabStrip tabContainer;
    @Bind(R.id.viewPager)
    public CustomViewPager viewPager;

    @Bind(R.id.ib_action)
    protected Button mActionBtn;

    @Bind(R.id.collect_img)
    TextView collectImg;

    @Bind(R.id.collect)
    LinearLayout collect;

    @Bind(R.id.tocart)
    LinearLayout toCart;
    @Bind(R.id.product_tab_service)
    LinearLayout productTabService;
    @Bind(R.id.family_product_details_viewflipper)
    ViewFlipper mViewFlipper;
    @Bind(R.id.ib_action_after_arrival)
    ImageView mIvCart;

    @Bind(R.id.share)
    public ImageView share;

    public static final String SAVE_REAL_PATH = "";

    /**
     * Set only by the product_detail event; until then share does nothing and the service button
     * sends an empty product.
     */
    private ResProductAppNewVer product;
    private QBadgeView cartBadge;
    /**
     * Set by the permission callbacks and read in onDestroy to decide whether files are deleted.
     */
    private boolean storagePermitted;
    private ProductNewTabsAdapter pagerAdapter;
    /**
     * Names the temporary share image: the spu id after product_detail, replaced by the sku id
     * after refresh_product_detail_by_sku.
     */
    private Long currentItemId;
    private long spuId;
    /**
     * Stays null until an sku event arrives, so the mini-program path carries an empty skuId until
     * then.
     */
    private Long skuId = null;

    private Rationale rationale = new PermissionRationale();
    private PermissionRationaleDialog permissionHelper = new PermissionRationaleDialog(this);
    public int mCartNumber;
    /**
     * Inside this class only back() writes it, resetting it to 0; any other value makes back()
     * return the pager to the first page instead of leaving.
     */
    public int currentPageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // Requests dark status-bar icons, drawn over the colour applied on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtils.setStatusBarColor(this, R.color.welcome_bg);

        // Must come before initViews, which uses the bound viewPager, tabContainer, mIvCart and
        // bottom-bar views.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.share)
    public void share(View v) {
         if (viewPager.getCurrentItem() == 2) {
            // Gets the fragment at position 2 from the adapter to reach its web view.
            ProductWorkFragment frag = (ProductWorkFragment) pagerAdapter.instantiateItem(viewPager, 2);
            // On the work tab the fragment takes over while its web view has history
            WebView wv2 = frag.webView2;
            if (wv2!=null && wv2.canGoBack()) {
                frag.share();
                return;
            }
         }


        // Without a loaded product the tap does nothing beyond the work-tab check above.
        if (product != null) {

            // imgs is a comma-separated list of image URLs; the array is used by the share
            // listener below.
            final String[] str = product.getImgs().split(",");

            TrackingEvents.track(this.getBaseContext(), TrackingEvents.shareGoods);

            String title = product.getSpuName();


            // Caps the title at 50 characters: a 60-character name is cut to its first 50, while a
            // 50-character name stays the same.
            if (title.length() >= 50){
                title = title.substring(0,50);
            }

            // The share id takes the place of the spu id at the front whenever it is non-zero.
            final String url;
            if (viewPager.getCurrentItem() == 2) {
                title = title + "";
                url = AppConfig.productItemUrl
                        + (product.getShareId() == 0? product.getSpuId() : product.getShareId()) + ""
                        + product.getSpuId();
            } else if (viewPager.getCurrentItem() == 1) {
                url = AppConfig.productItemUrl
                        + (product.getShareId() == 0? product.getSpuId() : product.getShareId()) + ""
                        + product.getSpuId();
            } else {
                url = AppConfig.productItemUrl
                        + (product.getShareId() == 0? product.getSpuId() : product.getShareId()) + ""
                        + product.getSpuId();
            }

            final ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setErrorListener(msg -> System.out.println(msg));
            shareDialog.setWxMiniProgram(true);
            // ?1 and ?2 are placeholders: with spuId 123 and skuId 456 the path becomes
            // pages/product/index?id=123&&skuId=456, and with no sku selected it ends in skuId=.
            String path="pages/product/index?id=?1&&skuId=?2";
            String replaceId=String.valueOf(spuId);
            String replaceSki=skuId!=null ? String.valueOf(skuId) : "";
            path=path.replace("?1",replaceId);
            path=path.replace("?2",replaceSki);
            Log.e("myTest","path="+path+"  |"+spuId+"|"+skuId);
            shareDialog.setMiniProgramPath(path);
            shareDialog.setTitle(title);
            shareDialog.setUrl(url);
            shareDialog.setContent(product.getSpuDescribe());
            // When a share type is chosen, the product image URLs go to ImageCache for copying to
            // external storage, and the returned paths are shared as files.
            shareDialog.setShareListener(type -> {
                ArrayList<String> allShareImg = new ArrayList();
                Collections.addAll(allShareImg,str);

                ArrayList<String> imgs = ImageCache.copyCachedImagesToExternal(ProductDetailNewVerAct.this, allShareImg);
                ShareUtil.shareFiles(ProductDetailNewVerAct.this,product.getSpuName(),product.getSpuName(), imgs);

            });
            // Same directory and tempShare<currentItemId>.jpg name that saveImageToGallery writes,
            // so the dialog uses the image cached for the current spu or sku.
            shareDialog.setImagePath(getExternalFilesDir(null).getPath() + "/tempShare" + currentItemId + ".jpg");

            shareDialog.show();
        }
    }

    /**
     * Writes bmp as a JPEG named after currentItemId in the app's external files directory,
     * replacing any earlier file of that name, then asks the media scanner to index it. A null
     * bitmap is ignored, which is the case when loadBitmap found nothing cached.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        if(bmp==null){
            return;
        }
        File appDir = new File(getExternalFilesDir(null).getPath()+"");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // mkdirs can fail, so writing only proceeds when the directory really exists.
        if(appDir.isDirectory()) {
            String fileName = "tempShare" + currentItemId + ".jpg";
            File file = new File(appDir, fileName);
            // Deleting first lets a new bitmap replace the file for the same id.
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality; compress writes into the stream, which
                // is then flushed and closed.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Log.e("myTest", e.getMessage());
            } catch (IOException e) {
                Log.e("myTest", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("myTest", e.getMessage());
            }
            // 最后通知图库更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }

    }


    /**
     * Load the bitmap from the local image cache; when it is not there, fetch it
     * and save it once it has loaded.
     *
     * @param url the resource uri string
     * @return the cached bitmap, or null when it still has to be fetched
     */
    private Bitmap loadBitmap(final String url) {

        Bitmap bitmap = null;

        /* 1: from image local cache */
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(new SimpleCacheKey(Uri.parse(url).toString()));

        File cacheFile = null;

        if (resource != null) {
            cacheFile = resource.getFile();
        }

        if (cacheFile != null) {

            // decodeFile returns null when the cached file cannot be decoded, which also leads to
            // the prefetch below.
            bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
        }


        /* PREFETCH THE FILE */
        if (bitmap == null) {
            // The prefetch finishes asynchronously, so this call still returns null; the
            // subscriber saves the bitmap later under whatever currentItemId holds by then.
            ImageCache.prefetchImage(this, url, new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap result) {

                    if (result == null) {
                        Log.e("myTest", "" + String.valueOf(currentItemId));
                    } else {
                        Log.e("myTest", "" + String.valueOf(currentItemId));
                    }

                    // A null result is passed on too, and saveImageToGallery returns early for it.
                    saveImageToGallery(ProductDetailNewVerAct.this, result);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                }
            });
        }

        return bitmap;
    }



    /**
     * EventBus delivers these on the main thread, so the handlers may touch views directly; the
     * branch is chosen by event name, and unmatched names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginInfo(EventMessage event) {
        if (EventMessage.matches(event, "product_detail")) {

            product = (ResProductAppNewVer) event.getData();

            // Only the first image is cached as the share picture.
            final String[] str = product.getImgs().split(",");

            String imgUrl = str[0];

            Bitmap b = loadBitmap(imgUrl);

            // Set after loadBitmap but before saveImageToGallery, so a bitmap found in the cache
            // is saved under the new spu id.
            currentItemId = product.getSpuId();
            spuId = product.getSpuId();
            saveImageToGallery(ProductDetailNewVerAct.this, b);
        } else if (EventMessage.matches(event, "refresh_product_detail_by_sku")) {
            // The sku variant carries its own image list, and its first image becomes the share
            // picture.
            String[] str = ((ResProductAppNewVer.SkusBean) event.getData()).getImgs().split(",");

            String imgUrl = str[0];

            Bitmap b = loadBitmap(imgUrl);

            // Both the temporary image name and the mini-program skuId switch to this sku.
            currentItemId = ((ResProductAppNewVer.SkusBean) event.getData()).getSkuId();
            skuId = ((ResProductAppNewVer.SkusBean) event.getData()).getSkuId();

            saveImageToGallery(ProductDetailNewVerAct.this, b);
        } else if (EventMessage.matches(event, "exchange_title")) {
            // 0 flips the title flipper back and 1 forward; any other value leaves it unchanged.
            int intFlag = (int) event.getData();
            if (intFlag == 0) {
                mViewFlipper.showPrevious();
            } else if (intFlag == 1) {
                mViewFlipper.showNext();
            }
        } else if (EventMessage.matches(event, "refresh_cart_number")) {
            // The event carries the count itself; fetchCartNumber posts it after a successful
            // fetch.
            mCartNumber = (int) event.getData();
            showCartBadge(mIvCart, mCartNumber);
        } else if (EventMessage.matches(event, "refresh_peoduct_cart_number")) {
            // Only starts a server fetch, whose result comes back here as refresh_cart_number.
            fetchCartNumber();
        }

    }

    /**
     * Asks the server for the cart count; on success checkedNumber is saved to preferences and
     * broadcast as refresh_cart_number. Unsuccessful responses and network errors leave the stored
     * count and badge as they were.
     */
    private void fetchCartNumber() {
        ApiRequest.requestCartNumber(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (ResponseUtils.isSuccess(response)) {
                    JSONObject resp = ResponseUtils.getResponseData(response);
                    int checkedNumber = resp.getInteger("checkedNumber");
                    AppPrefs appPrefs = new AppPrefs(ProductDetailNewVerAct.this);
                    appPrefs.saveCartNumber(checkedNumber);
                    EventBus.getDefault().post(new EventMessage("refresh_cart_number", checkedNumber));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

    }

    /**
     * Creates the badge lazily, since hideCartBadge discards it, and reapplies its style on every
     * call before attaching it to view and showing num.
     */
    private void showCartBadge(View view, int num) {
        if (cartBadge == null) {
            cartBadge = new QBadgeView(this);
        }
        cartBadge.setBadgeGravity(Gravity.END | Gravity.TOP);
        cartBadge.setShowShadow(false);
        cartBadge.setBadgeTextSize(10, true);
        cartBadge.setBadgePadding(1, true);
        cartBadge.setBadgeBackgroundColor(getResources().getColor(R.color.redd1));
        cartBadge.bindTarget(view);
        cartBadge.setBadgeNumber(num);
    }

    /**
     * Nulling the badge makes the next showCartBadge build a new one.
     */
    private void hideCartBadge() {
        if (cartBadge != null) {
            cartBadge.hide(true);
            cartBadge = null;
        }
    }

    private void initViews() {

        requestPermissions();

        //购物车数量
        cartBadge = new QBadgeView(this);
        // Shows the last stored cart count straight away; logged-out users get no badge.
        AppPrefs appPrefs = new AppPrefs(this);
        mCartNumber = appPrefs.getCartNumber();
        if (AuthState.isLoggedIn()) {
            showCartBadge(mIvCart, mCartNumber);
        } else {
            hideCartBadge();
        }


        pagerAdapter = new ProductNewTabsAdapter(getSupportFragmentManager());

        // A limit equal to the page count keeps every tab's fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The work tab swaps the bottom purchase bar for the upload button; every other
                // tab restores the bar.
                if (position == 2) {
                    mProductDetailBottom.setVisibility(View.GONE);
                    mUploadWork.setVisibility(View.VISIBLE);
                } else {
                    mProductDetailBottom.setVisibility(View.VISIBLE);
                    mUploadWork.setVisibility(View.GONE);
                }

                // Tells subscribers which page is now showing.
                EventBus.getDefault().post(new EventMessage("pd_view_pager_selected", position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabContainer.setViewPager(viewPager);

        tabContainer.setOnPreselect(new AdvancedPagerSlidingTabStrip.OnPreselectListener() {
            @Override
            public boolean onPreselect(int position) {
                // Only records an analytics event for the tapped tab; positions past 2 are not
                // tracked.
                if (position == 0) {
                    TrackingEvents.track(ProductDetailNewVerAct.this.getBaseContext(), TrackingEvents.theGoods);
                } else if (position == 1) {
                   TrackingEvents.track(ProductDetailNewVerAct.this.getBaseContext(), TrackingEvents.moreGoods);

                } else if (position == 2) {
                   TrackingEvents.track(ProductDetailNewVerAct.this.getBaseContext(), TrackingEvents.caseGoods);

                }
                return false;
            }
        });

    }

    private void requestPermissions() {
        // Asks for the camera and storage permission groups, with rationale handling the
        // explanation step.
        AndPermission.with(this).rationale(rationale).permission(Permission.Group.CAMERA, Permission.Group.STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                storagePermitted = true;
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // When the user chose never to be asked again, only the system settings can grant
                // it, so a dialog leading there is shown.
                if (AndPermission.hasAlwaysDeniedPermission(ProductDetailNewVerAct.this, permissions)) {
                    permissionHelper.showSettingsDialog(permissions);
                } else {
                    showToast("");
                }

                // Cleared on any denial so onDestroy skips deleting files.
                storagePermitted = false;
            }
        }).start();
    }

    /* GO ADD CART */
    @OnClick(R.id.ib_action)
    public void add2Cart(View view) {
        TrackingEvents.track(this.getBaseContext(), TrackingEvents.clickShoppingCart);
        // Only tracks and posts; the cart addition is left to whichever subscriber handles
        // add2cart_.
        EventBus.getDefault().post(new EventMessage("add2cart_", null));
          }


    /**
     * Gives other components access to the bound action button.
     */
    public Button getActionButton() {
        return mActionBtn;
    }


    @OnClick(R.id.tocart)
    public void toCart(View v) {
        TrackingEvents.track(this.getBaseContext(), TrackingEvents.shoppingCartGoods);

        // Logged-out users are sent to login instead of the cart.
        if (AuthState.isLoggedIn()) {
            IntentLauncher.openCart((Activity) this);
        } else {
            IntentLauncher.openLogin((Activity) this);
        }
        // This screen closes in both cases, so returning from the cart or login does not land back
        // on it.
        finish();
    }

    @OnClick(R.id.collect)
    public void collect(View v) {
        if (AuthState.isLoggedIn()) {
           TrackingEvents.track(this.getBaseContext(), TrackingEvents.collectGoods);
            // Passes the collectImg view itself as the event data for the subscriber.
            EventBus.getDefault().post(new EventMessage("collectNew", collectImg));
        } else {
            IntentLauncher.openLogin((Activity) this);
        }

    }

    @OnClick(R.id.product_tab_service)
    public void setProductTabService(View v) {
        ProductDetail.Builder builder = new ProductDetail.Builder();

        // Without a loaded product an empty builder is still created and sent to customer service.
        if (product != null) {

            String[] str = product.getImgs().split(",");

            builder.setTitle(product.getSpuName())
                    .setDesc(product.getSpuDescribe())
                    .setPicture(str[0])          //自定义商品图片的URL地址
                    .setShow(1)
                    .setUrl(AppConfig.productItemUrl + product.getSpuId())           //跳转到商品详情的url
                    .setNote(product.getSpuRetailPrice() + "");
        }

        ProductDetail proDetail = builder.create();
        CustomerServiceLauncher.openProductService(this, proDetail);


    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityHelper before the base teardown runs.
        ActivityHelper.removeActivity(this);
        super.onDestroy();
        // Unbinding clears the bound view fields through the view binder.
        ButterKnife.unbind(this);
        // Runs only when storage permission was granted, and passes the whole external files
        // directory, where the tempShare images are written.
        if (storagePermitted) {
            FileUtil.deleteFiles(getExternalFilesDir(null).getPath() + "");
        }
    }

    @Override
    public void onBackPressed() {
        // Records the back action before the default handling closes the screen.
        TrackingEvents.track(this.getBaseContext(), TrackingEvents.returnGoods);
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // On the first page back acts like the system back key; elsewhere it posts turnPage2First
        // so a listener returns to the first page, and resets the index.
        if (currentPageIndex == 0) {
            onBackPressed();
        } else {
            EventBus.getDefault().post(new EventMessage("turnPage2First", null));
            currentPageIndex = 0;
        }

    }

}
