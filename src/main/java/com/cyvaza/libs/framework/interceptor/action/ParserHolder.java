/*
 * Turns a layer's JSON into a typed info object. It passes the held key and the JSON to
 * InterceptorManager.parseLayerData and casts the result to T. A holder made by create() passes a
 * null key unless setKey is called first. A JSONException is printed and handed to the error
 * listener, and the earlier result is kept.
 */
package com.cyvaza.libs.framework.interceptor.action;

import com.cyvaza.libs.framework.interceptor.InterceptorManager;
import com.cyvaza.libs.framework.interceptor.data.BaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************
 * 功能描述：解析数据的承载类
 ***************************************************/
public class ParserHolder<T extends BaseInfo> {

    //----------------------------------------【字段】----------------------------------------

    /**
     * 本次解析的 Key 值
     */
    private String key;

    /**
     * When null, parse only prints the JSONException.
     */
    private ErrorListener errorListener;

    private T result;

    //----------------------------------------【功能函数】----------------------------------------

    private ParserHolder() {

    }

    public ParserHolder(String key) {
        this.key = key;
    }

    /**
     * Returns a raw holder whose key stays null until setKey is called.
     */
    public static ParserHolder create() {
        return new ParserHolder();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public T parse(JSONObject jsonObject) {
        try {
            result = (T) InterceptorManager.parseLayerData(key,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            if (errorListener!=null){
                errorListener.onError(e);
            }
        }
        // After a JSONException this is still the value from the last successful parse, or null if
        // none succeeded.
        return result;
    }

    public interface ErrorListener {
        void onError(Exception e);
    }

    /** The layer's data from its parameters ({@link #parse}), under the name the map page calls. */
    public T setParams(JSONObject jsonObject) {
        return parse(jsonObject);
    }
}
