/*
 * Holds one page of product search results, nested one level down inside a DataBean. That DataBean
 * also carries the price range, the category tree and the key filter attributes used to refine the
 * search. getList reaches the products through getData, so data has to be set before the paging
 * base class asks for the list.
 */
package com.cn.jalnenex;

import java.util.List;

public class PageProductBeanNewVer extends BasePageableItem<ProductBeanNewVer> {

    private DataBean data;

    /**
     * Follows data to its products, so it throws NullPointerException if setData was never called,
     * and returns null if data holds no products list.
     */
    @Override
    public List<ProductBeanNewVer> getList() {
        return getData().getProducts();
    }



    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the filter options with the products. The category and attribute lists hold the
     * expandable parent beans used to build the filter and drawer views, and priceRange is kept as
     * plain strings.
     */
    public static class DataBean {

        private List<String> priceRange;
        private List<ParentClassificationDrawerBean> productCategories;
        private List<ParentFilterFragBean> cruxAttributes;
        private List<ProductBeanNewVer> products;

        public List<String> getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(List<String> priceRange) {
            this.priceRange = priceRange;
        }

        public List<ParentClassificationDrawerBean> getProductCategories() {
            return productCategories;
        }

        public void setProductCategories(List<ParentClassificationDrawerBean> productCategories) {
            this.productCategories = productCategories;
        }

        public List<ParentFilterFragBean> getCruxAttributes() {
            return cruxAttributes;
        }

        public void setCruxAttributes(List<ParentFilterFragBean> cruxAttributes) {
            this.cruxAttributes = cruxAttributes;
        }

        public List<ProductBeanNewVer> getProducts() {
            return products;
        }

        public void setProducts(List<ProductBeanNewVer> products) {
            this.products = products;
        }

    }
}
