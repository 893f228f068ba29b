/*
 * Membership-rights screen reached through ARouter, which injects the starting tab, selected item
 * and price. onCreate copies the starting tab into a MemRightInfo that supplies the title,
 * colours, tab names and pages. From that one object it builds a text tab bar, a dot indicator bar
 * and a ViewPager2. Listeners keep the three in step: picking a text tab moves the pager, and a
 * page change selects the matching text tab and dot. onBuy opens the pay centre with the info's
 * member type, and a purchase-success event closes the screen.
 */
package com.cn.ralvera;

import com.cn.bellatia.R;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.NORMAL;

import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;

import com.cn.bellatia.databinding.MemRightBinding;
import com.cn.quanovo.BaseProjAct;

import app.event.EventMessage;
import app.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员权益界面
 *
 */
@Route(path ="/act_main/member_right")
public class MemRightAct extends BaseProjAct {
    /**
     * Route extras filled by ARouter.inject in onCreate; these defaults stand when the caller
     * passes none. tabIndex picks the starting tab, page and dot.
     */
    @Autowired
    int tabIndex = 0;
    @Autowired
    int curSelItem = 0;
    /**
     * Shown as-is by updatePrice and never copied into info.
     */
    @Autowired
    int price =0;

    /**
     * Read by every setup method and listener for colours, names and the current tab, so it is
     * created in onCreate before any of them run.
     */
    MemRightInfo info;
    MemRightBinding binding;
    MemRightPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before tabIndex and curSelItem are copied into info below, or only
        // the field defaults would be used.
        ARouter.getInstance().inject(this);
        // getStatusBarView returns a view from this binding, so the binding must exist before the
        // status bar is set up on the next lines.
        binding = DataBindingUtil.setContentView(this, R.layout.act_member);
        initWindow();
        initStatusBarView();

        info = new MemRightInfo();
        info.tabIndex = tabIndex;
        info.curSelItem = curSelItem;

