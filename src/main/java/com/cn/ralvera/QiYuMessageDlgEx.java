/*
 * Shows a floating banner that slides into a parent layout, stays for 2.5 seconds, then slides
 * back out and is removed. init must run before showMessage: it reads the agent name and avatar
 * URL once and builds the handler that animates and removes a banner when its delayed message
 * arrives. showMessage either inflates and adds a new banner or, while one is shown, refreshes its
 * texts and restarts the dismiss timer. The banner's tag holds the what code of its pending
 * dismiss message so a later call can cancel it. Tapping the banner opens the Unicorn customer
 * service screen.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiyukf.unicorn.api.Unicorn;

import app.util.DensityUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.Random;

public class QiYuMessageDlgEx {


    @Bind(R.id.messageContentTv)
    TextView messageContentTv;
    @Bind(R.id.messageNumTv)
    TextView messageNumTv;
    @Bind(R.id.kefuNameTv)
    TextView kefuNameTv;
    @Bind(R.id.headImgView)
    SimpleDraweeView headImgView;
    View dlgView;

    Handler dismissHandler;


    String kefuName = "";
    String headImgUrl = "";

    boolean shown = false;//是否展示了悬浮框


    /**
     * The name and avatar URL are read here only, so later changes appear only after init runs
     * again.
     */
    public void init(final Context context, final ViewGroup parent)
    {
        core.common.data.UserInfoHelper userInfo = new core.common.data.UserInfoHelper(context);
        kefuName = userInfo.getKefuName();
        headImgUrl = userInfo.getHeadImgUrl();

        dismissHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // shown is cleared when the exit animation starts, not when it ends, so a message
                // arriving during those 300 ms inflates a second banner while the old one is still
                // leaving.
                shown = false;
                final View view = (View) msg.obj;
                // Slides the top margin from 40dp up to -120dp. The cast at the update step means
                // the parent must give its children FrameLayout layout params.
                ValueAnimator va = ValueAnimator.ofInt( DensityUtils.dp2px(context, 40.0F), DensityUtils.dp2px(context, -120.0F));
                va.setDuration(300);
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        //每次动画更新的时候会回调，你可以在这里做一些刷新的操作
                        int topMargin = (int) animation.getAnimatedValue();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.topMargin = topMargin;
                        view.setLayoutParams(layoutParams);
                    }
                });

                va.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The view is removed only after the slide-out finishes, so it stays
                        // visible while it moves.
                        parent.removeView(view);
                    }
                });
                va.start();
            }
        };
    }


    public void showMessage(final Context context, String messageContent, int messageNum, ViewGroup parent)
    {

        if (!shown)
        {
            dlgView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.qiyu_kefu_message_dlg, parent, false);
            final Random random = new Random();
            // A code from 100 to 199 identifies this banner's dismiss message in the handler.
            final int what = random.nextInt(100) + 100;
            // Rebinding points the fields at the new banner, so a later update call edits this
            // banner's views.
            ButterKnife.bind(this, dlgView);
            shown = true;

            kefuNameTv.setText(kefuName);
            if (!StringUtils.isEmpty(headImgUrl)) {
                headImgView.setImageURI(headImgUrl);
            }


            // A count of 0 gives the generic text; 3 gives "您有3条新消息".
            if (messageNum != 0)
                messageNumTv.setText("您有" + messageNum + "条新消息");
            else
                messageNumTv.setText("您有新消息");
            messageContentTv.setText(messageContent);
            parent.addView(dlgView);
            // Slides the top margin from -120dp to 40dp over 300 ms, the reverse of the dismiss
            // animation.
            ValueAnimator va = ValueAnimator.ofInt(DensityUtils.dp2px(context, -120.0F), DensityUtils.dp2px(context, 40.0F));
            va.setInterpolator(new AccelerateDecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //每次动画更新的时候会回调，你可以在这里做一些刷新的操作
                    int topMargin = (int) animation.getAnimatedValue();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dlgView.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    dlgView.setLayoutParams(layoutParams);
                }
            });
            va.setDuration(300);
            va.start();

            Message msg = new Message();
            msg.obj = dlgView;
            msg.what = what;
            // The tag stores the dismiss code so that the update branch can cancel exactly this
            // message.
            dlgView.setTag(what);
            // 2500 ms after showing, the handler starts the slide-out.
            dismissHandler.sendMessageDelayed(msg, 2500);

            dlgView.setOnClickListener(v->{
                Unicorn.openServiceActivity(context,
                        "星河小铺客服为您服务",
                        null);
            });
        }
        else
        {
            // This branch is reached only while shown is true, so dlgView and its tag come from an
            // earlier showMessage call.
            int last = (int) dlgView.getTag();
            // Cancelling the pending dismiss keeps the banner up; a new one is scheduled below, so
            // each new message restarts the 2.5 seconds.
            dismissHandler.removeMessages(last);

            kefuNameTv.setText(kefuName);
            if (!StringUtils.isEmpty(headImgUrl)) {
                headImgView.setImageURI(headImgUrl);
            }


            if (messageNum != 0)
                messageNumTv.setText("您有" + messageNum + "条新消息");
            else
                messageNumTv.setText("您有新消息");
            messageContentTv.setText(messageContent);

            Message msg = new Message();
            msg.obj = dlgView;
            Random random = new Random();
            int what = random.nextInt(100) + 100;
            msg.what = what;
            dlgView.setTag(what);
            dismissHandler.sendMessageDelayed(msg, 2500);
        }
    }
}
