/*
 * Shows a splash screen that fetches a welcome page. It displays the page's image only if that
 * image is already in Fresco's disk cache; otherwise it prefetches the image and exits. Both the
 * success and error callbacks call showAdOrExit, which posts to uiHandler and then either reveals
 * the ad with a three-second countdown and reschedules itself, or asks WelcomeActivity to exit.
 * adCached, adShowing and delayMillis carry state between these steps, and onDestroyView drops
 * pending posts on both handlers.
 */
package com.cn.quarevex;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.WelcomePage;
import com.cn.bellatia.R;
import com.cn.bellatia.WelcomeActivity;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.common.ResponseUtils;
import app.util.CollectionUtils;

import java.util.List;

public class WelcomeFrag extends BaseFragment {
    @Bind(R.id.advertize)
    SimpleDraweeView advertize;
    @Bind(R.id.setup)
    ImageView setup;
    @Bind(R.id.countdown_num)
    TextView countDownNum;
    @Bind(R.id.skip)
    TextView skip;
    @Bind(R.id.count_layout)
    RelativeLayout countLayout;
    List<WelcomePage> welcomePages;
    WelcomePage welcomePage;
    /**
     * Set only in the fetch callback. It stays false when no page arrives or the fetch fails, and
     * in that case the screen exits without an ad.
     */
    boolean adCached = false;
    private Handler uiHandler = new Handler();
    /**
     * Delay for the next showAdOrExit post. It is 0 for the first check and becomes 3000 once the
     * ad is shown, so the exit waits for the countdown.
     */
    private int delayMillis = 0;
    private Handler countDownHandler = new Handler();
    private int countDown = 3;
    /**
     * Trace: starting at 3, the task shows "3" and drops to 2, then shows 2 and 1 one second
     * apart. On the fourth run it shows "0" and stops, so the digits span three seconds.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            if (countDown == 3) {
                countDownNum.setText(String.valueOf(countDown));
            }
            if (countDown > 0) {
                if (countDown != 3) {
                    countDownNum.setText(String.valueOf(countDown));
                }
                countDown--;
                countDownHandler.postDelayed(countDownTask, 1000);
            } else {
                countDownNum.setText(String.valueOf(countDown));
                countDownHandler.removeCallbacks(countDownTask);
            }
        }
    };
    private boolean adShowing;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_welcome_screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // The fetch is asynchronous. The first check in showAdOrExit is scheduled once the
        // response or error has arrived, so adCached is already set by then.
        loadWelcomePage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears both handlers so that no pending show, exit or tick touches views after they are
        // gone.
        uiHandler.removeCallbacksAndMessages(null);
        countDownHandler.removeCallbacks(countDownTask);
        super.onDestroyView();
    }

    private void startCountDown() {
        countDownHandler.post(countDownTask);
    }

    private void loadWelcomePage() {
        InvoiceApi.getWelcomePage(response -> {
            JSONObject dataJson = ResponseUtils.getData(response);
            welcomePages = InvoiceApi.parseList(dataJson, WelcomePage.class);
            // Only the first page in the list is used; an empty list leaves welcomePage unset.
            if (CollectionUtils.isNotEmpty(welcomePages)) {
                welcomePage = welcomePages.get(0);
            }
            if (welcomePage != null) {
                adCached =
                        Fresco.getImagePipelineFactory().getMainBufferedDiskCache().containsSync(new SimpleCacheKey(getAdImageUrl()));
                // Prefetch the ad image so it can be shown on a later start
                if (!adCached) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getAdImageUrl())).build();
                    Fresco.getImagePipelineFactory().getImagePipeline().prefetchToDiskCache(imageRequest, null);
                }
            }
            // Skips showing when the callback arrives after the view has been destroyed.
            if (getView() != null) {
                showAdOrExit();
            }
        }, error -> {
            error.printStackTrace();
            if (getView() != null) {
                showAdOrExit();
            }
        });
    }

    private void showAdOrExit() {
        WelcomeActivity act = (WelcomeActivity) getActivity();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Show a cached ad once, then exit after the countdown
                if (adCached & !adShowing) {
                    adShowing = true;
                    // The ad starts shifted up by the height of setup and slides into place over
                    // 500 ms; the count layout does the same by its own height.
                    advertize.setTranslationY(-setup.getHeight());
                    advertize.setVisibility(View.VISIBLE);
                    advertize.setImageURI(getAdImageUrl());
                    advertize.animate().translationY(0).setDuration(500).start();
                    delayMillis = 3000;
                    showAdOrExit();
                    startCountDown();
                    countLayout.setTranslationY(-countLayout.getHeight());
                    skip.setVisibility(View.VISIBLE);
                    countDownNum.setVisibility(View.VISIBLE);
                    countLayout.animate().translationY(0).setDuration(500).start();
                    return;
                }
                // act was read when showAdOrExit was called, not when this post runs.
                if (act == null) return;
                act.exitWithAnim();
            }
        }, delayMillis);
    }

    private String getAdImageUrl() {
        return welcomePage.getWelcomePageImg();
    }

    @OnClick({R.id.skip})
    public void setSkip(View view) {

    }
}
