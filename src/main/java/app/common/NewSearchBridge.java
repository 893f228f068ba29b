/*
 * Gives fragments read and write access to the search state held by a SearchAct_NewVer activity:
 * the string map from getSearchParam and the dynamic parameter collection from getDynamicParams.
 * Setters put a non-empty value under a fixed key or remove that key. Fill methods copy the keys
 * that are present into a caller's request map. The dynamic methods keep URL-encoded name=value
 * pairs, which buildDynamicParamString joins into a query suffix. Both bridges in this package
 * work on the same activity map, so several fill methods here read keys that SearchActBridge
 * writes, such as search_classify and search_spotGoods. After detach, any method that reaches the
 * activity throws NullPointerException.
 */
package app.common;

import android.app.Activity;

import com.cn.bellatia.SearchAct_NewVer;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.StrBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 用于连接fragment 和 searchact 里面的搜索数据缓存
 */
public class NewSearchBridge {

    SearchAct_NewVer searchAct;
    public NewSearchBridge(Activity activity) {
        // Any other activity type is rejected with IllegalStateException, so the bridge can only
        // be built on SearchAct_NewVer.
        if(!(activity instanceof SearchAct_NewVer)){
            throw new IllegalStateException("!!!!!!!!!!!!!!!!");
        }
        WeakReference<SearchAct_NewVer> weakReference = new WeakReference<SearchAct_NewVer>((SearchAct_NewVer)activity);
        // The activity is taken out of the WeakReference at once and kept in a plain field, so the
        // bridge holds it reachable until detach sets the field to null.
        this.searchAct = weakReference.get();
    }

    public void setKeyWord(String keyWord){
            // Null and empty both clear the key, so an empty keyword removes the filter instead of
            // storing an empty string.
            if(StringUtils.isNotEmpty(keyWord)){
                this.searchAct.getSearchParam().put("keyWord",keyWord);
            }else{
                this.searchAct.getSearchParam().remove("keyWord");
            }
    }


    public void setBrandName(String brandName){
        if(StringUtils.isNotEmpty(brandName)){
            this.searchAct.getSearchParam().put("brand_name",brandName);
        }else{
            this.searchAct.getSearchParam().remove("brand_name");
        }
    }

    public void setCategoryId(String categroyId) {
        if (StringUtils.isNotEmpty(categroyId)) {
            // The key categroy_id is shared with fillCategoryId, so both must change together.
            this.searchAct.getSearchParam().put("categroy_id", categroyId);
        } else {
            this.searchAct.getSearchParam().remove("categroy_id");
        }
    }

    public void fillKeyWord(Map<String,String > param){
        // The value is copied only when the key exists; if it is absent, any value already in
        // param under that key is left untouched.
        if(this.searchAct.getSearchParam().get("keyWord") != null){
            param.put("keyWord",this.searchAct.getSearchParam().get("keyWord"));
        }
    }


    public void fillClassify(Map<String, String> param) {
        if (this.searchAct.getSearchParam().get("search_classify") != null) {
            param.put("search_classify", this.searchAct.getSearchParam().get("search_classify"));
        }
    }

    public void fillCategoryId(Map<String, String> param) {
        if (this.searchAct.getSearchParam().get("categroy_id") != null) {
            param.put("categroy_id", this.searchAct.getSearchParam().get("categroy_id"));
        }
    }

    public void fillSearchBrandName(Map<String, String> param) {
        // Reads search_brandName, which SearchActBridge.setBrandName writes, not the brand_name
        // key set in this class.
        if (this.searchAct.getSearchParam().get("search_brandName") != null) {
            param.put("search_brandName", this.searchAct.getSearchParam().get("search_brandName"));
        }
    }

