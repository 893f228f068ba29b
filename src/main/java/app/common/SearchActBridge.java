/*
 * Lets fragments read and change the search state of a SearchAct_NewVer activity through its
 * parameter map, and also drive the activity: starting a search, renaming or closing tabs, closing
 * the view pager, and keeping the selected CarSeriesBean for each of four stages. Setters store
 * non-empty values under search_ keys and remove the key for null or empty input. Fill methods
 * copy the keys that are present into a caller's map, and fillAllParams runs every one of them.
 * NewSearchBridge uses the same map, so values set here, such as search_brandName, are also
 * visible to its fill methods. This bridge has no detach and holds the activity for its whole
 * life.
 */
package app.common;

import android.app.Activity;

import com.cn.jalnenex.CarSeriesBean;
import com.cn.bellatia.SearchAct_NewVer;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;

/**
 * 用于连接fragment 和 searchact 里面的搜索数据缓存
 */
public class  SearchActBridge {

    SearchAct_NewVer searchAct;
    public SearchActBridge(Activity activity) {
        // Other activity types are rejected with IllegalStateException before the cast, so the
        // cast below cannot fail.
        if(!(activity instanceof SearchAct_NewVer)){
            throw new IllegalStateException("!!!!!!!!!!!!!!!!");
        }
        this.searchAct = (SearchAct_NewVer)activity;
    }

    /**
     * The keyword is stored under search_searchContent, which is a different key from the keyWord
     * used by NewSearchBridge.setKeyWord.
     */
    public void setKeyWord(String keyWord){
            if(StringUtils.isNotEmpty(keyWord)){
                this.searchAct.getSearchParam().put("search_searchContent",keyWord);
            }else{
                this.searchAct.getSearchParam().remove("search_searchContent");
            }
    }


    public void setBrandName(String brandName){
        if(StringUtils.isNotEmpty(brandName)){
            this.searchAct.getSearchParam().put("search_brandName",brandName);
        }else{
            this.searchAct.getSearchParam().remove("search_brandName");
        }
    }

    public String getBrandName2(){
     // Returns null when no brand name is set, because setBrandName removes the key for empty
     // input.
     return  this.searchAct.getSearchParam().get("search_brandName");
    }

    public void setClassify(String classifyId){
        if(StringUtils.isNotEmpty(classifyId)){
            this.searchAct.getSearchParam().put("search_classify",classifyId);
        }else{
            this.searchAct.getSearchParam().remove("search_classify");
        }
    }

    public String getClassify() {
        return this.searchAct.getSearchParam().get("search_classify");
    }

