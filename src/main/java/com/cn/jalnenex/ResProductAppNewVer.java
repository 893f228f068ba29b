/*
 * Holds one product's detail data: prices, flags, stock, attributes and nested lists of SKUs,
 * activities and group-buy entries, all Serializable. Nearly every member is a plain getter/setter
 * pair with no checks, so any field stays null, zero or false until a caller sets it. The nested
 * SkusBean carries each variant's own prices, stock and attribute values, and getSelectedAttr
 * joins those values with "-". getSkuPriceMap scans skus for a given id and returns that SKU's
 * retail and trade prices under two fixed keys. PriceBean tiers appear at two levels: product-wide
 * in spuProductPrices and per SKU in resProductPrices.
 */
package com.cn.jalnenex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResProductAppNewVer implements Serializable {

    /**
     * A primitive long, so it reads 0 until setShareId is called.
     */
    private   long  shareId;

    private String visualResources;

    public void setVisualResources(String visualResources) {
        this.visualResources = visualResources;
    }

    public String getVisualResources() {
        return visualResources;
    }

    public boolean isFlagFavorites() {
        return isFlagFavorites;
    }

    public void setFlagFavorites(boolean flagFavorites) {
        isFlagFavorites = flagFavorites;
    }

    /**
     * The boolean fields named isX have accessors isX()/setX(), so JavaBeans-style introspection
     * reports them as properties without the "is" prefix, for example flagFavorites.
     */
    private boolean isFlagFavorites;//是否收藏
    private boolean isFlagGroup;//是否拼团
    private boolean isFlagProperty;//是否有附属属性
    private  String actIcon;//活动图标
    private  boolean isFlagBorC;//标识用来判断是哪个接口返回 false b端 true c端
    private boolean isActOpen;//活动是否开启
    private String kolInfo;//kol信息
    private  boolean isFlagGoodsCycle;//是否是周期购商品 false 非周期购 true 周期购即商品是否绑定周期购活动
    /**
     * Only held here; nothing in this class ties its contents to isFlagGoodsCycle being true.
     */
    private List<ReserveGoodsRuleResBean> reserveGoodsRuleResBeans;//周期购

    private  double spuActivityPrice; //商品活动价

    private  long spuId;//商品id

    private String imgs;//商品图标

    private  String  spuName;//商品名称

    private  String  spuDescribe;//商品描述

    /**
     * Each element is a whole String array; no code in this class reads or builds these arrays.
     */
    private List<String[]> attrValues;

    private String brandName;//所属品牌

    private  int state; //状态
    private String priceWatermark;
    private double spuRetailPrice;//零售价
    private double spuTradePrice;//商品交易价
    private String propertyValue;//商品属性类值
    /**
     * The order of these names is not checked against the order of each SKU's saleAttrValue list.
     */
    private List<String> saleAttr;//销售规格属性
    private List<SkusBean> skus;//销售规格值

    private List<ResActivitiesBean> resActivities;//活动列表

    private  List<ResGroupApp>  resGroupApps; //团购数据

    /**
     * Elements are SkusBean.PriceBean. The list belongs to the product as a whole, separate from
     * any SKU's own resProductPrices.
     */
    private List<SkusBean.PriceBean> spuProductPrices;//阶梯批发价

    /**
     * Stored as given; nothing here computes it from the SKUs' stock fields.
     */
    private int selectOriginStock;//当前已选规格的原始总库存


    /**
     * Both ranges are preformatted Strings kept apart from the numeric spuTradePrice and
     * spuRetailPrice; setting one does not update the other.
     */
    private String spuTradePriceRange;//商品交易价范围
    private String spuRetailPriceRange;//商品零售价范围

    /**
     * A product-level figure independent of each SkusBean.skuStock; no code here sums the SKU
     * stocks into it.
     */
    private int spuStock;

    public String getSpuRetailPriceRange() {
        return spuRetailPriceRange;
    }

    public String getSpuTradePriceRange() {
        return spuTradePriceRange;
    }

    public void setSpuTradePriceRange(String spuTradePriceRange) {
        this.spuTradePriceRange = spuTradePriceRange;
    }

    public void setSpuRetailPriceRange(String spuRetailPriceRange) {
        this.spuRetailPriceRange = spuRetailPriceRange;
    }

    public int getSelectOriginStock() {
        return selectOriginStock;
    }

    public void setSelectOriginStock(int selectOriginStock) {
        this.selectOriginStock = selectOriginStock;
    }

    /**
     * Like the other list getters, returns the stored list itself, so a caller that edits it
     * changes this object's data.
     */
    public List<SkusBean.PriceBean> getSpuProductPrices() {
        return spuProductPrices;
    }

    public void setSpuProductPrices(List<SkusBean.PriceBean> spuProductPrices) {
        this.spuProductPrices = spuProductPrices;
    }

    public String getKolInfo() {
        return kolInfo;
    }

    public void setKolInfo(String kolInfo) {
        this.kolInfo = kolInfo;
    }

    public int getSpuStock() {
        return spuStock;
    }

    public void setSpuStock(int spuStock) {
        this.spuStock = spuStock;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public boolean isFlagGroup() {
        return isFlagGroup;
    }

    public void setFlagGroup(boolean flagGroup) {
        isFlagGroup = flagGroup;
    }

    public boolean isFlagProperty() {
        return isFlagProperty;
    }

    public void setFlagProperty(boolean flagProperty) {
        isFlagProperty = flagProperty;
    }

    public String getActIcon() {
        return actIcon;
    }

    public void setActIcon(String actIcon) {
        this.actIcon = actIcon;
    }

    public boolean isActOpen() {
        return isActOpen;
    }

    public void setActOpen(boolean actOpen) {
        isActOpen = actOpen;
    }

    public List<ReserveGoodsRuleResBean> getReserveGoodsRuleResBeans() {
        return reserveGoodsRuleResBeans;
    }

    public void setReserveGoodsRuleResBeans(List<ReserveGoodsRuleResBean> reserveGoodsRuleResBeans) {
        this.reserveGoodsRuleResBeans = reserveGoodsRuleResBeans;
    }

    public boolean isFlagGoodsCycle() {
        return isFlagGoodsCycle;
    }

    public void setFlagGoodsCycle(boolean flagGoodsCycle) {
        isFlagGoodsCycle = flagGoodsCycle;
    }

    public boolean isFlagBorC() {
        return isFlagBorC;
    }

    public void setFlagBorC(boolean flagBorC) {
        isFlagBorC = flagBorC;
    }

    public double getSpuActivityPrice() {
        return spuActivityPrice;
    }

    public void setSpuActivityPrice(double spuActivityPrice) {
        this.spuActivityPrice = spuActivityPrice;
    }

    public List<String[]> getAttrValues() {
        return attrValues;
    }

    public void setAttrValues(List<String[]> attrValues) {
        this.attrValues = attrValues;
    }

    public long getSpuId() {
        return spuId;
    }

    public void setSpuId(long spuId) {
        this.spuId = spuId;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getSpuDescribe() {
        return spuDescribe;
    }

    public void setSpuDescribe(String spuDescribe) {
        this.spuDescribe = spuDescribe;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPriceWatermark() {
        return priceWatermark;
    }

    public void setPriceWatermark(String priceWatermark) {
        this.priceWatermark = priceWatermark;
    }

    public double getSpuRetailPrice() {
        return spuRetailPrice;
    }

    public void setSpuRetailPrice(double spuRetailPrice) {
        this.spuRetailPrice = spuRetailPrice;
    }

    public double getSpuTradePrice() {
        return spuTradePrice;
    }

    public void setSpuTradePrice(double spuTradePrice) {
        this.spuTradePrice = spuTradePrice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getSaleAttr() {
        return saleAttr;
    }

    public void setSaleAttr(List<String> saleAttr) {
        this.saleAttr = saleAttr;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
    public String getPropertyValue() {
        return propertyValue;
    }

    public List<ResActivitiesBean> getResActivities() {
        return resActivities;
    }

    public void setResActivities(List<ResActivitiesBean> resActivities) {
        this.resActivities = resActivities;
    }

    public List<ResGroupApp> getResGroupApps() {
        return resGroupApps;
    }

    public void setResGroupApps(List<ResGroupApp> resGroupApps) {
        this.resGroupApps = resGroupApps;
    }

    /**
     * One activity entry; the same type is used both for the product's resActivities and for each
     * SKU's own resActivities.
     */
    public static class  ResActivitiesBean  implements  Serializable{


        private  String  title;//活动规则标题

        private double amount;//阶梯批发价

        /**
         * A boxed Integer that may be null, unlike isUseIntegral, which defaults to 0; a caller
         * that unboxes a null value into an int gets a NullPointerException.
         */
        private  Integer  isUseCoupon;//是否可用优惠券

        private  int  isUseIntegral;//是否可用积分

        private  int   type;

        private String  activityMsg; //活动说明

        public String getActivityMsg() {
            return activityMsg;
        }

        public void setActivityMsg(String activityMsg) {
            this.activityMsg = activityMsg;
        }

        public Integer getIsUseCoupon() {
            return isUseCoupon;
        }

        public void setIsUseCoupon(Integer isUseCoupon) {
            this.isUseCoupon = isUseCoupon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsUseIntegral() {
            return isUseIntegral;
        }

        public void setIsUseIntegral(int isUseIntegral) {
            this.isUseIntegral = isUseIntegral;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        /**
         * The field behind this pair is declared below the accessors; declaration order has no
         * effect in Java.
         */
        public List<ResActivityContentsBean> getResActivityContents() {
            return resActivityContents;
        }

        public void setResActivityContents(List<ResActivityContentsBean> resActivityContents) {
            this.resActivityContents = resActivityContents;
        }

        private List<ResActivityContentsBean> resActivityContents;

        /**
         * Groups one heading with its list of text lines for an activity's rule description.
         */
        public static class  ResActivityContentsBean implements Serializable {
            private  String  contentTitle;
            private List<String> content;

            public String getContentTitle() {
                return contentTitle;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public List<String> getContent() {
                return content;
            }

            public void setContent(List<String> content) {
                this.content = content;
            }
        }
    }

    /**
     * One sellable variant of the product, with its own prices, stock, attribute values, activity
     * list and flags that are held separately from the product-level fields of the same name.
     */
    public static class SkusBean implements Serializable {
        private long skuId;//商品sku_id

        private String imgs;//sku图片

        private  double skuRetailPrice;//sku零售价

        private  double skuTradePrice;//sku交易价

        private  double actPrice;//活动价

        private  String skuNumber;//sku编号

        private String skuFactoryNumber;

        /**
         * skuStock and realStock are separate ints; no code here keeps them equal or derives one
         * from the other.
         */
        private int skuStock;//库存

        private String skuOe;//原厂编号

        private String skuFmsi;//fmsi

        private List<String> saleAttrValue;
       /**
        * Independent of the product-level visualResources; setting one leaves the other unchanged.
        */
       private  String visualResources;

        public void setVisualResources(String visualResources) {
            this.visualResources = visualResources;
        }

        public String getVisualResources() {
            return visualResources;
        }

        public int getRealStock() {
            return realStock;
        }

        public void setRealStock(int realStock) {
            this.realStock = realStock;
        }

        private  int realStock;

        public String getKolInfo() {
            return kolInfo;
        }

        public void setKolInfo(String kolInfo) {
            this.kolInfo = kolInfo;
        }

        private String kolInfo;

        public List<PriceBean> getResProductPrices() {
            return resProductPrices;
        }

        public void setResProductPrices(List<PriceBean> resProductPrices) {
            this.resProductPrices = resProductPrices;
        }

        //阶梯批发价
        private List<PriceBean> resProductPrices;

        //销售规格值以 "-" 拼接
        public  String getSelectedAttr(){
            // Needs saleAttrValue to be non-null, or size() throws a NullPointerException. With
            // exactly one value, that value is returned as is, even if it is null.
            if (saleAttrValue.size()==1){
                return  saleAttrValue.get(0);
            }else {
                // An empty list also reaches this branch; the loop runs zero times and the result
                // is "".
                StringBuilder selectedAttr = new StringBuilder();
                for (int i = 0; i < saleAttrValue.size(); i++) {
                    // Only the first value is appended bare, so the result has no leading dash.
                    // Example: ["Red", "XL", "Cotton"] gives "Red" then "-XL" then "-Cotton",
                    // which is "Red-XL-Cotton".
                    if(i==0){
                        selectedAttr.append(  saleAttrValue.get(i));
                    }else {
                        // String concatenation turns a null element into the text "null", so
                        // ["Red", null] yields "Red-null".
                        selectedAttr. append( "-"+ saleAttrValue.get(i));

                    }
                }
                return  selectedAttr.toString();
            }

        }
        /**
         * A nested static class, so the product's own price list can hold it too. Unlike
         * ResActivitiesBean.amount, amount here is a String.
         */
        public static class  PriceBean implements  Serializable{
            /**
             * Public fields with no accessors, so they are read and written directly; amount is
             * kept as text and is not parsed anywhere here.
             */
            public String title ;//规则名称
            public String amount ;//规则金额
        }

        /**
         * Held per SKU and not synced with the product-level isFlagGoodsCycle.
         */
        private boolean isFlagGoodsCycle;//是否是周期购商品 false 非周期购 true 周期购即商品是否绑定周期购活动

        public boolean isFlagGoodsCycle() {
            return isFlagGoodsCycle;
        }

        public void setFlagGoodsCycle(boolean flagGoodsCycle) {
            isFlagGoodsCycle = flagGoodsCycle;
        }

        public boolean isFlagBorC() {
            return isFlagBorC;
        }

        public void setFlagBorC(boolean flagBorC) {
            isFlagBorC = flagBorC;
        }

        /**
         * Same meaning as the product-level isFlagBorC but stored separately for each SKU.
         */
        private  boolean isFlagBorC;//标识用来判断是哪个接口返回 false b端 true c端

        public String getActIcon() {
            return actIcon;
        }

        public void setActIcon(String actIcon) {
            this.actIcon = actIcon;
        }

        public boolean isActOpen() {
            return isActOpen;
        }

        public void setActOpen(boolean actOpen) {
            isActOpen = actOpen;
        }

        /**
         * actIcon and isActOpen repeat the product-level fields per SKU; no code here copies
         * values between the two levels.
         */
        private  String actIcon;//活动图标

        private boolean isActOpen;//活动是否开启

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public double getSkuRetailPrice() {
            return skuRetailPrice;
        }

        public void setSkuRetailPrice(double skuRetailPrice) {
            this.skuRetailPrice = skuRetailPrice;
        }

        public double getSkuTradePrice() {
            return skuTradePrice;
        }

        public void setSkuTradePrice(double skuTradePrice) {
            this.skuTradePrice = skuTradePrice;
        }

        public double getActPrice() {
            return actPrice;
        }

        public void setActPrice(double actPrice) {
            this.actPrice = actPrice;
        }

        public String getSkuNumber() {
            return skuNumber;
        }

        public void setSkuNumber(String skuNumber) {
            this.skuNumber = skuNumber;
        }

        public String getSkuFactoryNumber() {
            return skuFactoryNumber;
        }

        public void setSkuFactoryNumber(String skuFactoryNumber) {
            this.skuFactoryNumber = skuFactoryNumber;
        }

        public int getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(int skuStock) {
            this.skuStock = skuStock;
        }

        public String getSkuOe() {
            return skuOe;
        }

        public void setSkuOe(String skuOe) {
            this.skuOe = skuOe;
        }

        public String getSkuFmsi() {
            return skuFmsi;
        }

        public void setSkuFmsi(String skuFmsi) {
            this.skuFmsi = skuFmsi;
        }

        public List<String> getSaleAttrValue() {
            return saleAttrValue;
        }

        public void setSaleAttrValue(List<String> saleAttrValue) {
            this.saleAttrValue = saleAttrValue;
        }

        public List<ResActivitiesBean> getResActivities() {
            return resActivities;
        }

        public void setResActivities(List<ResActivitiesBean> resActivities) {
            this.resActivities = resActivities;
        }

        /**
         * The SKU's own activity list, separate from the product's resActivities.
         */
        private List<ResActivitiesBean> resActivities;

    }

    //通过sku id 获取对应的零售价和交易价
    public Map<String,Double> getSkuPriceMap(long id) {
        // A new map is built on every call. If no SKU matches id, the map comes back empty, so
        // get("product_retail_price") returns null, and unboxing that into a double throws.
        Map<String, Double> map = new HashMap<>();
        // getSkus() must not return null, or the for-each throws a NullPointerException.
        for (SkusBean bean : getSkus()) {
            // The loop does not stop at the first match, so if two SKUs share an id, the later
            // one's prices overwrite the earlier ones. Example: with SKUs 5 and 7 and id = 7, the
            // map holds only SKU 7's retail and trade prices.
            if (bean.getSkuId()==id){
                // The double prices are autoboxed to Double, and the two key strings are the only
                // keys this map ever holds.
                map.put("product_retail_price",bean.getSkuRetailPrice());

                map.put("product_trade_price",bean.getSkuTradePrice());
            }
        }
        return map;

    }
}
