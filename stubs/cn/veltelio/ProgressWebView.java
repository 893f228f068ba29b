// Stand-in for MagicWindow SDK (renamed cn.veltelio) ProgressWebView: a WebView with a progress bar and photo picking for uploads.
package cn.veltelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Progress is driven by a chrome client such as cn.veltelio.ProgressChromeClient. */
public class ProgressWebView extends WebView {

    static final int REQUEST_TAKE_PHOTO = 0x5701;
    static final int REQUEST_CHOOSE_PHOTO = 0x5702;

    Context context;
    ProgressBar progressBar;
    String compressPath;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    void takePhoto(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        }
    }

    void choosePhoto() {
        if (context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            ((Activity) context).startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        }
    }
}
