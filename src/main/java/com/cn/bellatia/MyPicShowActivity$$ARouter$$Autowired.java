/*
 * ARouter injector for MyPicShowActivity: inject looks up the serialization service and sets type
 * from the intent's "type" int extra. When the extra is missing, the field keeps its current
 * value, -1 by default.
 */
package com.cn.bellatia;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyPicShowActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MyPicShowActivity substitute = (MyPicShowActivity)target;
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    }
}
