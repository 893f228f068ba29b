/*
 * Drives the web view's progress bar from page-load progress: the bar is hidden at 100, and
 * otherwise shown and set to the current value.
 */
package cn.veltelio;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient
  extends WebChromeClient
{
  final ProgressWebView webView;

  public ProgressChromeClient(ProgressWebView webView)
  {
    this.webView = webView;
  }
  
  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    if (newProgress == 100) {
      // 8 is View.GONE and 0 is View.VISIBLE.
      this.webView.progressBar.setVisibility(8);
    } else {
      if (this.webView.progressBar.getVisibility() == 8) {
        this.webView.progressBar.setVisibility(0);
      }
      this.webView.progressBar.setProgress(newProgress);
    }
    super.onProgressChanged(view, newProgress);
  }
}
