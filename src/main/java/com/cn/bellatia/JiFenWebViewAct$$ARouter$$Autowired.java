/*
 * Copies the launching intent's extras into the target activity's injected fields: the url extra
 * goes to defaultUrl, showTitle to showTitle and titleStr to titleText.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JiFenWebViewAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JiFenWebViewAct substitute = (JiFenWebViewAct)target;
    substitute.defaultUrl = substitute.getIntent().getStringExtra("url");
    // The field's current value is the fallback, so a missing showTitle extra keeps its initial
    // false.
    substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle);
    substitute.titleText = substitute.getIntent().getStringExtra("titleStr");
  }
}
