/*
 * Copies the "comeFrom" int extra from the search screen's launching intent into its comeFrom
 * field. When the extra is absent, the field keeps its own initial value of -1.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAct_NewVer$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchAct_NewVer substitute = (SearchAct_NewVer)target;
    substitute.comeFrom = substitute.getIntent().getIntExtra("comeFrom", substitute.comeFrom);
  }
}
