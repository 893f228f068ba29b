/*
 * Sets a MeiCheDiAct's url field from the launching intent's "url" string extra. It is reached
 * through ARouter.inject, which MeiCheDiAct calls at the start of onCreate.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MeiCheDiAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MeiCheDiAct, or this cast throws.
    MeiCheDiAct substitute = (MeiCheDiAct)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
