/*
 * Persists app state in Android SharedPreferences: the login identity, the open flag, version and
 * day markers, the chat login JSON, profile fields, a capped search history, the welcome page,
 * privacy acceptance and several single-value entries. Each method opens its named preference file
 * afresh from the stored Context, so an instance caches nothing and any number of AppPrefs objects
 * see the same data. Writes go through Editor.commit, which writes synchronously, so a getter
 * called right after a save returns the new value. Related values share a file, and clearing one
 * file, as addSearchHistory does for its own, leaves the other files as they are.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cn.jalnenex.AppUserInfo;
import com.cn.jalnenex.IndexBean;
import com.cn.jalnenex.WelcomePage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用偏好设置，采用SharedPreferences保存
 *
 */
public class AppPrefs {

    /**
     * Every method uses this to open its preference file, so it must be non-null before any call.
     */
    private Context context;

    public AppPrefs(Context mContext) {
        this.context = mContext;
    }

    /**
     * 保存用户登录信息
     * @param userInfo
     */
    public void saveUserInfo(AppUserInfo userInfo){
        // The login fields share the "bellatia_" file with the open state, the ignored version, the
        // activity day and the IM info.
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null logs the user out: once the three keys are removed, loadUserInfo sees its
        // -1 defaults and returns null.
        if(userInfo == null) {
            editor.remove("userId");
            editor.remove("userType");
            editor.remove("appToken");
        }else {
            editor.putLong("userId", userInfo.getUserId());
            editor.putInt("userType", userInfo.getUserType());
            editor.putString("appToken", userInfo.getAppToken());
        }

        // commit writes synchronously; its boolean result is not checked here.
        editor.commit();
    }

    /**
     * Rebuilds the login identity from the three keys. -1 marks a missing value for both userId
     * and userType, so a stored id of -1 also reads back as no user.
     */
    public AppUserInfo loadUserInfo(){
        AppUserInfo userInfo = new AppUserInfo();
		/*
		 * 获取偏好设置中保存的当前登录用户信息
		 */
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        long userId  = preferences.getLong("userId", -1);
        int userType = preferences.getInt("userType", -1);
        String appToken = preferences.getString("appToken", "");
        // & does not short-circuit, so all three tests run, but with booleans the result equals
        // &&. A token missing from the file comes back as the empty default, which passes the null
        // test, so in that case the two ids alone decide the outcome.
        if(userId != -1 & userType != -1 & appToken !=null){
            userInfo.setUserId(userId);
            userInfo.setAppToken(appToken);
            userInfo.setUserType(userType);
        }else{
            // Callers receive null rather than an empty bean when no login is stored.
            userInfo = null;
        }
        return userInfo;
    }

    /**
     * 保存是否已经开启的状态
     * true:已经开启
     * false:未开启
     * @param isOpen
     */
    public void saveOpenState(boolean isOpen){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isOpen", isOpen);
        editor.commit();
    }

    public boolean getOpenState(){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        // The default is true, so the state reads as open until saveOpenState is first called.
        boolean isOpen = preferences.getBoolean("isOpen", true);
        return isOpen;
    }

    public void saveIgnoreVersion(int version){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("saveIgnoreVersion", version);
        editor.commit();
    }

    public int getIgnoreVersion(){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        // -1 means no version has been saved as ignored.
        int saveIgnoreVersion = preferences.getInt("saveIgnoreVersion", -1);
        return saveIgnoreVersion;
    }


    public void saveActivityDay(int day){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("saveActivityDay", day);
        editor.commit();
    }

    public int getActivityDay(){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        // -1 means no day has been saved.
        int saveActivityDay = preferences.getInt("saveActivityDay", -1);
        return saveActivityDay;
    }


    /**
     * 保存用户登录即时聊天的用户信息
     * @param jObj
     */
    public void saveUserInfo4Im(JSONObject jObj){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if(jObj == null) {
            editor.remove("userInfo4Im");
        }else {
            // Stored as the object's JSON text; getUserInfo4Im parses it back into a new
            // JSONObject.
            editor.putString("userInfo4Im", jObj.toJSONString());
        }
        editor.commit();
    }

    public JSONObject getUserInfo4Im(){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_", Context.MODE_PRIVATE);
        // When the key is absent, the empty default is what gets passed to the parser, so callers
        // must handle whatever fastjson returns for empty input.
        JSONObject obj = JSON.parseObject(preferences.getString("userInfo4Im", ""));
        return obj;
    }


