/*
 * Copies the "advertizeUrl" string extra of WelcomeActivity's launching intent into its
 * advertizeUrl field when ARouter injects the activity; the field becomes null if the extra is
 * missing.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WelcomeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WelcomeActivity substitute = (WelcomeActivity)target;
        substitute.advertizeUrl = substitute.getIntent().getStringExtra("advertizeUrl");
    }
}
