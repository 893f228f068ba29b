/*
 * Copies the "mSearchUrl" string extra into RefitmentDetailAct's field when the activity calls
 * ARouter's inject. The field becomes null if the extra is absent.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RefitmentDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RefitmentDetailAct substitute = (RefitmentDetailAct)target;
    substitute.mSearchUrl = substitute.getIntent().getStringExtra("mSearchUrl");
  }
}
