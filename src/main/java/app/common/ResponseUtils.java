/*
 * Sorts a parsed server response by its returnCode and pulls its data field out in the shape the
 * caller wants. The code checks compare returnCode with fixed codes. The data methods pass data
 * through, turn it into text with toText, or parse string data that looks like JSON. Many public
 * methods are aliases that delegate unchanged. Every method that takes a response accepts null and
 * answers with null, false, 0 or text instead of throwing.
 */
package app.common;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.quaroro.NetUtils;

/**
 * Reads the server envelope {returnCode, returnMsg, data}.
 * getData/getResult hand "data" back as JSON text, except for responses that ApiClient marked
 * with DATA_MODE = DATA_MODE_OBJECT, where the parsed JSONObject/JSONArray is returned as is.
 */
public final class ResponseUtils {

    private static final String CODE_SUCCESS = "000000";
    // 未登录 (JsonObjectRequest posts "account_out_of_data", the listener still runs)
    private static final String CODE_NOT_LOGGED_IN = "001018";
    // 登录超时 (JsonObjectRequest posts "account_out_of_data___" and drops the response)
    private static final String CODE_LOGIN_TIMEOUT = "001006";
    // 手机号已注册
    private static final String CODE_REGISTERED = "002002";

    // marker put into a response by ApiClient for callers that take data as an object
    public static final String DATA_MODE = "__dataMode";
    public static final String DATA_MODE_OBJECT = "object";

    private ResponseUtils() {
    }

    private static String getCode(JSONObject response) {
        // A missing returnCode also gives null, which matches none of the codes, so every code
        // check is then false.
        return response == null ? null : response.getString("returnCode");
    }

    public static boolean isSuccess(JSONObject response) {
        return response != null && CODE_SUCCESS.equals(response.getString("returnCode"));
    }

    public static String getMessage(JSONObject response) {
        String msg = response == null ? null : response.getString("returnMsg");
        return msg == null ? "" : msg;
    }

    public static String getErrorMessage(JSONObject response) {
        String msg = getMessage(response);
        // Only a failed response without returnMsg gets the fallback text. {returnCode:"001006"}
        // gives the fallback, while {returnCode:"000000"} gives "".
        if (msg.isEmpty() && !isSuccess(response)) {
            return "请求失败，请稍后重试";
        }
        return msg;
    }

    public static boolean needLogin(JSONObject response) {
        return CODE_NOT_LOGGED_IN.equals(getCode(response));
    }

    public static boolean isLoginExpired(JSONObject response) {
        String code = getCode(response);
        // This is broader than needLogin: both not-logged-in and login timeout count as expired.
        return CODE_NOT_LOGGED_IN.equals(code) || CODE_LOGIN_TIMEOUT.equals(code);
    }

    public static boolean isRegistered(JSONObject response) {
        return CODE_REGISTERED.equals(getCode(response));
    }

    public static boolean isAccountRegistered(JSONObject response) {
        return isRegistered(response);
    }

    /** data as String (JSON text) or, for marked responses, as JSONObject/JSONArray. */
    @SuppressWarnings("unchecked")
    public static <T> T getData(JSONObject response) {
        if (response == null) {
            return null;
        }
        Object data = response.get("data");
        // The mode flag is read from the envelope, not from data. T is not checked, so an unmarked
        // response returns a String, and assigning it to a JSONObject fails at the call site with
        // ClassCastException.
        if (DATA_MODE_OBJECT.equals(response.getString(DATA_MODE))) {
            return (T) data;
        }
        return (T) toText(data);
    }

    public static <T> T getResult(JSONObject response) {
        return getData(response);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObjectData(JSONObject response) {
        return (T) getDataObject(response);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBean(JSONObject response) {
        return (T) getDataObject(response);
    }

    public static JSONObject getDataObject(JSONObject response) {
        Object data = response == null ? null : response.get("data");
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        // String data is parsed only if, after trimming, it starts with "{". Other strings,
        // numbers and arrays give null.
        if (data instanceof String && ((String) data).trim().startsWith("{")) {
            return JSON.parseObject((String) data);
        }
        return null;
    }

    public static JSONObject getResponseData(JSONObject response) {
        return getDataObject(response);
    }

    public static JSONArray getDataArray(JSONObject response) {
        Object data = response == null ? null : response.get("data");
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        if (data instanceof String && ((String) data).trim().startsWith("[")) {
            return JSON.parseArray((String) data);
        }
        return null;
    }

    public static String getDataString(JSONObject response) {
        return response == null ? null : toText(response.get("data"));
    }

    public static String getResultData(JSONObject response) {
        return getDataString(response);
    }

    public static String getListData(JSONObject response) {
        return getDataString(response);
    }

    public static String getDataList(JSONObject response) {
        return getDataString(response);
    }

    /** data as JSON array text; a single object becomes a one-element array. */
    public static String getListString(JSONObject response) {
        Object data = response == null ? null : response.get("data");
        // A single object is wrapped, so data {"id":5} gives [{"id":5}]. An array is serialised
        // unchanged and a string is returned as it is.
        if (data instanceof JSONObject) {
            JSONArray array = new JSONArray();
            array.add(data);
            return array.toJSONString();
        }
        return toText(data);
    }

    /** data when it is a number, else data.id, else 0. */
    public static int getId(JSONObject response) {
        Object data = response == null ? null : response.get("data");
        // Data 12 gives 12 and data 3.9 gives 3, since intValue truncates. Data {"id":7}, or the
        // string "{\"id\":7}" parsed by getDataObject, gives 7. Data {"name":"x"} gives 0.
        if (data instanceof Number) {
            return ((Number) data).intValue();
        }
        JSONObject object = getDataObject(response);
        if (object != null && object.get("id") != null) {
            return object.getIntValue("id");
        }
        return 0;
    }

    public static int getResultId(JSONObject response) {
        return getId(response);
    }

    public static boolean isWifi(Context context) {
        return NetUtils.isWifi(context);
    }

    /**
     * Strings come back as they are, without added quotes. JSON containers are serialised, and
     * anything else goes through String.valueOf, so true gives "true" and 42 gives "42".
     */
    private static String toText(Object data) {
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            return (String) data;
        }
        if (data instanceof JSONObject || data instanceof JSONArray) {
            return JSON.toJSONString(data);
        }
        return String.valueOf(data);
    }
}
