/*
 * Extends ViewPager into a media banner whose pages come from a MediaPagerAdapter created in each
 * constructor. Callers add image and video URLs, whose type codes 1 and 2 go into a parallel list,
 * then set listeners and call setup. setup attaches the adapter and keeps every page alive
 * off-screen. Each page change pauses any playing video before notifying the outside listener.
 * clearBanners empties the adapter's lists and view cache.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyViewPager extends ViewPager {
    MediaPagerAdapter bannerAdapter;

    /**
     * Must be called before setup, which copies the listener into the adapter once. Later calls do
     * not reach the adapter.
     */
    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.bannerClickListener = onBannerClickListener;
    }

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageChangeListener = pageListener;
    }

    OnBannerClickListener bannerClickListener;
    OnPageChangeListener pageChangeListener;

    public MyViewPager(Context context) {
        super(context);
        bannerAdapter = new MediaPagerAdapter(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        bannerAdapter = new MediaPagerAdapter(context);
    }

    public void addVideo(String url) {
        // URL and type are appended together, so index i of both lists describes the same page.
        // Nothing here notifies the adapter or updates the off-screen limit.
        bannerAdapter.getUrls().add(url);
        bannerAdapter.getTypes().add(2);
    }

    public void addImage(String url) {
        bannerAdapter.getUrls().add(url);
        bannerAdapter.getTypes().add(1);
    }
    public void addVideos(List<String> list){
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                addVideo(s);
            }
        }
    }
    public void addImages(List<String> list){
        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                addImage(s);
            }
        }
    }

    public void setup() {
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        bannerAdapter.setOnBannerClickListener(bannerClickListener);
        this.setAdapter(bannerAdapter);
        // The limit equals the page count at setup time, so pages stay attached once created
        // instead of being destroyed when scrolled away.
        this.setOffscreenPageLimit(bannerAdapter.getCount());
        // Each setup call adds another listener rather than replacing the previous one.
        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pauseCurrentVideo();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public int getCount() {
        return bannerAdapter.getCount();
    }

    public void pauseCurrentVideo() {
        // -1 means no video is playing. When the cached view is missing, the method also returns
        // early and leaves the playing index unchanged.
        if (bannerAdapter.getPlayingIndex() != -1) {
            if(bannerAdapter.getViewCache().get(bannerAdapter.getPlayingIndex()) == null){
                return;
            }
            VideoView videoView = ((View) bannerAdapter.getViewCache().get(bannerAdapter.getPlayingIndex())).findViewById(R.id.banner_video);
            videoView.pause();
            ((ImageView)((View) bannerAdapter.getViewCache().get(bannerAdapter.getPlayingIndex())).findViewById(R.id.play_status)).setImageResource(R.drawable.video_play_button);
            // Reset to -1 so that a second call does nothing.
            bannerAdapter.setPlayingIndex(-1);
        }
    }

    public void clearBanners(){
        // The adapter is not notified here.
        bannerAdapter.setPlayingIndex(-1);
        bannerAdapter.getUrls().clear();
        bannerAdapter.getTypes().clear();
        bannerAdapter.getViewCache().clear();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position, List<String> expand);
    }
}
