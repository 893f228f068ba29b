/*
 * Shows a brand's detail page in a web view and lets the user share it. getUrl reads the brand id
 * from the intent extras, keeps the id and the extras in fields, and builds the address from
 * brandDetailUrl. share reuses those fields, so it depends on getUrl having run first.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.bellatia.share.ShareDialog;

import app.common.AppConfig;
import app.core.util.StatusBarUtils;

public class BrandDetailAct extends BaseWebViewAct{
    private Bundle args;

    @Override
    protected int getWebViewId(){
        return R.id.brand_detail_webview;
    }

    private long brandId = -1;
    @Override
    public String getUrl(){
        args = getIntent().getExtras();
        // Bundle.getLong gives 0 when the key is missing, so after this call the -1 default is
        // gone either way.
        brandId = args.getLong("brand_id");
        String url = AppConfig.brandDetailUrl + brandId;
        return url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_brand_detail);
        StatusBarUtils.setColor(this, R.color.colorBaseBlue);
        StatusBarUtils.setup(this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.share)
    public void share(View view){
        ShareDialog dialog = new ShareDialog(this);
        dialog.setTitle(args.getString("title") + "-品牌介绍");
        dialog.setImageUrl(args.getString("img"));
        // The shared link uses brandTopicUrl, a different base from the page shown, with the same
        // id; for example, id 42 gives brandTopicUrl followed by 42.
        dialog.setUrl(AppConfig.brandTopicUrl + brandId);
        dialog.show();
    }
}
