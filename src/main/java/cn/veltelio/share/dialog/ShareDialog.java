/*
 * Shows a bottom-anchored dialog with a grid of sharing targets and passes the tapped one to a
 * ShareHandler, together with the ShareContent given at construction. The constructor turns the
 * platforms reported by SharePlatform.getOpenedShare into a list of names. onCreate builds the
 * grid from that list, and ShareIconAdapter renders one icon and caption per name. A tap turns the
 * name back into a platform with getBMPlatformByName, so the name mapping must round-trip. The
 * share key is passed on to the adapter and to ThemeConfig for the background colour.
 */
package cn.veltelio.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.veltelio.ThemeConfig;
import cn.veltelio.common.util.DrawableUtil;
import cn.veltelio.common.util.NetworkUtil;
import cn.veltelio.social.share.ShareHandler;
import cn.veltelio.share.adapter.ShareIconAdapter;
import cn.veltelio.social.share.model.ShareContent;
import cn.veltelio.social.share.model.SharePlatform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 分享dialog
 *
 */
public class ShareDialog extends Dialog implements OnItemClickListener {

    private ShareHandler listener;
    private ShareContent content;
    protected Context context;
    /**
     * Filled once in the constructor and then read by both the adapter and onItemClick, so a grid
     * position is also an index into this list.
     */
    private ArrayList<String> platformNames = new ArrayList<>();
    private String shareKey;

    public ShareDialog(Context context, ShareHandler listener, ShareContent content, String shareKey) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.content = content;
        this.shareKey = shareKey;
        List<SharePlatform> platforms = SharePlatform.getOpenedShare();
        // A null or empty result leaves the name list empty, which gives a grid with zero columns
        // and no cells.
        if (platforms != null && platforms.size() > 0) {
            Iterator<SharePlatform> iterator = platforms.iterator();
            while (iterator.hasNext()) {
                SharePlatform platform = iterator.next();
                // Only the eleven listed platforms are added, in the order getOpenedShare returns
                // them; any other value falls to the default branch and is left out of the grid.
                switch (platform) {
                    case PLATFORM_WXSESSION:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_WXSESSION));
                        break;
                    case PLATFORM_WXTIMELINE:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_WXTIMELINE));
                        break;
                    case PLATFORM_TENCENTWEIBO:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_TENCENTWEIBO));
                        break;
                    case PLATFORM_EMAIL:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_EMAIL));
                        break;
                    case PLATFORM_MESSAGE:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_MESSAGE));
                        break;
                    case PLATFORM_COPYLINK:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_COPYLINK));
                        break;
                    case PLATFORM_SINAWEIBO:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_SINAWEIBO));
                        break;
                    case PLATFORM_RENN:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_RENN));
                        break;
                    case PLATFORM_QQ:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_QQ));
                        break;
                    case PLATFORM_QZONE:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_QZONE));
                        break;
                    case PLATFORM_MORE_SHARE:
                        platformNames.add(SharePlatform.getPlatformName(SharePlatform.PLATFORM_MORE_SHARE));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because the framework rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        // An empty BitmapDrawable replaces the default window background, so only the rounded grid
        // background set in buildLayout is drawn.
        win.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout linearLayout = buildLayout();
        setContentView(linearLayout);
    }

    /**
     * 构建界面
     */
    private LinearLayout buildLayout() {
        int padding = 15;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // With padding 15, the top and bottom margins both come to 15 * 2 - 5 = 25 pixels.
        params.setMargins(0, padding * 2 - 5, 0, padding * 2 - 5);
        linearLayout.setLayoutParams(params);

        // 背景颜色
        ShapeDrawable bg = DrawableUtil.createRoundedBackground(padding, ThemeConfig.getBackgroundColor(shareKey));

        // 绑定GridView
        GridView gridView = new GridView(context);
        // An empty drawable as selector replaces the default highlight drawn behind a pressed
        // cell.
        gridView.setSelector(new BitmapDrawable());
        int platformNum = platformNames.size();
        // Columns equal the platform count up to three, then stay at three: two names give two
        // columns, and seven names give three columns over three rows of 3, 3 and 1.
        if (platformNum < 3) {
            gridView.setNumColumns(platformNum);
        } else {
            gridView.setNumColumns(3);
        }
        gridView.setBackgroundDrawable(bg);
        // Reuses the params object of the outer layout, so the grid gets the same full width,
        // wrapped height and 25-pixel vertical margins.
        gridView.setLayoutParams(params);
        gridView.setPadding(0, 40, 0, 40);
        gridView.setAdapter(new ShareIconAdapter(context, platformNames, shareKey));
        gridView.setOnItemClickListener(this);
        linearLayout.addView(gridView);
        return linearLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean netAvailable;
        // When no network is reported, the tap does nothing and the dialog stays open, with no
        // message shown.
        netAvailable = NetworkUtil.isNetworkAvailable(context);

        if (netAvailable) {
            // position indexes platformNames directly, which holds because the adapter was built
            // on this same list.
            SharePlatform platform =
                    SharePlatform.getBMPlatformByName(platformNames.get(position));
            listener.share(platform, content);
            // Dismissed only after the handler's share call returns.
            dismiss();
        }
    }

}
