/*
 * Acts as the launch screen. After a 200 ms delay it routes through ARouter to one of three
 * screens and then finishes itself in every branch. On first launch the flag is cleared and the
 * user guide opens. Otherwise the welcome screen opens if a saved welcome page image is already in
 * Fresco's main disk cache, and the main page opens in every other case. onCreate posts the
 * delayed call, and onDestroy removes it so that navigation cannot run after the activity is
 * destroyed.
 */
package com.cn.bellatia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.cn.jalnenex.WelcomePage;
import com.cn.quanovo.BaseProjAct;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import com.alibaba.android.arouter.launcher.ARouter;
import app.common.AppConfig;
import app.common.AppPrefs;

public class SetupAct extends BaseProjAct {


    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        if (handler==null)
        {
            // A single handler holds the pending navigation, so onDestroy can cancel it.
            handler = new Handler();
        }
        handler.postDelayed(()->{
            navigateNext();
        },200L);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigateNext if the activity is destroyed within the 200 ms delay.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void navigateNext()
    {

        // The same constant serves as the preferences file name and the key. A missing key
        // defaults to true, which means first launch.
        SharedPreferences sp = getSharedPreferences(AppConfig.firstOpenFlag, Context.MODE_PRIVATE);

        boolean firstOpen = sp.getBoolean(AppConfig.firstOpenFlag, true);
        if (firstOpen){
            SharedPreferences.Editor editor = sp.edit();
            // commit writes the flag synchronously before navigating, so the guide opens only
            // once.
            editor.putBoolean(AppConfig.firstOpenFlag, false).commit();

            ARouter.getInstance().build("/act_main/user_guide_act").withTransition(R.anim.zoomin, R.anim.zoomout)
                    .navigation();
            finish();
        }
        else
        {
            AppPrefs helper = new AppPrefs(this);
            WelcomePage welcomePageUrl = helper.getWelcomePage();
            if (welcomePageUrl!=null)
            {
                // Looks up a cache key built from the image URL. The welcome screen opens only
                // when that image is already in the main file cache.
                boolean mIsAdvertizeCatched = Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey(welcomePageUrl.getWelcomePageImg()));
                if (mIsAdvertizeCatched==true)
                {
                    // The image URL is passed to the welcome screen as the advertizeUrl extra.
                    ARouter.getInstance().build("/act_main/welcome_act")
                            .withString("advertizeUrl",welcomePageUrl.getWelcomePageImg())
                            .withTransition(R.anim.zoomin, R.anim.zoomout).navigation();
                    finish();
                }
                else
                {
                    // The image is not cached, so the welcome screen is skipped.
                    ARouter.getInstance().build("/act_main/main_page_act")
                            .withTransition(R.anim.umeng_socialize_slide_in_from_right, R.anim.umeng_socialize_slide_out_from_left)
                            .navigation();
                    finish();
                }

            }
            else
            {
                // No saved welcome page also leads straight to the main page.
                ARouter.getInstance().build("/act_main/main_page_act")
                        .withTransition(R.anim.umeng_socialize_slide_in_from_right, R.anim.umeng_socialize_slide_out_from_left)
                        .navigation();
                finish();
            }




        }
    }

}
