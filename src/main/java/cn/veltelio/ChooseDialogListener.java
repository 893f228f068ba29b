/*
 * Handles a choice in a two-item dialog: item 0 starts photo capture and item 1 starts photo
 * picking on the web view.
 */
package cn.veltelio;

import android.content.DialogInterface;

import app.event.FileUtil;

import java.io.File;

class ChooseDialogListener implements DialogInterface.OnClickListener {
    final ProgressWebView webView;

    ChooseDialogListener(ProgressWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
            case 0: this.webView.takePhoto(this.webView.context);
                break;
            case 1: this.webView.choosePhoto();
        }

        // This runs after the switch for any index, so the compress path is always set to
        // compress.jpg in the cache directory.
        this.webView.compressPath = (FileUtil.getCachePath(this.webView.context) + File.separator + "compress.jpg");
    }
}
