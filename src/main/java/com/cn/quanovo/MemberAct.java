/*
 * Shows the member center. onCreate fills the header from AuthState.indexInfo, builds a three-page
 * plan banner and a two-page side banner, then requests the member plan list. The plan banner's
 * current page index ties the screen together: when a scroll settles, the index selects the
 * background and which of the white, yellow and black content blocks is visible. The same index
 * picks the brand count sent to brand selection and the memberItems entry whose type goes to the
 * brand and pay routes. brandIds is set only by a member_brands_selected event, and a
 * finish_member_act event closes the screen.
 */
package com.cn.quanovo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cn.jalnenex.MemberInfo;
import com.cn.jalnenex.MemberItem;
import com.cn.jalnenex.MemberSubItem;
import com.cn.bellatia.AuthState;
import com.cn.bellatia.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import app.common.AppPrefs;
import app.common.ResponseUtils;
import app.event.EventMessage;
import app.util.CollectionUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Other screens open this activity through ARouter by this path.
 */
@Route(path = "/act_main/member_center")
public class MemberAct extends BaseProjAct {


    /**
     * All these fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @Bind(R.id.head_img)
    SimpleDraweeView headImg;
    @Bind(R.id.mem_out_date)
    TextView memberOutOfDate;
    @Bind(R.id.base_info)
    View baseInfo;
    @Bind(R.id.banner_view_pager)
    BannerViewPager viewPager;
    @Bind(R.id.white_mem_content)
    LinearLayout whiteMemContent;
    @Bind(R.id.yellow_mem_content)
    LinearLayout yellowMemContent;
    @Bind(R.id.black_mm_content)
    LinearLayout blackMmContent;
    @Bind(R.id.mem_bg)
    LinearLayout memBg;

    @Bind(R.id.right_banner_view_pager)
    BannerViewPager blackMemRightPager;
    @Bind(R.id.indicator_view)
    IndicatorView indicatorView;

    @Bind(R.id.mem_flag)
    ImageView memFlag;
    @Bind(R.id.user_name)
    TextView userName;


    /**
     * Filled by loadData in response order; entry i is read as the plan for banner page i. Until a
     * request succeeds the list is empty, so the brand and pay clicks return early.
     */
    List<MemberItem> memberItems = new ArrayList<>();
    MemberInfo memberInfo = null;
    /**
     * Stays false when indexInfo has no member info, which also keeps the member branch in
     * onCreate from reading a null memberInfo.
     */
    boolean isMember;
    /**
     * Starts empty and is replaced only in OnEvnet with the posted string; both routes receive it
     * unchanged.
     */
    private String brandIds = "";// 选择的品牌

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member);
        // bind must follow setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        setTransparentStatusBar();

        // AuthState.indexInfo is read here without a null check, so it must already be loaded when
        // this screen opens.
        headImg.setImageURI(AuthState.indexInfo.getFavicon());
        userName.setText(AuthState.indexInfo.getName());

        MemberAdapter adapter = new MemberAdapter(this);
        memberInfo = AuthState.indexInfo.getMemberInfo();
        if (AuthState.indexInfo.getMemberInfo() != null) {
            isMember = AuthState.indexInfo.getMemberInfo().getMember();
        }
        if (isMember) {
            memberOutOfDate.setText("会员到期时间:" + memberInfo.getMemberTime());
            // A memberType other than month, season or year leaves memFlag showing whatever the
            // layout gave it.
            if ("month".equals(memberInfo.getMemberType())) {
                memFlag.setImageResource(R.mipmap.member_flag_month);
            } else if ("season".equals(memberInfo.getMemberType())) {
                memFlag.setImageResource(R.mipmap.member_flag_season);
            } else if ("year".equals(memberInfo.getMemberType())) {
                memFlag.setImageResource(R.mipmap.member_flag_year);

            }
        } else {
            memberOutOfDate.setText("");
        }
        // loadData is asynchronous, so the banners are usable before memberItems is filled.
        setupViewPager();
        setupBlackPager();
        loadData();
    }


    private void setupViewPager() {
        viewPager.findViewById(R.id.bottom_tab_layout).setBackgroundColor(0xff0000ff);
        ImageBannerAdapter adapter = new ImageBannerAdapter();
        // Resource order sets the page indices used everywhere else: 0 month, 1 season, 2 year.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.member_banner_month);
        images.add(R.mipmap.member_banner_season);
        images.add(R.mipmap.member_banner_year);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.banner_page_margin));
        viewPager.setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.banner_reveal_width));
        // With looping off, getCurrentItem stays within 0 to 2, which is the range the checks
        // below and in the click handlers expect.
        viewPager.setCanLoop(false);
        viewPager.setIndicatorVisibility(8);
        viewPager.create(images);
        // This runs after create so the tab layout and its children exist. Each child gets a fully
        // transparent background, which replaces the color set at the top of this method.
        if (viewPager.findViewById(R.id.bottom_tab_layout) instanceof ViewGroup) {
            ViewGroup vg = viewPager.findViewById(R.id.bottom_tab_layout);
            vg.setBackground(new ColorDrawable(0));
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setBackground(new ColorDrawable(0));
            }
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Reacting only at IDLE, rather than in onPageSelected, applies the background and
                // content block once, for the page the swipe settles on. For example, landing on
                // page 2 sets the black background and calls showBlackMember.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    int pos = viewPager.getCurrentItem();
                    if (pos == 0) {
                        memBg.setBackgroundResource(R.mipmap.member_bg_white);
                        showWhiteMember();
                    } else if (pos == 1) {
                        memBg.setBackgroundResource(R.mipmap.member_bg_yellow);
                        showYellowMember();
                    } else if (pos == 2) {
                        memBg.setBackgroundResource(R.mipmap.member_bg_black);
                        showBlackMember();
                    }
                }
            }
        });
    }

    /**
     * Side banner with two items, the integers 1 and 2. LayoutBannerAdapter decides what each page
     * shows, and the layout's indicatorView is attached as its external indicator.
     */
    private void setupBlackPager() {
        List<Integer> data = new ArrayList<>();
        data.add(1);
        data.add(2);
        BannerViewPager right = blackMemRightPager;
        right.setIndicatorSliderGap(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F));
        right.setIndicatorView(indicatorView);
        right.setRoundCorner(com.zhpan.bannerview.utils.BannerUtils.dp2px(6.0F));
        right.setAdapter(new LayoutBannerAdapter(this));
        right.setIndicatorSlideMode(2);
        right.setAutoPlay(false);
        right.setIndicatorSliderColor(getResources().getColor(R.color.main_bg), getResources().getColor(R.color.banner_indicator_checked));
        // create() with no data builds the pager, then refreshData supplies the two items.
        right.create();
        right.refreshData(data);
    }

    private void loadData() {
        // State changes only when the parsed list is non-empty; an empty result leaves memberItems
        // and the header as they were. On success, headImg is reloaded from the stored head URL,
        // which replaces the favicon set in onCreate.
        apiHandler.requestMemberList(response -> {
            List<MemberItem> temp = JsonUtils.parseList(ResponseUtils.getData(response), MemberItem.class);
            if (CollectionUtils.isNotEmpty(temp)) {
                AppPrefs helper = new AppPrefs(this);
                String headUrl = helper.getHeadUrl();
                headImg.setImageURI(headUrl);
                List<MemberSubItem> subTemps = JsonUtils.parseList(temp.get(0).getRight(), MemberSubItem.class);
                CollectionUtils.isNotEmpty(subTemps);
                // Clearing before addAll replaces the list rather than appending, so a repeated
                // load does not duplicate plans.
                memberItems.clear();
                memberItems.addAll(temp);
            }
        }, error -> {
            ToastUtil.show(error.getMessage());
        }, (HashMap) null);

    }

    @OnClick({R.id.brand_select, R.id.black_sel_brand})
    public void toSelBrand(View v) {
        // Sent as brandCount: page 0 sends 0, page 1 sends 10, page 2 sends 20.
        int brandCount = 0;
        if (viewPager.getCurrentItem() == 1) {
            brandCount = 10;
        } else if (viewPager.getCurrentItem() == 2) {
            brandCount = 20;
        }
        // Guards the memberItems lookup below. While the list is shorter than the page index, for
        // example empty before loadData succeeds, the tap does nothing.
        if (viewPager.getCurrentItem() >= memberItems.size()) {
            return;
        }
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/member_brand_select").withInt("brandCount", brandCount).withString("brandIds", brandIds)
                .withString("type", memberItems.get(viewPager.getCurrentItem()).getType()).navigation();
    }

    /**
     * Delivered on the main thread, so finish() and the field write happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvnet(EventMessage ev) {
        if (EventMessage.matches(ev, "member_brands_selected")) {
            // The cast requires the event data to be a String; any other type throws
            // ClassCastException.
            String ids = (String) ev.getData();
            this.brandIds = ids;
        } else if (EventMessage.matches(ev, "finish_member_act")) {
            finish();
        }


    }


    @OnClick({R.id.to_pay, R.id.black_to_pay, R.id.yellow_to_pay})
    public void onMemberPay(View view) {
        // Page 0 needs no brand. On pages 1 and 2 an empty brandIds stops here with a prompt to
        // pick a brand.
        if (viewPager.getCurrentItem() != 0 && CollectionUtils.isEmpty(brandIds)) {
            showToast("请选择品牌");
            return;
        }
        if (viewPager.getCurrentItem() >= memberItems.size()) {
            return;
        }
        // memberType comes from memberItems at the page index; for example, page 2 sends
        // memberItems.get(2).getType().
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/member_pay_center").withString("brandIds", brandIds)
                .withString("memberType", memberItems.get(viewPager.getCurrentItem()).getType()).navigation();

    }

    public void onAgreement(View v) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/web_view").withString("url", "http://m.mall.example/member/clause.html")
                .navigation();
    }

    public void onExplain(View v) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/act_main/web_view").withString("url", "http://m.mall.example/member/service.html")
                .navigation();
    }

    /**
     * Each of the three show methods sets exactly one content block VISIBLE and the other two
     * GONE.
     */
    private void showWhiteMember() {
        yellowMemContent.setVisibility(View.GONE);
        blackMmContent.setVisibility(View.GONE);
        whiteMemContent.setVisibility(View.VISIBLE);

    }

    private void showYellowMember() {
        whiteMemContent.setVisibility(View.GONE);
        yellowMemContent.setVisibility(View.VISIBLE);
        blackMmContent.setVisibility(View.GONE);

    }

    private void showBlackMember() {
        whiteMemContent.setVisibility(View.GONE);
        yellowMemContent.setVisibility(View.GONE);
        blackMmContent.setVisibility(View.VISIBLE);

    }
}