        // setupIndicators runs before setupPager because the pager's page-change callback selects
        // dot tabs by position and needs them to exist.
        updateTitle();
        setupTabs();
        setupIndicators();
        setupPager();
        updatePrice();
    }

    /**
     * 更新标题
     */
    void updateTitle(){
        binding.memRightTitle.setText(info.getTitle());
    }

    /**
     * 更新价格
     */
    void updatePrice(){
        binding.memRightPrice.setBackgroundColor(info.getPriceBgColor());
        binding.memRightPrice.setTextColor(info.getPriceTextColor());
        // For price 30 the label reads 30元/ followed by info.getPriceUnit().
        binding.memRightPrice.setText(price+"元/"+info.getPriceUnit());
        // The 20dp corner radius is applied using the view's size when the outline is requested;
        // setClipToOutline below is what makes the rounding visible.
        binding.memRightPrice.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(), DensityUtils.dp2px(MemRightAct.this,20));
            }
        });
        binding.memRightPrice.setClipToOutline(true);
    }

    /**
     * 设置菜单
     */
    void setupTabs(){
        // i is the position of the tab being built. The tab at info.tabIndex starts bold in the
        // selected colour, and the others start normal in the unselected colour.
        int i =0;
        for(String text: info.getTabNames()){
            TabLayout.Tab tb = binding.memRightTabs.newTab();
            tb.setText(text);

            // A custom TextView carries the label so the listener below can restyle it. That
            // listener casts getCustomView back to TextView, so every tab here must have one.
            TextView tv = new TextView(this);
            tv.setText(text);
            tb.setCustomView(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(i==info.tabIndex ? info.getSelectedColor() : info.getUnselectedColor());
            // A colour of 0 is fully transparent, which clears the tab container's own background.
            tb.view.setBackgroundColor(0);
            binding.memRightTabs.addTab(tb);

            if(i==info.tabIndex){
                tv.setTypeface(null,BOLD);
            }else {
                tv.setTypeface(null,NORMAL);
            }

            ++i;
        }

        // tabIndex must be a valid position, or getTabAt returns null. The listener is attached
        // only afterwards, so this selection does not move the pager; setupPager sets the starting
        // page itself.
        binding.memRightTabs.getTabAt(info.tabIndex).select();
        //设置tab下划线颜色
        binding.memRightTabs.setSelectedTabIndicatorColor(info.getIndicatorColor());
        binding.memRightPageBg.setBackgroundColor(info.getPageBgColor());
        //设置默认tab文字颜色
        binding.memRightTabs.setTabTextColors(info.getUnselectedColor(),info.getSelectedColor());
        // 去掉TabLayout的下划线
        binding.memRightTabs.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        // 去掉底下的线
        binding.memRightTabs.setBackgroundColor(Color.TRANSPARENT);
        // Restyles the custom TextView on selection changes and drives the pager from the tabs.
        binding.memRightTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextColor(info.getSelectedColor());
                tv.setTypeface(null, BOLD);
                // The guard skips the pager when the selection came from the pager's own callback.
                // The false argument jumps without the scroll animation.
                if(binding.memRightPager.getCurrentItem()!=tab.getPosition()){
                    binding.memRightPager.setCurrentItem(tab.getPosition(),false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextColor(info.getUnselectedColor());
                tv.setTypeface(null, NORMAL);
            }
        });
    }

    /**
     * 设置页面
     */
    void setupPager(){
        // 设置页面背景色
        binding.memRightPager.setBackgroundColor(info.getPageBgColor());
        // 设置页面
        pagerAdapter = new MemRightPagerAdapter(this,info);
        // The adapter's page list is filled from info before the adapter is attached to the pager.
        pagerAdapter.pages.addAll(info.getPages());
        binding.memRightPager.setAdapter(pagerAdapter);
        // The starting page is set before the page-change callback is registered, because the tabs
        // and dots already show this position.
        binding.memRightPager.setCurrentItem(info.tabIndex,false);
        // 设置ViewPager2切换效果
        CompositePageTransformer transformer = new CompositePageTransformer();
        // Non-current pages are scaled with a 0.8 factor and spaced by a 49-pixel margin;
        // CompositePageTransformer applies both.
        transformer.addTransformer(new com.zhpan.bannerview.transform.ScaleInTransformer(0.8f));
        transformer.addTransformer(new MarginPageTransformer(49));
        binding.memRightPager.setPageTransformer(transformer);
        // Keeps one page on each side laid out, so neighbours can show in the padded side areas.
        binding.memRightPager.setOffscreenPageLimit(1);
        // ViewPager2's first child is its internal RecyclerView. Side padding with clipToPadding
        // off lets neighbouring pages peek in. The padding is twice mem_right_padding, so 20px
        // becomes 40px per side.
        RecyclerView recyclerView = (RecyclerView) binding.memRightPager.getChildAt(0);
        int padding = getResources().getDimensionPixelOffset(R.dimen.mem_right_padding)+getResources().getDimensionPixelOffset(R.dimen.mem_right_padding);
        recyclerView.setPadding(padding,0, padding,0);
        recyclerView.setClipToPadding(false);
        recyclerView.setBackgroundColor(info.getPageBgColor());
        binding.memRightPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 联动处理
                // 标签栏
                if(binding.memRightTabs.getSelectedTabPosition()!=position){
                    // The guard breaks the loop with onTabSelected: when that listener moved the
                    // pager, the tab is already at this position.
                    binding.memRightTabs.getTabAt(position).select();
                }
                // 小圆点栏
                binding.memRightDots.getTabAt(position).select();
            }
        });
    }

    /**
     * 设置小圆点栏
     */
    void setupIndicators(){
        // One dot per tab name, so the dot bar has as many entries as the text tab bar.
        int i=0;
        for (String string : info.getTabNames()) {
            TabLayout.Tab tb = binding.memRightDots.newTab();
            View cusView = new View(this);
            // The starting dot takes the indicator colour and the rest the unselected dot colour;
            // the listener below recolours them on later changes.
            if(i== info.tabIndex) {
                tb.select();
                cusView.setBackgroundColor(info.getIndicatorColor());
            }else{
                cusView.setBackgroundColor(info.getDotUnselectedColor());
            }
            // Each dot is a 6dp square, rounded by its outline.
            int wh = DensityUtils.dp2px(this,6);
            ViewGroup.LayoutParams param =new ViewGroup.LayoutParams(wh,wh);
            cusView.setLayoutParams(param);
            cusView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),DensityUtils.dp2px(MemRightAct.this,wh/2));
                }
            });
            cusView.setClipToOutline(true);
            tb.setCustomView(cusView);
            binding.memRightDots.addTab(tb);
            // Read after addTab, once the tab view sits inside the bar. Each slot is narrowed to
            // 17dp with no padding so the dots sit close together.
            ViewGroup.LayoutParams p = tb.view.getLayoutParams();
            p.width = DensityUtils.dp2px(this, 17);
            tb.view.setPadding(0,0,0,0);
            tb.view.setLayoutParams(p);
            ++i;
        }
        // 去掉TabLayout的下划线
        binding.memRightDots.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
        // 去掉底下的线
        binding.memRightDots.setBackgroundColor(Color.TRANSPARENT);
        // Dots only change colour here, and the pager drives their selection.
        binding.memRightDots.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundColor(info.getIndicatorColor());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundColor(info.getDotUnselectedColor());
            }
        });
    }

    @Override
    protected View getStatusBarView() {
        // Supplies the status bar placeholder from the layout binding.
        return binding.memRightStatusBar;
    }

    /**
     * 购买
     */
    public void onBuy(View view) {
        // 跳转到支付界面
        ARouter.getInstance().build("/act_main/member_pay_center")
                .withString("memberType",info.getMemberType())
                .navigation();
    }

    /**
     * EventBus delivers on the main thread; buy_member_succeed closes this screen after a
     * membership purchase succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvnet(EventMessage ev) {
        if (EventMessage.isEvent(ev, "member_brands_selected")) {
        } else if(EventMessage.isEvent(ev, "buy_member_succeed")){
            // 购买会员成功，关闭当前页面
            finish();
        }
    }
}
