/*
 * Lays out a home page as a single RecyclerView list: a full-width header at position 0, then one
 * full-width row per brand type, one full-width single row, and then one cell per recommended
 * product. getItemViewType and getItemCount derive this layout from the home data, and
 * onBindViewHolder turns a list position back into a brand or recommend index by subtracting the
 * rows before it. Header and brand rows are filled by the HomeViewBinder passed to the
 * constructor, while recommend cells are filled here with a Fresco image, a name and a price. The
 * context is held through a weak reference, so inflating views and handling clicks use whatever
 * the reference holds at that moment.
 */
package com.cn.rallazo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cn.countdownview.CountdownView;
import com.cn.jalnenex.ResIndexPublicElement;
import com.cn.jalnenex.ResRemonmendPro;
import com.cn.bellatia.widget.BannerTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cn.bellatia.R;
import com.youth.banner.Banner;

import app.common.IntentLauncher;
import app.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.BaseViewHolder> {

    /**
     * Raw map that getItemCount fills: key 0 maps to 1 when menus exist, and key 1 maps to the
     * brand count when there are brands.
     */
    Map typeCounts = new HashMap();

    /**
     * Returns the same list object that the adapter binds from, not a copy.
     */
    public List<ResRemonmendPro> getRecommends() {
        return recommends;
    }

    /**
     * Never null after the constructor or setHomeData, because a missing list is replaced with an
     * empty ArrayList; getItemCount relies on this when it calls size().
     */
    List<ResRemonmendPro> recommends;
    /**
     * get() yields null once the context has been garbage collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Null when the constructor is given null; getItemCount then counts only recommends, and
     * bindRecommend returns early.
     */
    private ResIndexPublicElement homeData;
    private HomeViewBinder binder;

    public HomeAdapter(ResIndexPublicElement mainPage, Context mContext, HomeViewBinder binder) {
        new Random();
        this.homeData = mainPage;
        this.contextRef = new WeakReference<>(mContext);
        this.binder = binder;
        // Recommends come from the same home object, so the two stay in step until setHomeData
        // replaces both.
        recommends = mainPage!=null? mainPage.getResRemonmendSpus() : null;
        if (recommends == null){
            //设置空的数据
            recommends = new ArrayList<>();
        }
    }

    /**
     * Unlike the constructor, this dereferences mainPage directly, so it must not be null. It
     * calls no notify method, so the list shows the new data only after the caller notifies the
     * adapter.
     */
    public void setHomeData(ResIndexPublicElement mainPage){
        this.homeData = mainPage;
        recommends = mainPage.getResRemonmendSpus();
        if (recommends == null){
            //设置空的数据
            recommends = new ArrayList<>();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types match getItemViewType: 0 header, 1 brand, 2 single row, and any other
        // value a recommend cell.
        if (viewType == 0) {
            View content = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_home_header, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(content);
            return headerViewHolder;
        }else if (1 == viewType){
            View content = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_home_brand, parent, false);
            BrandViewHolder brandViewHolder = new BrandViewHolder(content);
            return brandViewHolder;
        }else if (2 == viewType){
            View content = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_home_single, parent, false);
            // The single row needs no fields, so the plain BaseViewHolder is used.
            BaseViewHolder brandViewHolder = new BaseViewHolder(content);
            return brandViewHolder;
        } else {
            View recommondView = LayoutInflater.from(contextRef.get()).inflate(R.layout.item_home_recommend, parent, false);
            RecommendViewHolder recommondsCustomViewHolder = new RecommendViewHolder(recommondView);
            return recommondsCustomViewHolder;
        }

    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Log.i("test","position=="+position);
        // Dispatch is by holder class. The final else catches only the plain BaseViewHolder of the
        // single row, so every subclass must be tested before it.
        if (holder instanceof HeaderViewHolder){
            // Full-span params make the row cover every column when the list uses a
            // StaggeredGridLayoutManager; they are replaced on every bind.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);

            binder.bindHeader((HeaderViewHolder)holder);
        }else if (holder instanceof BrandViewHolder){
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
            // The header takes position 0, so position 3 becomes brand index 2.
            binder.bindBrand((BrandViewHolder) holder, position - 1);
        }else if (holder instanceof RecommendViewHolder){
            // Subtracts the header, the single row and the brand rows: with 3 brands, position 5
            // becomes recommend index 0 and position 14 becomes index 9.
            int recPos = position - 2 - brandCount();
            bindRecommend((RecommendViewHolder)holder,recPos);
        }else {
            // The single row also spans every column; it has no data to bind.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 brands: 0 is the header, 1 to 3 are brands, 4 is the single row, and 5 onward are
        // recommends. With no brands, position 1 is the single row.
        if (position==0)
            return 0;
        else if (position>0&&position<brandCount()+1){
            return 1;
        }else if (position == brandCount()+1){
            return 2;
        }else
            return 3;
    }

    /**
     * Reads homeData without a null check; returns 0 when CollectionUtils.isNotEmpty reports the
     * brand list empty.
     */
    private int brandCount() {
        return CollectionUtils.isNotEmpty(homeData.getResIndexBrandTypes()) ? homeData.getResIndexBrandTypes().size() : 0;
    }

    /**
     * Header always counted when homeData is set, brands add their count, and one extra row is always
     * added when homeData is set. With menus, 3 brands and 10 recommends that is 1 + 3 + 1 + 10 =
     * 15. Without homeData only recommends count.
     */
    @Override
    public int getItemCount() {
        int result = 0;
        if (homeData != null) {
            result+=1;
            if (CollectionUtils.isNotEmpty(homeData.getResIndexMenus())) {
                typeCounts.put(0, 1);
            }
            if (CollectionUtils.isNotEmpty(homeData.getResIndexBrandTypes())) {
                result+=homeData.getResIndexBrandTypes().size();
                typeCounts.put(1, homeData.getResIndexBrandTypes().size());
            }
            result+=1;
        }
        return result+ recommends.size();
    }

    private void bindRecommend(final RecommendViewHolder recommondsCustomViewHolder, final int position) {
        // When there is no home data, the cell's views are not set and no click listener is
        // attached.
        if (homeData == null) return;

        List<ResRemonmendPro> spus = homeData.getResRemonmendSpus();
        // The guard checks homeData's list, while the items themselves are read from recommends;
        // both are set from the same getter.
        if (CollectionUtils.isNotEmpty(spus)) {

            // The activity icon is set only when the activity is open and the icon string is not
            // empty; otherwise the image view is left untouched here.
            if (recommends.get(position).isActOpen() && !TextUtils.isEmpty(recommends.get(position).getActIcon())){
                recommondsCustomViewHolder.activityImage.setImageURI(Uri.parse(recommends.get(position).getActIcon()));
            }

            ResRemonmendPro item = recommends.get(position);

            final SimpleDraweeView img = recommondsCustomViewHolder.image;

            // On a final image, the listener returns if the info is null and otherwise only reads
            // the quality info; the intermediate and failure callbacks do nothing.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (imageInfo == null) {
                        return;
                    }

                    imageInfo.getQualityInfo();
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

                }


                @Override
                public void onFailure(String id, Throwable throwable) {

                }
            };
            // A new controller is built on every bind, tying the listener to this item's image
            // URI.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(item.getImgs()))
                    .build();
            recommondsCustomViewHolder.image.setController(controller);

            recommondsCustomViewHolder.title.setText(item.getName());

            // The price is turned into a string by String.valueOf and shown after the yuan sign.
            String priceStr = String.valueOf(item.getRetailPrice());
            recommondsCustomViewHolder.price.setText("￥"+priceStr);
        }

        // The lambda captures the recommend index computed at bind time, not the adapter position,
        // and casts the context to Activity only when clicked.
        recommondsCustomViewHolder.rootView.setOnClickListener(v -> IntentLauncher.openProductDetailNewVer((Activity) contextRef.get(), recommends.get(position).getId()));
    }


    /**
     * Used directly for the single row, and as the common base type so onBindViewHolder can tell
     * rows apart by subclass.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every header view once when the holder is created, so the binder only fills them
     * with data.
     */
    public static class HeaderViewHolder extends BaseViewHolder {
        public View rootView;

        public Banner banner;
        public ViewGroup leftGroup;
        public ViewGroup rightGroup;
        public SimpleDraweeView rightImage;

        public LinearLayout titleLayout; //标题
        public BannerTextView bannerText; //轮播公告
        public TextView moreText; //更多


        public View divider; //分割线
        public CountdownView countdown; //倒计时
        public TextView priceText; //优惠价格
        public TextView oldPriceText; //原价
        public SimpleDraweeView sideImage; //优惠框产品小侧面图
        public TextView subtitle; //优惠二级标题
        public TextView buyText; //马上抢购
        public ProgressBar progress; //进度条

        public SimpleDraweeView smallImage1, smallImage2, smallImage3, smallImage4;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            banner = itemView.findViewById(R.id.banner);
            leftGroup = rootView.findViewById(R.id.left_image_group);
            rightGroup = rootView.findViewById(R.id.right_image_group);
            rightImage = rootView.findViewById(R.id.right_big_image);

            titleLayout = itemView.findViewById(R.id.ll_title);
            bannerText = itemView.findViewById(R.id.test_text);
            moreText = itemView.findViewById(R.id.more_text);

            divider = itemView.findViewById(R.id.backgroundView);
            countdown = itemView.findViewById(R.id.count_down);
            TextView view = rootView.findViewById(R.id.text_title);
            priceText = itemView.findViewById(R.id.price_text);
            oldPriceText = itemView.findViewById(R.id.old_price_text);
            sideImage = itemView.findViewById(R.id.side_image);
            subtitle = itemView.findViewById(R.id.subtitle_text);
            buyText = itemView.findViewById(R.id.buy_text);
            progress = itemView.findViewById(R.id.pb);

            // These four images are found by tag rather than by id; findViewWithTag returns null
            // when no descendant carries the tag.
            smallImage1 = itemView.findViewWithTag("universal_small_1");
            smallImage2 = itemView.findViewWithTag("universal_small_2");
            smallImage3 = itemView.findViewWithTag("universal_small_3");
            smallImage4 = itemView.findViewWithTag("universal_small_4");

        }

    }


    /**
     * Holds a title and four images for one brand row, which HomeViewBinder.bindBrand fills.
     */
    public static class BrandViewHolder extends BaseViewHolder {
        public View rootView;

        public TextView title; //车品牌标题
        public SimpleDraweeView image1, image2, image3, image4;

        public BrandViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            title = itemView.findViewById(R.id.title);
            image1 = rootView.findViewById(R.id.image1);
            image2 = rootView.findViewById(R.id.image2);
            image3 = rootView.findViewById(R.id.image3);
            image4 = rootView.findViewById(R.id.image4);




        }

    }


    /**
     * The fields are package-private and assigned once in the constructor, for bindRecommend to
     * use.
     */
    public static class RecommendViewHolder extends BaseViewHolder {
        public RecommendViewHolder(View view) {
            super(view);
            rootView = view;
            image = (SimpleDraweeView) view.findViewById(R.id.item_img);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.item_price);
            activityImage = (SimpleDraweeView)view.findViewById(R.id.iv_act_img);

        }

        View rootView;
        SimpleDraweeView image;
        TextView title;
        TextView price;
        SimpleDraweeView activityImage;
    }


    /**
     * Implemented by the owner of the list to fill header and brand rows; bindBrand receives the
     * brand index already shifted by one, so position 1 arrives as index 0.
     */
    public interface HomeViewBinder {
         void bindHeader(HeaderViewHolder holder);
         void bindBrand(HomeAdapter.BrandViewHolder holder, int index);
    }

}