    /**
     * 保存用户基本信息
     * @param userBaseInfo
     */
    public void saveUserBaseInfo(IndexBean userBaseInfo){
        // Base info lives in its own file, separate from the login keys in "bellatia_".
        SharedPreferences preferences = context.getSharedPreferences("user_base_info_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Null clears every profile key, after which getHeadUrl returns its empty default.
        if(userBaseInfo == null) {
            editor.remove("name");
            editor.remove("favicon");
            editor.remove("state");
            editor.remove("agent");
            editor.remove("invitationCode");
            editor.remove("mobileNumber");
            editor.remove("phoneNumber");
            editor.remove("email");
            editor.remove("address");
        }else {
            editor.putString("name", userBaseInfo.getName());
            editor.putString("favicon", userBaseInfo.getFavicon());
            editor.putString("state", userBaseInfo.getState());
            // agent is the only profile field stored as a boolean; all the others are strings.
            editor.putBoolean("agent", userBaseInfo.isAgent());
            editor.putString("invitationCode", userBaseInfo.getInvitationCode());
            editor.putString("mobileNumber", userBaseInfo.getMobileNumber());
            editor.putString("mobileNumber", userBaseInfo.getMobileNumber());
            editor.putString("phoneNumber",userBaseInfo.getPhoneNumber());
            editor.putString("email",userBaseInfo.getEmail());
            editor.putString("address",userBaseInfo.getAddress());
        }
        editor.commit();
    }


    public String getHeadUrl(){
        SharedPreferences preferences = context.getSharedPreferences("user_base_info_", Context.MODE_PRIVATE);
        // The head image is the saved favicon field, or the empty string when no profile has been
        // stored.
        String headUrl = preferences.getString("favicon", "");
        return headUrl;
    }






    /**
     * Keeps at most 10 unique entries, with the oldest first and the most recent last. Null and
     * empty input is ignored.
     */
    public void addSearchHistory(String searchContent){
        if(StringUtils.isEmpty(searchContent)){
            return;
        }

            SharedPreferences preferences = context.getSharedPreferences("bellatia_HISTORY_LIST", Context.MODE_PRIVATE);
            // getSearchHistory returns a list newly parsed from the stored JSON, so it can be
            // changed here before it is written back.
            List<String> list = getSearchHistory();
            if (!list.contains(searchContent)) {
                list.add(searchContent);
            } else {
                // A repeated search moves to the end. With [a, b, c] and b, adding gives [a, b, c,
                // b], and removing the old index 1 gives [a, c, b]. Adding before removing keeps
                // that index valid, because the new copy lands after it.
                int index = list.indexOf(searchContent);
                list.add(searchContent);
                list.remove(index);
            }
            // Each call adds at most one entry, so removing the single oldest item at index 0
            // brings 11 entries back down to 10.
            if (list.size() > 10) {
                list.remove(0);
            }
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            String strJson = gson.toJson(list);


            // clear empties the whole history file. On commit the clear is applied before the put,
            // so only the new searchHistory string remains.
            editor.clear();
            editor.putString("searchHistory", strJson);
            editor.commit();


    }


    public List<String> getSearchHistory(){
        SharedPreferences preferences = context.getSharedPreferences("bellatia_HISTORY_LIST", Context.MODE_PRIVATE);
        List<String> datalist = new ArrayList<String>();
        // null means there is no history yet and yields an empty, writable ArrayList. Otherwise
        // Gson rebuilds the list from the JSON array written by addSearchHistory.
        String strJson = preferences.getString("searchHistory", null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<String>>() {
        }.getType());
        return datalist;
    }



    public void saveScreenShot(String img){
        // The screenshot string is kept in its own file under a key of the same name;
        // getScreenShot returns the empty string until one is saved.
        SharedPreferences preferences = context.getSharedPreferences("SCREEN_SHOT", Context.MODE_PRIVATE);
        preferences.edit().putString("SCREEN_SHOT",img).commit();
    }

    public String getScreenShot(){
        SharedPreferences preferences = context.getSharedPreferences("SCREEN_SHOT", Context.MODE_PRIVATE);
        return preferences.getString("SCREEN_SHOT", "");
    }


    /**
     * 消息中心项目 是否可编辑
     * @param editable
     */
    public void saveEditable(boolean editable){
        // isEditable reads back false until a value has been saved.
        SharedPreferences preferences = context.getSharedPreferences("editable", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("editable", editable).commit();
    }
    public boolean isEditable() {
            SharedPreferences preferences = context.getSharedPreferences("editable", Context.MODE_PRIVATE);
           return  preferences.getBoolean("editable",false);

     }

    /**
     * 购物车记录个数
     *
     * @param cartNumber
     */
    public void saveCartNumber(int cartNumber) {
        // getCartNumber returns -1 when no count has been saved, which keeps that case apart from
        // a saved 0.
        SharedPreferences preferences = context.getSharedPreferences("cart_number", Context.MODE_PRIVATE);
        preferences.edit().putInt("cart_number", cartNumber).commit();
    }

    public int getCartNumber() {
        SharedPreferences preferences = context.getSharedPreferences("cart_number", Context.MODE_PRIVATE);
        return preferences.getInt("cart_number", -1);
    }


    /**
     * 网址图标
     * @param webIcon
     */
    public void saveWebIcon(String webIcon){
        // Each web field below gets its own preference file whose name equals its key. This class
        // only writes these values.
        SharedPreferences preferences = context.getSharedPreferences("web_icon", Context.MODE_PRIVATE);
        preferences.edit().putString("web_icon", webIcon).commit();
    }

    /**
     * 网址标题
     * @param webTitle
     */
    public void saveWebTitle(String webTitle){
        SharedPreferences preferences = context.getSharedPreferences("web_title", Context.MODE_PRIVATE);
        preferences.edit().putString("web_title", webTitle).commit();
    }


    /**
     * 网址内容
     * @param webContent
     */
    public void saveWebContent(String webContent){
        SharedPreferences preferences = context.getSharedPreferences("web_content", Context.MODE_PRIVATE);
        preferences.edit().putString("web_content", webContent).commit();
    }




    /**
     * 网址链接
     * @param webUrl
     */
    public void saveWebUrl(String webUrl){
        SharedPreferences preferences = context.getSharedPreferences("web_url", Context.MODE_PRIVATE);
        preferences.edit().putString("web_url", webUrl).commit();
    }



    /**
     * 车辆标志
     * @param carTypeBrand
     */
    public void saveCarTypeBrand(String carTypeBrand){
        // getCarTypeBrand reads this back, returning the empty string when nothing has been set.
        SharedPreferences preferences = context.getSharedPreferences("car_type_brand", Context.MODE_PRIVATE);
        preferences.edit().putString("car_type_brand", carTypeBrand).commit();
    }

    /**
     * 获取车辆标志
     * @return
     */
    public String getCarTypeBrand() {
        SharedPreferences preferences = context.getSharedPreferences("car_type_brand", Context.MODE_PRIVATE);
        return preferences.getString("car_type_brand", "");
    }

    public void saveWelcomePage(WelcomePage page){
        // A null page leaves any previously saved page in place.
        if(page == null){
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("welcome_page", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
           editor.putInt("id",page.getId());
            editor.putString("welcomePageImg",page.getWelcomePageImg());
            editor.putInt("type",page.getType());
            editor.putLong("createTime",page.getCreateTime());
            editor.putInt("isShow",page.getIsShow());
        editor.commit();
    }


    public WelcomePage getWelcomePage(){
        SharedPreferences preferences = context.getSharedPreferences("welcome_page", Context.MODE_PRIVATE);
        // Fields fall back to 0 or the empty string when nothing has been saved.
        WelcomePage page = new  WelcomePage();
        page.setId(preferences.getInt("id",0));
        page.setWelcomePageImg(preferences.getString("welcomePageImg",""));
        page.setType(preferences.getInt("type",0));
        page.setCreateTime(preferences.getLong("createTime",0));
        page.setIsShow(preferences.getInt("isShow",0));
        // If CollectionUtils.isEmpty reports the image empty, the page is discarded and null is
        // returned, even though the other fields were already read.
        if(CollectionUtils.isEmpty(page.getWelcomePageImg())){
            return null;
        }
        return page;
    }


    /**
     * 是否已经接受隐私协议
     * 接受 1
     * 默认 0
     *
     */
    public void markPrivacyAccepted() {
        // Only 1 is ever written, and nothing in this class writes 0 back, so once this is marked
        // getPrivacySure returns 1 for as long as the file keeps the value.
        SharedPreferences preferences = context.getSharedPreferences("privacy_", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("privacy_sure",1);
        editor.commit();

    }

    public Integer getPrivacySure(){
        SharedPreferences preferences = context.getSharedPreferences("privacy_", Context.MODE_PRIVATE);
        // The int is auto-boxed into the Integer result; 0 means the privacy terms have not been
        // accepted.
        return   preferences.getInt("privacy_sure",0);
    }



}
