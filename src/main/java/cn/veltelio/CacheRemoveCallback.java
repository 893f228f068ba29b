/*
 * Listener that, after its request succeeds, removes the cached entry for the stored key and then
 * tells AppUtil the cache was cleared.
 */
package cn.veltelio;

import cn.veltelio.common.cache.CacheStore;
import cn.veltelio.common.network.ResponseListener;
import cn.veltelio.common.util.AppUtil;

class CacheRemoveCallback
  implements ResponseListener<String>
{
  final String key;

  CacheRemoveCallback(CollectManager collectManager, String key)
  {
    this.key = key;
  }
  
  @Override
  public void onSuccess(String response)
  {
    CacheStore.remove(AppContextHolder.getContext(), this.key);
    AppUtil.onCacheCleared();
  }
  
  /**
   * A failure does nothing, so the cached entry is kept.
   */
  @Override
  public void onFailure(Exception exception) {}
}
