/*
 * Shows a bottom panel that shares one title, text, link and thumbnail to WeChat (chat or moments,
 * optionally as a mini program), QQ, Qzone and Weibo, or copies the link. Callers fill the fields
 * through the setters before calling show(), which resolves the thumbnail and imagePath from a
 * remote URL, a local path or the bundled logo, then slides the panel in. The first show runs
 * onCreate, which picks one of two layouts by localImage; initViews then looks up the buttons, and
 * bindClickListeners builds each platform's request from the shared fields at click time. The
 * dialog listens on EventBus only between onStart and onStop, and dismiss closes the window once
 * the slide-out animation ends.
 */
package com.cn.bellatia.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.bellatia.R;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.common.ImageCache;
import app.event.EventMessage;
import app.util.CollectionUtils;
import app.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDialog extends Dialog {
    private String title;
    private String content;
    private String imageUrl;
    private String imagePath;
    private String url;
    /**
     * Only the WeChat friend button reads this flag; the moments button always sends a plain
     * webpage.
     */
    private boolean wxMiniProgram = false;//默认为非小程序分享
    /**
     * Sent as the mini program page path; it starts empty rather than null so the request never
     * carries a null path.
     */
    private String miniProgramPath = "";

    /**
     * Root panel that is animated in by show() and out by dismiss(); it is assigned in initViews,
     * so it is only usable after onCreate has run.
     */
    private View container;

    private TextView wechatFriendButton;
    private TextView wechatMomentsButton;
    private TextView qqButton;
    private TextView qzoneButton;
    private TextView weiboButton;
    private TextView copyLinkButton;
    private TextView cancelButton;
    private TextView callbackButton;

    /**
     * These three SDK handles are rebuilt by initShareApis both in the constructor and again in
     * onCreate, so they are never null once the dialog exists.
     */
    public IWXAPI wxApi;
    public Tencent tencentApi;
    public WbShareHandler weiboShareHandler;

    private ShareClickListener shareClickListener;
    private boolean hasShareListener;
    /**
     * Selects the screenshot layout; when true, the copy, Qzone, cancel and callback views are
     * never looked up and stay null, and bindClickListeners skips them.
     */
    private boolean localImage;
    private Activity activity;
    private ErrorListener errorListener;
    /**
     * Bitmap attached to every share; it is replaced by show(), by the image loader callback and
     * by the screenshot thread in initViews, whichever finishes last.
     */
    Bitmap thumbnail;

    public static int defaultStyle = 1;

    /**
     * Stopped only after the slide-out animation finishes, not when dismiss() is called.
     */
    private PhotoWatcher screenShotListener;


    public interface ShareCloseListener {
    }

    /**
     * Called from the constructor's message handler for code 107, with the message object's text,
     * and only when that object is non-null.
     */
    public interface ErrorListener {
        void onShareError(String error);
    }

    /**
     * Opens the dialog with the dim style and sets up a Handler on the calling thread's looper
     * that turns codes 100 to 106 into success or cancel toasts; code 107 also forwards the error
     * text to errorListener.
     */
    public ShareDialog(Activity context) {
        super(context, R.style.dialog_dim);
        // 按消息码弹出提示
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        Toast.makeText(getContext(), R.string.share_cancel, Toast.LENGTH_LONG).show();
                        break;
                    case 101:
                        Toast.makeText(getContext(), R.string.wechat_moment_success, Toast.LENGTH_LONG).show();
                        break;
                    case 102:
                        Toast.makeText(getContext(), R.string.wechat_favrite_success, Toast.LENGTH_LONG).show();
                        break;
                    case 103:
                        Toast.makeText(getContext(), R.string.wechat_friend_success, Toast.LENGTH_LONG).show();
                        break;
                    case 104:
                        Toast.makeText(getContext(), R.string.qq_friend_success, Toast.LENGTH_LONG).show();
                        break;
                    case 105:
                        Toast.makeText(getContext(), R.string.qq_zone_success, Toast.LENGTH_LONG).show();
                        break;
                    case 106:
                        Toast.makeText(getContext(), R.string.sina_success, Toast.LENGTH_LONG).show();
                        break;
                    case 107:
                        Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                        if (errorListener != null && msg.obj != null) {
                            errorListener.onShareError(msg.obj.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Must be assigned before initShareApis, which passes the activity to the WeChat and Weibo
        // SDKs.
        this.activity = context;
        initShareApis();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWxMiniProgram(boolean wxMiniProgram) {
        this.wxMiniProgram = wxMiniProgram;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public void setShareType(int type) {
    }


    public void setScreenShotListener(PhotoWatcher screenShotListener) {
        this.screenShotListener = screenShotListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    /**
     * Creates the WeChat API for the activity and the Tencent instance with the application
     * context, installs the Weibo SDK with its auth info, then registers the Weibo share handler;
     * the registration has to follow the install.
     */
    public void initShareApis() {
        wxApi = WXAPIFactory.createWXAPI(activity, "");
        tencentApi = Tencent.createInstance("", getContext().getApplicationContext());
        WbSdk.install(activity,new AuthInfo(activity, "", "http://m.shop.example", ""));
        weiboShareHandler  = new WbShareHandler(activity);
        weiboShareHandler.registerApp();
        
    }

    /**
     * hasShareListener is read in initViews to show or hide the callback button, so the listener
     * must be set before the first show() to take effect.
     */
    public void setShareListener(ShareClickListener listener) {
        this.shareClickListener = listener;
        this.hasShareListener = listener != null;
    }

    /**
     * Runs once, during the first show(); localImage must already be set because it decides the
     * layout, and the window is then stretched to full width and pinned to the bottom edge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareApis();

        if (localImage) {
            setContentView(R.layout.dialog_share_local_image);
        } else {
            setContentView(R.layout.dialog_share);
        }

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);

        initViews();
        bindClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the dialog receives share
        // events only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Picks the thumbnail source in priority order: a non-empty imageUrl is downloaded, otherwise
     * a non-empty imagePath is decoded, otherwise the bundled logo file is used.
     */
    @Override
    public void show() {
        if (!CollectionUtils.isEmpty(imageUrl)) {
            //网络图片，先获取图片
            imagePath = StorageUtils.getFilePath(activity, "bellatia_logo.png");
            thumbnail = BitmapFactory.decodeFile(imagePath);
            BaseBitmapDataSubscriber subscriber =new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The placeholder bitmap is released before it is replaced by the downloaded
                    // copy.
                    if (thumbnail != null) thumbnail.recycle();
                    // The pipeline releases its bitmap after this call, so the dialog keeps a copy.
                    thumbnail = bitmap.copy(bitmap.getConfig(), false);
                    // The copy is written as a JPEG at quality 100 into the app's external files
                    // directory, so that QQ and Qzone, which take a file path, share the
                    // downloaded image rather than the logo.
                    File sdcardDir = activity.getExternalFilesDir(null);
                    String path = sdcardDir.getPath() + "";

                    File file2 = new File(path);
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    if (file2.isDirectory()) {
                        Date date = new Date();
                        long unixDateTime = date.getTime();
                        // The name is "tempShare" plus the current time in milliseconds and
                        // ".jpg", so each download gets a new file.
                        String sdImagePathName = "tempShare" + unixDateTime + ".jpg";

                        //创建新文件
                        File file = new File(file2 , sdImagePathName);
                        if (file.exists()) {
                            file.delete();
                        }

                        FileOutputStream out;
                        try {
                            out = new FileOutputStream(file);
                            thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // imagePath switches to the new file only after the write succeeds; if
                            // any exception is caught it keeps pointing at the logo.
                            imagePath = file.getPath();
                        } catch (FileNotFoundException e) {
                            Log.e("myTest", e.getMessage());
                        } catch (IOException e) {
                            Log.e("myTest", e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("myTest",e.getMessage());
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // No cleanup required here.
                }
            };
            // The load is asynchronous, so thumbnail and imagePath may change after the panel is
            // already visible.
            ImageCache.loadBitmap(activity,imageUrl, subscriber);
        } else if (!CollectionUtils.isEmpty(imagePath)) {
            thumbnail = BitmapFactory.decodeFile(imagePath);
        } else {
            imagePath = StorageUtils.getFilePath(activity, "bellatia_logo.png");
            thumbnail = BitmapFactory.decodeFile(imagePath);
        }

        // On the first call this runs onCreate, which sets container; the animation below relies
        // on that.
        super.show();

        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_bottom);
        container.setAnimation(in);
        in.start();

        container.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the slide-out animation first and closes the window only in its end callback, through
     * ShareDialog.super.dismiss so that this override is not re-entered.
     */
    @Override
    public void dismiss() {
        thumbnail = null;
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_out_bottom);
        container.clearAnimation();
        container.setAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // The screenshot listener is stopped after the window is gone, so it keeps running
                // for the length of the animation.
                ShareDialog.super.dismiss();
                if (screenShotListener != null) {
                    screenShotListener.stopListen();
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });
        out.start();
        if (null != thumbnail) {
            thumbnail.recycle();
        }
    }

    /**
     * Looks up the four buttons that both layouts share, then either starts loading the screenshot
     * or looks up the extra buttons of the full layout.
     */
    private void initViews() {
        container = findViewById(R.id.container);

        wechatFriendButton = (TextView) findViewById(R.id.wechat_friend_button);
        wechatMomentsButton = (TextView) findViewById(R.id.wechat_moments_button);
        qqButton = (TextView) findViewById(R.id.qq_button);
        weiboButton = (TextView) findViewById(R.id.weibo_button);

        if (localImage){
            //读取本地截图
            new Thread(()-> {
                try {
                    FileInputStream fis = new FileInputStream(new File(imageUrl));
                    thumbnail = BitmapFactory.decodeStream(fis);
                    ImageCompressHelper imgCompressHelper = new ImageCompressHelper();
                    if (thumbnail!=null){
                        thumbnail = imgCompressHelper.compress(thumbnail);//图片压缩一次
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            copyLinkButton = (TextView) findViewById(R.id.copy_link_button);
            qzoneButton = (TextView) findViewById(R.id.qzone_button);
            cancelButton = (TextView) findViewById(R.id.cancel_button);
            callbackButton = (TextView) findViewById(R.id.shareCallbackButton);
            // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
            // no listener is set.
            callbackButton.setVisibility(hasShareListener ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The WeChat, moments, QQ and Weibo buttons are wired in both layouts; the remaining buttons
     * only exist in the full layout.
     */
    private void bindClickListeners() {
        wechatFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In mini program mode the page is sent as a mini program card, with
                    // webpageUrl kept as the page that the WeChat client opens instead when it
                    // cannot show the mini program.
                    if (wxMiniProgram) {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = url;
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        miniProgramObj.userName = "";// 小程序原始id
                        miniProgramObj.path = miniProgramPath;//小程序页面路径；
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = title;// 小程序消息title
                        msg.description = content;// 小程序消息desc
                        // The thumbnail bytes come from CollectionUtils.compressBitmapToBytes with
                        // 128 as its second argument; the log line then prints the size in whole
                        // kilobytes, for example 65536 bytes logs 64.
                        msg.thumbData = CollectionUtils.compressBitmapToBytes(thumbnail, 128);
                        Log.e("myTest",msg.thumbData.length/1024+"");

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds tags the request so that WeChat's
                        // response can be matched to it.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = title;
                        msg.description = content;

                        // The thumbnail is scaled to exactly 150 by 150 whatever its shape, so a
                        // 300 by 200 image is stretched to a square.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, 150, 150, true);
                        msg.thumbData = CollectionUtils.bitmapToBytes(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Same webpage message as the non-mini-program friend share, but sent to the moments
        // timeline scene.
        wechatMomentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = content;
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, 150, 150, true);
                    msg.thumbData = CollectionUtils.bitmapToBytes(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ gets request type 1 and imagePath as the image, which is the local file
                // resolved by show() or written by the download callback.
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", url);
                params.putString("imageUrl", imagePath);
                params.putString("appName", "");
                tencentApi.shareToQQ(activity, params, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        Toast.makeText(getContext(), "分享到QQ好友成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(UiError e) {
                        Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                        System.out.println(e.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(getContext(), "分享已被用户取消", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the image are always attached, while the webpage card is added only
                // when url is non-empty; each click gets a fresh random identifier.
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
                weiboMessage.textObject = buildTextObject();
                weiboMessage.imageObject = buildImageObject(activity);
                if (!CollectionUtils.isEmpty(url)) {
                    WebpageObject mediaObject = new WebpageObject();
                    mediaObject.setThumbImage(thumbnail);
                    mediaObject.title = title;
                    mediaObject.actionUrl = url;
                    mediaObject.description = content;
                    mediaObject.identify = UUID.randomUUID().toString();
                    weiboMessage.mediaObject = mediaObject;
                }
                weiboShareHandler.shareMessage(weiboMessage, false);
            }
        });

        // Skipped in the screenshot layout, where these views were never looked up and would be
        // null.
        if (!localImage) {
            callbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareClickListener != null) {
                        shareClickListener.onShareClick(0);
                    }
                }
            });
            copyLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is copied as plain text under the label "text".
                    ClipData myClip = ClipData.newPlainText("text", url);
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(myClip);
                    Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                }
            });
            qzoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Bundle params = new Bundle();
                    // Qzone takes request type 0 and a list of images, here holding only the
                    // single imagePath.
                    params.putInt("req_type", 0);
                    params.putString("title", title);
                    params.putString("summary", content);
                    params.putString("targetUrl", url);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(imagePath);
                    params.putStringArrayList("imageUrl", imageUrls);
                    params.putString("appName", "");

                    tencentApi.shareToQzone(activity, params, new IUiListener() {
                        @Override
                        public void onComplete(Object response) {}

                        @Override
                        public void onError(UiError e) {
                            Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
                            System.out.println(e.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            Toast.makeText(getContext(), "分享已被用户取消", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
            // Goes through the animated dismiss() above rather than closing at once.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject() {
        // The title, text and link are read at click time, so values set after show() are still
        // used.
        TextObject textObject = new TextObject();
        textObject.text = content;
        textObject.title = title;
        textObject.actionUrl = url;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject(Context context) {

        ImageObject imageObject = new ImageObject();

        // Wraps whatever bitmap thumbnail holds at click time; the context argument is not read.
        imageObject.setImageObject(thumbnail);
        return imageObject;
    }

    /**
     * Delivered on the main thread because dismiss() starts a view animation; only events that
     * match "share_succeed" close the dialog, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountOutOfDate(EventMessage ev) {
        if (EventMessage.matches(ev, "share_succeed")) {
            dismiss();
        }
    }

    public interface ShareObserver {}

    /**
     * The callback button in the full layout calls this with 0.
     */
    public interface ShareClickListener {
        void onShareClick(int type);
    }


}
