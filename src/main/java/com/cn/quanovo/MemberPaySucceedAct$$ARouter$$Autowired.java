/*
 * Fills MemberPaySucceedAct's type field from the launching intent's "type" string extra when
 * ARouter inject runs. A missing extra sets type to null, replacing its empty-string default.
 */
package com.cn.quanovo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MemberPaySucceedAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MemberPaySucceedAct substitute = (MemberPaySucceedAct)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
