/*
 * Copies four string extras from the launching Intent into the share fields of StoreChartShareAct
 * when ARouter injects the activity. An extra that is absent leaves its field null.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreChartShareAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreChartShareAct substitute = (StoreChartShareAct)target;
    // Each extra key equals its field name, so renaming a field or a sender's key means changing
    // both sides.
    substitute.shareTitle = substitute.getIntent().getStringExtra("shareTitle");
    substitute.shareContent = substitute.getIntent().getStringExtra("shareContent");
    substitute.shareIconUrl = substitute.getIntent().getStringExtra("shareIconUrl");
    substitute.shareUrl = substitute.getIntent().getStringExtra("shareUrl");
  }
}
