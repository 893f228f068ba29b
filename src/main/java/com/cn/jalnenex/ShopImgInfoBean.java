package com.cn.jalnenex;

import com.jph.takephoto.model.TImage;

import java.util.HashMap;

/**
 * An uploaded picture and the upload result (qiNiuImgHash, qiNiuImgType).
 */
public class ShopImgInfoBean {
    public TImage mTImage;
    public HashMap<String, String> map;
}
