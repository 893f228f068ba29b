/*
 * Groups six public lists of nested record types with public fields and no accessors.
 */
package com.cn.jalnenex;

import java.util.List;

public class ECUIndexBean {
    public List<EcuBannerBean> banners;
    public List<EcuAddressBean> ecuAddress;
    public List<EcuBrandBean> ecuBrand;
    public List<EcuCarBean> ecuCar;
    public List<EcuServiceBean> ecuService;
    public List<EnterBrandBean> enterBrand;

    /**
     * The nested classes are inner, not static, so creating one needs an enclosing ECUIndexBean
     * instance.
     */
    public class EcuAddressBean{
        public String brandLogoUrl;
        public String brandName;
    }

    public class EcuBannerBean{
        public long id;
        public String imgLinkUrl;
        public String imgUrl;
        public String title;
    }
    public class EcuBrandBean{
        public String brandImg;
        public int bsBrandId;
        /**
         * Declared as Object here but as String in EnterBrandBean, so the two otherwise similar
         * types cannot be assigned field by field.
         */
        public Object bsBrandJoinInfo;
        public String bsBrandName;
        public int orderCar;
    }

    public class EcuCarBean{
        public String brandLogo;
        public String brandName;
        public int bsCarBrandId;
        public int orderCar;
    }
    public class EcuServiceBean{
        public int id;
        public String serviceImg;
        public String titleText;
    }
    public class EnterBrandBean{
        public String brandImg;
        public int bsBrandId;
        public String bsBrandJoinInfo;
        public String bsBrandName;
        public int orderCar;
    }
}
