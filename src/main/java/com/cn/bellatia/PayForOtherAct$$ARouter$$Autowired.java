/*
 * Fills PayForOtherAct's routed fields from its launching intent. inject first looks up the
 * serialization service, then reads each extra under the field's own name. The boolean and the
 * ints keep their current value as the default, while orderNumber becomes null when its extra is
 * missing.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PayForOtherAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayForOtherAct substitute = (PayForOtherAct)target;
    substitute.mIsShareIdentifyCode = substitute.getIntent().getBooleanExtra("mIsShareIdentifyCode", substitute.mIsShareIdentifyCode);
    substitute.collectCode = substitute.getIntent().getIntExtra("collectCode", substitute.collectCode);
    substitute.orderId = substitute.getIntent().getIntExtra("orderId", substitute.orderId);
    substitute.orderNumber = substitute.getIntent().getStringExtra("orderNumber");
  }
}
