/*
 * Fetches remote settings and stores them locally. It works through a lazily created single helper
 * and two POST requests placed on the shared RequestQueue. The marketing request's listener
 * receives requestParam and the callback. handleMarketingResponse broadcasts an update, saves the
 * response as JSON and registers each item's color. The config request sends the app key, app
 * version, a fixed "4.1" and the package name, with a ServiceConfigListener that holds this
 * helper. applyConfig copies a ConfigResponse into PreferenceStore and ColorUtil.
 */
package cn.veltelio;

import android.content.Intent;

import cn.veltelio.common.domain.response.ColorConfig;
import cn.veltelio.common.domain.response.ConfigResponse;
import cn.veltelio.common.domain.response.MarketingItem;
import cn.veltelio.common.domain.response.MarketingResponse;
import cn.veltelio.common.domain.response.ServiceConfig;
import cn.veltelio.common.log.Logger;
import cn.veltelio.common.network.HttpMethod;
import cn.veltelio.common.network.JsonRequest;
import cn.veltelio.common.network.RequestQueue;
import cn.veltelio.common.util.AppUtil;
import cn.veltelio.common.util.CollectionUtil;
import cn.veltelio.common.util.JsonUtil;
import cn.veltelio.common.util.PreferenceStore;
import cn.veltelio.common.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfigHelper
{
  private static ServiceConfigHelper instance = null;
  
  private ServiceConfigHelper() {}
  
  /**
   * Creates the instance on the first call and returns that same instance afterwards.
   */
  public static ServiceConfigHelper getInstance()
  {
    if (instance == null) {
      instance = new ServiceConfigHelper();
    }
    return instance;
  }
  
  public static void fetchMarketingUpdate(String requestParam, MarketingCallback callback)
  {
    Logger.debug("get Marketing update start");
    
    // The request is only sent once it is added to the queue below.
    JsonRequest request = new JsonRequest(HttpMethod.POST, "https://api.service.example/marketing/v2", new MarketingResponseListener(requestParam, callback));
    
    request.setBody(ViewUtil.buildMarketingParams(requestParam));
    
    RequestQueue.getInstance(AppContextHolder.getContext()).add(request);
  }
  
  static void handleMarketingResponse(MarketingResponse response)
  {
    // The broadcast is sent first, and then the serialized response replaces the marketing_sp
    // preference.
    AppContextHolder.getContext().sendBroadcast(new Intent("cn.veltelio.marketing.update.MW_MESSAGE"));
    
    String json = JsonUtil.toJson(response);
    
    PreferenceStore.getInstance().putString("marketing_sp", json);
    // A null or empty item list skips color registration, but the JSON has already been stored.
    if (CollectionUtil.isNotEmpty(response.getItems())) {
      for (MarketingItem item : response.getItems()) {
        ColorUtil.putColor(item.key, item.getColor());
      }
    }
  }
  
  public void initServiceConfig()
  {
    Logger.e("ServiceConfigHelper:prepare to init Service Config");
    JSONObject params = new JSONObject();
    // A JSONException is only printed, so the request is still sent with whatever fields were
    // added before it failed.
    try
    {
      params.put("ak", ViewUtil.getAppKey());
      params.put("av", AppUtil.getAppVersion(AppContextHolder.getContext()));
      params.put("sv", "4.1");
      params.put("pn", AppUtil.getPackageName(AppContextHolder.getContext()));
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    JsonRequest request = new JsonRequest(HttpMethod.POST, "https://api.service.example/config/v2", new ServiceConfigListener(this));
    request.setBody(params);
    
    RequestQueue.getInstance(AppContextHolder.getContext()).add(request);
  }
  
  /**
   * config is used without a null check, so the response must carry one. colors and identifiers
   * are optional, and each is skipped when null.
   */
  final void applyConfig(ConfigResponse response)
  {
    PreferenceStore prefs = PreferenceStore.getInstance();
    
    ServiceConfig config = response.getConfig();
    
    PreferenceStore.getInstance().setSessionTimeout(config.sessionTimeout);
    
    PreferenceStore.getInstance().setUploadInterval(config.uploadInterval);
    PreferenceStore.getInstance().setLogEnabled(config.logEnabled);
    ColorConfig colors;
    if ((colors = config.colors) != null)
    {
      ColorUtil.setPrimaryColor(colors.primaryColor);
      ColorUtil.setSecondaryColor(config.colors.secondaryColor);
    }
    // Event and page settings are saved whether or not colors were present.
    prefs.saveEventSettings(config.getEventSettings());
    prefs.savePageSettings(config.getPageSettings());
    if (config.identifiers != null)
    {
      PreferenceStore.getInstance().putString("u_id", config.identifiers.uId);
      PreferenceStore.getInstance().putString("c_id", config.identifiers.cId);
    }
  }
}