    public void fillBrandName(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("brand_name") != null){
            param.put("brand_name",this.searchAct.getSearchParam().get("brand_name"));
        }
    }


    public void fillCarApply(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("car_apply") != null){
            param.put("car_apply",this.searchAct.getSearchParam().get("car_apply"));
        }
    }

    public void setCarApply(String carType){
        if(StringUtils.isNotEmpty(carType)){
            this.searchAct.getSearchParam().put("car_apply",carType);
        }else{
            this.searchAct.getSearchParam().remove("car_apply");
        }
    }


    public void fillCarApplyOption(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("car_apply") != null){
            param.put("car_apply",this.searchAct.getSearchParam().get("car_apply"));
        }
    }

    public void fillProperty(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_property") != null){
            param.put("search_property",this.searchAct.getSearchParam().get("search_property"));
        }
    }

    public void fillSpotGoods(Map<String, String> param) {
        // Only the value yes is copied. Any other stored value, such as no, leaves param without
        // search_spotGoods.
        if(this.searchAct.getSearchParam().get("search_spotGoods") != null && "yes".equals(this.searchAct.getSearchParam().get("search_spotGoods"))){
            param.put("search_spotGoods",this.searchAct.getSearchParam().get("search_spotGoods"));
        }
    }

    /**
     * Every call uses a distinct key except car_apply, which fillCarApply and fillCarApplyOption
     * both copy with the same value, so the call order does not change the result.
     */
    public void fillAllParams(Map<String, String> param) {
        this.fillSearchBrandName(param);
        this.fillBrandName(param);
        this.fillKeyWord(param);
        this.fillClassify(param);
        this.fillCarApply(param);
        this.fillCarApplyOption(param);
        this.fillProperty(param);
        this.fillSpotGoods(param);
        this.fillNewProductSort(param);
        this.fillCategoryId(param);
    }

    private void fillNewProductSort(Map<String, String> param) {
        if(this.searchAct.getSearchParam().get("new_product_sort") != null){
            param.put("new_product_sort",this.searchAct.getSearchParam().get("new_product_sort"));
        }
    }


    public void setPartBrandCanRefresh(boolean partBrandCanRefresh) {
        this.searchAct.setPartBrandCanRefresh(partBrandCanRefresh);
    }

    public void showSearchResult(int result){
        this.searchAct.showSearchResult(result);
    }



    public void addDynamicParam(String param){
        if(StringUtils.isEmpty(param)){
            return;
        }

        try {
            // Splits at the first '=', keeps the name and '=' as they are, and URL-encodes only
            // the value as UTF-8, so brand=A B becomes brand=A+B. With no '=', indexOf gives -1,
            // the prefix is empty and the whole string is encoded. A pair whose encoded form is
            // already present is not added again.
            int begin = param.indexOf("=");
            String str  = param.substring(0,begin+1);
            String value  = URLEncoder.encode(param.substring(begin+1),"utf-8");

            String afterEncodeStr = str+value;

            if(!StringUtils.isEmpty(afterEncodeStr)){
                if(!this.searchAct.getDynamicParams().contains(afterEncodeStr)){
                    this.searchAct.getDynamicParams().add(afterEncodeStr);
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public void removeDynamicParam(String param){
        if(StringUtils.isEmpty(param)){
            return;
        }
        try {

            // Tries the encoded form first, which matches entries stored by addDynamicParam, then
            // falls back to the raw form. At most one entry is removed per call.
            int begin = param.indexOf("=");
            String str  = param.substring(0,begin+1);
            String value  = param.substring(begin+1);
            String value2  = param.substring(begin+1);
            value = URLEncoder.encode(value,"utf-8");

            String afterEncodeStr = str+value;
            String withOutEncode = str + value2;
            if(this.searchAct.getDynamicParams().contains(afterEncodeStr)){
                this.searchAct.getDynamicParams().remove(afterEncodeStr);
            }else if(this.searchAct.getDynamicParams().contains(withOutEncode)){ //可能遇到未编码的时候

                this.searchAct.getDynamicParams().remove(withOutEncode);
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }


    }

    public String buildDynamicParamString(){
        StrBuilder result = new StrBuilder();
        // Every pair is prefixed with &, so [a=1, b=2] gives &a=1&b=2 and an empty collection
        // gives the empty string. The result can be appended to a query that already has
        // parameters.
        for(String param:this.searchAct.getDynamicParams()){
            result.append("&").append(param);
        }
        return result.toString();
    }

    public void clearDynamicParams(){
        this.searchAct.getDynamicParams().clear();
    }


    /**
     * Drops the activity reference. Any later call that reaches the activity throws
     * NullPointerException.
     */
    public void detach() {
        this.searchAct = null;
    }
}
