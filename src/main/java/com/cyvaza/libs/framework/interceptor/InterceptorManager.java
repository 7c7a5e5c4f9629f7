package com.cyvaza.libs.framework.interceptor;

import android.app.Activity;
import android.app.Dialog;

import com.cyvaza.libs.framework.interceptor.code.DialogInfoParser;
import com.cyvaza.libs.framework.interceptor.code.SheetInfoParser;
import com.cyvaza.libs.framework.interceptor.code.ToastInfoParser;
import com.cyvaza.libs.framework.interceptor.data.BaseInfo;
import com.cyvaza.libs.framework.interceptor.data.DialogInfo;
import com.cyvaza.libs.framework.interceptor.data.PayInfo;
import com.cyvaza.libs.framework.interceptor.data.SheetInfo;
import com.cyvaza.libs.framework.interceptor.data.StampInfo;
import com.cyvaza.libs.framework.interceptor.data.ToastInfo;
import com.cyvaza.libs.framework.interceptor.layer.JYChatPayLayer;
import com.cyvaza.libs.framework.interceptor.layer.JYInterceptor1009Layer;
import com.cyvaza.libs.framework.interceptor.layer.JYInterceptor1010Layer;
import com.cyvaza.libs.framework.interceptor.layer.JYSquareLayer;
import com.cyvaza.libs.framework.interceptor.layer.JYSquarePayLayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 框架层拦截器管理：按 go 解析拦截数据，按请求 key 把数据挂到页面上并弹出对应的拦截层
 */
public class InterceptorManager {

    /** 解析一种 go 的拦截数据 */
    public interface Parser {
        BaseInfo parse(JSONObject jsonObject) throws JSONException;
    }

    private static final Map<String, Parser> parsers = new HashMap<>();

    private static final Map<String, BaseInfo> pending = new HashMap<>();

    private static final Map<String, WeakReference<Activity>> hosts = new HashMap<>();

    static {
        parsers.put("1009", new Parser() {
            @Override
            public BaseInfo parse(JSONObject jsonObject) throws JSONException {
                return ToastInfoParser.parse(jsonObject);
            }
        });
        parsers.put("1010", new Parser() {
            @Override
            public BaseInfo parse(JSONObject jsonObject) throws JSONException {
                return SheetInfoParser.parse(jsonObject);
            }
        });
        // 方形拦截层
        parsers.put("999010", new Parser() {
            @Override
            public BaseInfo parse(JSONObject jsonObject) throws JSONException {
                return DialogInfoParser.parse(jsonObject);
            }
        });
    }

    public static boolean isRegistered(String go) {
        return go != null && parsers.containsKey(go);
    }

    /**
     * Parses the json with the parser registered for key; an unknown key gives null.
     */
    public static BaseInfo parseLayerData(String key, JSONObject jsonObject) throws JSONException {
        Parser parser = key == null ? null : parsers.get(key);
        return parser == null ? null : parser.parse(jsonObject);
    }

    public static void addLayer(Activity activity, BaseInfo info) {
        pending.put(info.getRequestKey(), info);
        hosts.put(info.getRequestKey(), new WeakReference<>(activity));
    }

    /**
     * Shows the layer of the info added under requestKey, once; returns false when there is no
     * such info, its page is gone or finishing, or no layer shows its type.
     */
    public static boolean showLayer(String requestKey) {
        BaseInfo info = pending.remove(requestKey);
        WeakReference<Activity> host = hosts.remove(requestKey);
        Activity activity = host == null ? null : host.get();
        if (info == null || activity == null || activity.isFinishing()) {
            return false;
        }
        Dialog layer = createLayer(activity, info);
        if (layer == null) {
            return false;
        }
        layer.setCancelable(info.isCancelable());
        layer.show();
        return true;
    }

    private static Dialog createLayer(Activity activity, BaseInfo info) {
        if (info instanceof ToastInfo) {
            return new JYInterceptor1009Layer(activity, (ToastInfo) info);
        } else if (info instanceof SheetInfo) {
            return new JYInterceptor1010Layer(activity, (SheetInfo) info);
        } else if (info instanceof DialogInfo) {
            return new JYSquareLayer(activity, (DialogInfo) info);
        } else if (info instanceof StampInfo) {
            return new JYSquarePayLayer(activity, (StampInfo) info);
        } else if (info instanceof PayInfo) {
            return new JYChatPayLayer(activity, (PayInfo) info);
        }
        return null;
    }
}
