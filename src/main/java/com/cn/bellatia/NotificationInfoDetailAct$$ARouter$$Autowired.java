/*
 * Fills NotificationInfoDetailAct's mSearchUrl from its intent when the activity calls ARouter's
 * inject.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationInfoDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotificationInfoDetailAct substitute = (NotificationInfoDetailAct)target;
    // With no "mSearchUrl" extra the field is null, and getUrl then depends on a "url" extra.
    substitute.mSearchUrl = substitute.getIntent().getStringExtra("mSearchUrl");
  }
}
