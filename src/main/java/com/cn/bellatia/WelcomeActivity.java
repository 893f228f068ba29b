/*
 * Splash screen routed at "/act_main/welcome_act" that shows an advert image from the injected
 * advertizeUrl and counts down before opening the main page. showCountDown makes the counter
 * visible and starts countDownRunnable on a Handler created in onCreate, and the runnable reposts
 * itself every second. When the count reaches zero, or when skipe is called, exitWithAnim posts a
 * sticky version-check event, navigates to "/act_main/main_page_act" with a fade and finishes.
 * onDestroy drops every pending callback, so the countdown cannot fire after the screen is gone.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.quanovo.BaseProjAct;
import com.cn.bellatia.helper.ActivityHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 欢迎页
 *
 */
@Route(path = "/act_main/welcome_act")
public class WelcomeActivity extends BaseProjAct {

    @Autowired
    String advertizeUrl;

    @Bind(R.id.advertize)
    SimpleDraweeView advertize;
    @Bind(R.id.countDown)
    TextView countDownNum;
    @Bind(R.id.skip)
    TextView skip;
    @Bind(R.id.countLayout)
    RelativeLayout countLayout;
    private Handler handler;

    /**
     * Seconds left: the runnable shows 3, 2, 1 and 0 one second apart and leaves when it reaches
     * 0.
     */
    private int countDown = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first, so advertizeUrl is already set when the image is loaded below.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_welcome);
        ButterKnife.bind(this);
        advertize.setImageURI(advertizeUrl);
        showCountDown();
    }

    @Override
    protected void onDestroy() {
        // Removes every queued tick, so exitWithAnim cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        ActivityHelper.release(this);
        super.onDestroy();
    }

    public void exitWithAnim() {
        //检测更新
        EventBus.getDefault().postSticky(new EventMessage("checkVersion", null));
        // The event is sticky, so a subscriber that registers after it was posted still receives
        // it.
        ARouter.getInstance().build("/act_main/main_page_act")
                .withTransition(R.anim.fade_in, R.anim.fade_out)
                .navigation();
        finish();
    }

    private void showCountDown() {
        if (handler == null) {
            handler = new Handler();
        }
        countLayout.setVisibility(View.VISIBLE);
        countDownNum.setVisibility(View.VISIBLE);
        postCountDown();
    }

    private void postCountDown() {
        handler.post(countDownRunnable);
    }


    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run shows "3" and drops the count to 2. Later runs show 2 and then
            // 1 the same way, and the run that finds 0 shows "0" and exits, about three seconds
            // after the start.
            if (countDown == 3) {
                countDownNum.setText(String.valueOf(countDown));
            }
            if (countDown > 0) {
                if (countDown != 3) {
                    countDownNum.setText(String.valueOf(countDown));
                }
                countDown--;
                handler.postDelayed(countDownRunnable, 1000);
            } else {
                countDownNum.setText(String.valueOf(countDown));
                handler.removeCallbacks(countDownRunnable);
                exitWithAnim();
            }
        }
    };

    public void skipe(View view) {
        //跳过逻辑
        handler.removeCallbacksAndMessages(null);
        // Pending ticks are cleared before leaving, so the countdown cannot call exitWithAnim a
        // second time.
        exitWithAnim();
    }
}
