/*
 * Download listener that does nothing on success. On failure, it passes the url and file name back
 * to its CollectManager through handleDownloadFailure.
 */
package cn.veltelio;

import cn.veltelio.common.network.ResponseListener;

class UrlDownloadCallback
  implements ResponseListener<String>
{
  final CollectManager owner;
  final String url;
  final String fileName;

  UrlDownloadCallback(CollectManager collectManager, String url, String fileName)
  {
    this.owner = collectManager;
    this.url = url;
    this.fileName = fileName;
  }
  
  @Override
  public void onSuccess(String response) {}
  
  @Override
  public void onFailure(Exception exception)
  {
    this.owner.handleDownloadFailure(this.url, this.fileName);
  }
}
