package syvelio.interceptor.route;

import android.app.Activity;
import android.content.Intent;

import syvelio.interceptor.InterceptorRegistry;
import syvelio.mage.jump.config.JumpConfig;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 打开登记过的拦截页面，参数的每个字段都带过去
 */
public class InterceptorRoute<T extends Activity> {

    private final String name;
    private JSONObject params;

    public InterceptorRoute(String name) {
        this.name = name;
    }

    public InterceptorRoute<T> withParams(JSONObject params) {
        this.params = params;
        return this;
    }

    /**
     * A name that is not registered opens nothing.
     */
    public void start(T host) {
        Class<? extends Activity> page = InterceptorRegistry.getPage(name);
        if (page == null) {
            return;
        }
        Intent intent = new Intent(host, page);
        if (params != null) {
            new JumpConfig(Collections.singletonList(params)).putExtras(intent);
        }
        host.startActivity(intent);
    }
}