    public void fillSearchContent(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_searchContent") != null){
            param.put("search_searchContent",this.searchAct.getSearchParam().get("search_searchContent"));
        }
    }


    public void fillClassify(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_classify") != null){
            param.put("search_classify",this.searchAct.getSearchParam().get("search_classify"));
        }
    }

    public void fillBrandName(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_brandName") != null){
            param.put("search_brandName",this.searchAct.getSearchParam().get("search_brandName"));
        }
    }


    public void fillApplyCar(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_applyCar") != null){
            param.put("search_applyCar",this.searchAct.getSearchParam().get("search_applyCar"));
        }
    }

    public void setApplyCar(String carType){
        if(StringUtils.isNotEmpty(carType)){
            this.searchAct.getSearchParam().put("search_applyCar",carType);
        }else{
            this.searchAct.getSearchParam().remove("search_applyCar");
        }
    }

    /**
     * Any non-empty text is stored here, but fillSpotGoods only forwards the value yes.
     */
    public void setSpotGoods(String hasStock){
        if(StringUtils.isNotEmpty(hasStock)){
            this.searchAct.getSearchParam().put("search_spotGoods",hasStock);
        }else{
            this.searchAct.getSearchParam().remove("search_spotGoods");
        }
    }



    /**
     * Copies the same search_applyCar key as fillApplyCar; fillAllParams calls both, so the same
     * value is written twice.
     */
    public void fillCarApplyOption(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_applyCar") != null){
            param.put("search_applyCar",this.searchAct.getSearchParam().get("search_applyCar"));
        }
    }

    public void setProperty(String searchProperty){

        if(StringUtils.isNotEmpty(searchProperty)){
            this.searchAct.getSearchParam().put("search_property",searchProperty);
        }else{
            this.searchAct.getSearchParam().remove("search_property");
        }
    }

    public void fillProperty(Map<String,String > param){
        if(this.searchAct.getSearchParam().get("search_property") != null){
            param.put("search_property",this.searchAct.getSearchParam().get("search_property"));
        }
    }



    /**
     * Prices are kept as the given strings, with no numeric check. An empty string removes the
     * bound, so a start price can be set without an end price.
     */
    public void setStartPrice(String startPrice) {
        if(StringUtils.isNotEmpty(startPrice)){
            this.searchAct.getSearchParam().put("search_startPrice",startPrice);
        }else{
            this.searchAct.getSearchParam().remove("search_startPrice");
        }
    }

    public void fillStartPrice(Map<String,String >  param){
        if(this.searchAct.getSearchParam().get("search_startPrice") != null){
            param.put("search_startPrice",this.searchAct.getSearchParam().get("search_startPrice"));
        }
    }



    public void setEndPrice(String endPrice) {
        if(StringUtils.isNotEmpty(endPrice)){
            this.searchAct.getSearchParam().put("search_endPrice",endPrice);
        }else{
            this.searchAct.getSearchParam().remove("search_endPrice");
        }
    }

    public void fillEndPrice(Map<String,String >  param){

        if(this.searchAct.getSearchParam().get("search_endPrice") != null){
            param.put("search_endPrice",this.searchAct.getSearchParam().get("search_endPrice"));
        }
    }

    public void fillSpotGoods(Map<String, String> param) {
        if(this.searchAct.getSearchParam().get("search_spotGoods") != null && "yes".equals(this.searchAct.getSearchParam().get("search_spotGoods"))){
            param.put("search_spotGoods",this.searchAct.getSearchParam().get("search_spotGoods"));
        }
    }

    /**
     * Each key is copied only if present, so param gains just the filters currently set, and
     * entries already in param under other keys stay.
     */
    public void fillAllParams(Map<String, String> param) {
        this.fillBrandName(param);
        this.fillSearchContent(param);
        this.fillClassify(param);
        this.fillApplyCar(param);
        this.fillCarApplyOption(param);
        this.fillStartPrice(param);
        this.fillEndPrice(param);

        this.fillProperty(param);
        this.fillSpotGoods(param);
    }


    /**
     * Delegates to triggerSearch on the activity; nothing here assembles the parameters first.
     */
    public void runSearch(){
        this.searchAct.triggerSearch();
    }

    public void setTabTitle(int tabStageId,String title){
        this.searchAct.setCurentTabTitle(tabStageId,title);
    }

    public void closeViewpager(){
        this.searchAct.closeViewpager();
    }

    public void closeTab(int tabStageId){
        this.searchAct.closeTab(tabStageId);
    }

    /**
     * The out-of-date flag and the four stage selections all live on the activity, so every
     * fragment with a bridge on that activity sees the same values.
     */
    public boolean isFilterOutOfDate(){
        return  searchAct.isFilterDataOutOfDate();
    }

    public void setFilterOutOfDate(boolean isOf){
         searchAct.setFilterDataOutOfDate(isOf);
    }


    public CarSeriesBean getStageFourSelected(){
        return  this.searchAct.getStageFouhrSeleced();
    }

    public void setStageFourSelected(CarSeriesBean carTypeSelected) {
        this .searchAct.setStageFouhrSeleced(carTypeSelected);
    }

    public CarSeriesBean getStageTwoSelected(){
        return   searchAct.getStageTwoSelected();
    }

    public void setStageTwoSelected(CarSeriesBean carSeriesSelected) {
        searchAct.setStageTwoSelected(carSeriesSelected);
    }

    public CarSeriesBean getStageOneSelected(){
        return searchAct.getSageOneSelected();
    }

    public void setStageOneSelected(CarSeriesBean carBrandSelected) {
        searchAct.setSageOneSelected(carBrandSelected);
    }

    public CarSeriesBean getStageThreeSelected(){
        return searchAct.getStageThreeSelected();
    }

    public void setStageThreeSelected(CarSeriesBean carSeriesSelected) {
        searchAct.setStageThreeSelected(carSeriesSelected);
    }

    public boolean isPartBrandCanRefresh() {
        return searchAct.isPartBrandCanRefresh();
    }

    public void setPartBrandCanRefresh(boolean partBrandCanRefresh) {
        this.searchAct.setPartBrandCanRefresh(partBrandCanRefresh);
    }

    public void showSearchResult(int result){
        this.searchAct.showSearchResult(result);

    }


    public String getStageOneBrandName(){
        // String concatenation turns a null brand name into the text null instead of returning
        // null. If getSageOneSelected returns null, the getBrandName call throws
        // NullPointerException.
        return  "" + this.searchAct.getSageOneSelected().getBrandName();
    }
}
