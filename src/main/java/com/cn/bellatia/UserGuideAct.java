/*
 * Shows a five-page image walkthrough in a full-screen pager with a dot indicator and shows a
 * start button on the last page. onCreate sets the layout and window flags, binds the views and
 * then calls initViews. initViews builds the pages, keeps the indicator and button in step with
 * page changes, and wires the button. The button opens the main page by its route path, finishes
 * this screen and posts an event asking for the privacy policy to be shown.
 */
package com.cn.bellatia;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cn.rallazo.ViewPagerAdapter;
import com.cn.bellatia.helper.ActivityHelper;
import com.cn.bellatia.widget.RaPageIndicator;
import com.cn.bellatia.widget.ShapeUtils;
import com.cn.viewpager.CustomViewPager;

import app.event.EventMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导页
 */
@Route(path = "/act_main/user_guide_act")
public class UserGuideAct extends BaseAct {

    @Bind(R.id.start_experiment)
    protected Button startExperiment;
    @Bind(R.id.indicator)
    protected RaPageIndicator indicator;
    @Bind(R.id.viewPager)
    protected CustomViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.user_guide);
        // setStatusBarColor exists only from API 21, hence the guard. The layout-fullscreen and
        // layout-stable flags let the content draw under the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Binding has to follow setContentView because the views are found in the content just
        // set. initViews has to follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        GradientDrawable drawable = ShapeUtils.createDrawable(
                UserGuideAct.this,
                R.color.white,
                10,
                R.color.main_gray
        );
        startExperiment.setBackground(drawable);
        // The list order is the page order, so guide_1 is page 0 and guide_5 is the last page, at
        // index 4.
        final ArrayList<View> views = new ArrayList<>();
        ImageView img = new ImageView(this);
        img.setImageResource(R.mipmap.guide_1);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView img2 = new ImageView(this);
        img2.setImageResource(R.mipmap.guide_2);
        img2.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.mipmap.guide_3);
        img3.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView img4 = new ImageView(this);
        img4.setImageResource(R.mipmap.guide_4);
        img4.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView img5 = new ImageView(this);
        img5.setImageResource(R.mipmap.guide_5);
        img5.setScaleType(ImageView.ScaleType.FIT_XY);
        views.add(img);
        views.add(img2);
        views.add(img3);
        views.add(img4);
        views.add(img5);

        pagerAdapter = new ViewPagerAdapter(views, this);
        viewPager.setAdapter(pagerAdapter);
        // The limit is set to the page count (5), so every page is kept alive and swiping never
        // recreates an image page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        indicator.setIndicatorResIds(
                R.drawable.indicator_select_gray_radius, R.drawable.indicator_unselect_gray_radius
        );
        // The indicator gets one dot per page. It starts on item 0 to match the pager, which opens
        // on the first page.
        indicator.setItems(views.size(), R.dimen.value12, null);
        indicator.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // onPageSelected runs only when a page is selected, so the button's state on the first
            // page comes from the layout. On the last page the button shows and the dots hide; on
            // any other page it is the reverse. INVISIBLE keeps both views' space, so the layout
            // does not jump.
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
                if (position == views.size() - 1) {
                    startExperiment.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    startExperiment.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startExperiment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is started before this screen finishes. The privacy-policy event is
                // posted afterwards, so only subscribers still registered at that moment receive
                // it.
                ARouter.getInstance().build("/act_main/main_page_act").navigation();
                finish();
                EventBus.getDefault().post(new EventMessage("show_privacy_policy", null));
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityHelper.release(this);
        super.onDestroy();
    }
}
