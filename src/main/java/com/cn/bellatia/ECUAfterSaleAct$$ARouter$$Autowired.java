/*
 * Copies the "serviceImgs" string extra from the launching Intent into ECUAfterSaleAct.serviceImgs
 * when ARouter injects that activity. If the extra is absent, the field is left null.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ECUAfterSaleAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ECUAfterSaleAct substitute = (ECUAfterSaleAct)target;
    substitute.serviceImgs = substitute.getIntent().getStringExtra("serviceImgs");
  }
}
