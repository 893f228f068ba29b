/*
 * Fills WebViewAct's routed fields from its launching intent: url and titleStr take the "url" and
 * "titleStr" string extras, and showTitle takes the "showTitle" boolean extra.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WebViewAct substitute = (WebViewAct)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
        // The field's current value is the default, so a missing extra leaves showTitle at false,
        // while the string extras become null when absent.
        substitute.showTitle = substitute.getIntent().getBooleanExtra("showTitle", substitute.showTitle);
        substitute.titleStr = substitute.getIntent().getStringExtra("titleStr");
    }
}
