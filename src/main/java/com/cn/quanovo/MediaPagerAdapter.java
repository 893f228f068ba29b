/*
 * Serves ViewPager pages from two parallel lists, urls and types, which callers fill through the
 * getters. Type 1 pages show an image through Fresco and report clicks with an index into the
 * image-only list. Type 2 pages set up a VideoView with a play/pause button and are kept in
 * viewCache, keyed by position, from instantiateItem until destroyItem. playingIndex records which
 * video page was last started from its button, or -1 after a pause. getCount reads only urls, so
 * types must have at least as many entries or instantiateItem throws IndexOutOfBoundsException.
 */
package com.cn.quanovo;

import com.cn.bellatia.R;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPagerAdapter extends PagerAdapter {
    /**
     * -1 means no page is playing; the play button sets it to the page position on start and back
     * to -1 on pause.
     */
    private int playingIndex = -1;
    private List<String> urls = new ArrayList<>();
    private List<Integer> types = new ArrayList<>();  // 1: image 2: video
    /**
     * Only type 2 pages are entered, and destroyItem removes the entry for the same position.
     */
    private Map<Integer, View> viewCache = new HashMap<>(); // 用于保存需要播放的视频。
    MyViewPager.OnBannerClickListener onBannerClickListener;
    private Context context;

    public MediaPagerAdapter(Context mContext) {
        context = mContext;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    /**
     * This is the adapter's own list, so adding to it changes what the pager shows.
     */
    public List<String> getUrls() {
        return urls;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public Map<Integer, View> getViewCache() {
        return viewCache;
    }

    public void setOnBannerClickListener(MyViewPager.OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public int getCount() {
        // An empty urls list gives zero pages, and instantiateItem is then never called.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_pager_item, container, false);
        // Comparing the boxed Integer with the int literal unboxes it, so the check is by value. A
        // type other than 1 or 2 gets the inflated layout with nothing set up.
        if (types.get(position) == 1) {
            view.findViewById(R.id.videoView).setVisibility(View.GONE);
            view.findViewById(R.id.playBtn).setVisibility(View.GONE);
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            SimpleDraweeView imgView = view.findViewById(R.id.imageView);
            imgView.setImageURI(urls.get(position));
            imgView.setOnClickListener(v -> {
                if (onBannerClickListener != null) {
                    // position counts every page, videos included, so it is converted to an index
                    // into the image-only list passed.
                    int imageIndex = 0;
                    // Example: types [2, 1, 2, 1] and a click on position 3 count one image before
                    // it, giving imageIndex 1, and getImageUrls returns [urls[1], urls[3]], so
                    // index 1 is the clicked image.
                    for (int i = 0; i < position; i++) {
                        if (types.get(i) == 1) {
                            imageIndex++;
                        }
                    }
                    onBannerClickListener.onBannerClick(imageIndex, getImageUrls());
                }
            });
        } else if (types.get(position) == 2) {
            // On a video page the image view is made visible, and the loading view keeps its
            // layout state until the video is prepared.
            view.findViewById(R.id.imageView).setVisibility(View.VISIBLE);

            VideoView videoView = view.findViewById(R.id.videoView);
            videoView.setVideoURI(Uri.parse(urls.get(position)));

            ImageView playPauseBtn = view.findViewById(R.id.playBtn);
            playPauseBtn.setOnClickListener(view1 -> {
                // The button toggles on the view's live playing state, so its icon and
                // playingIndex follow the VideoView even if playback stopped another way.
                if (videoView.isPlaying()) {
                    playingIndex = -1;

                    videoView.pause();
                    playPauseBtn.setImageResource(R.mipmap.play);
                } else {
                    playingIndex = position;

                    videoView.start();
                    playPauseBtn.setImageResource(R.mipmap.pause);
                }
            });
            // Until the player reports prepared, the play button keeps the visibility set in the
            // layout; only then is loading hidden and the button shown.
            videoView.setOnPreparedListener(mediaPlayer -> {
                view.findViewById(R.id.loading).setVisibility(View.GONE);
                playPauseBtn.setVisibility(View.VISIBLE);
            });

            // Keyed by pager position, so a page recreated at the same position replaces the older
            // entry.
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Both the view and its cache entry go, so viewCache only ever holds video pages the pager
        // currently has.
        viewCache.remove(position);
    }

    /**
     * A fresh list is built on every call, keeping the order of urls and leaving out every type
     * other than 1.
     */
    public List<String> getImageUrls() {
        List<String> temp = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            if (types.get(i) == 1) {
                temp.add(urls.get(i));

            }
        }
        return temp;
    }
}
