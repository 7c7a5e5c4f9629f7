package syvelio.interceptor.layer;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import syvelio.interceptor.route.InterceptorRoute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开拦截器：链接带产品列表时在当前页面上盖一层支付拦截层，否则打开 go 登记的拦截页面
 */
public class InterceptorLauncher {

    public static void open(Activity host, JSONObject json) {
        if (host == null || json == null) {
            return;
        }
        JSONObject link = linkOf(json);
        if (link != null && link.has("products")) {
            new LibPayLayer(host, link).show();
            return;
        }
        new InterceptorRoute<>(json.optString("go")).withParams(json).start(host);
    }

    public static void open(Fragment fragment, JSONObject json) {
        if (fragment != null) {
            open(fragment.getActivity(), json);
        }
    }

    /**
     * The "link" field as an object, whether it is sent as one or as its JSON text; null when it is
     * missing or not an object.
     */
    public static JSONObject linkOf(JSONObject json) {
        Object link = json.opt("link");
        if (link instanceof JSONObject) {
            return (JSONObject) link;
        }
        if (link instanceof String && ((String) link).trim().startsWith("{")) {
            try {
                return new JSONObject((String) link);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
