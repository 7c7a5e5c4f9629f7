package syvelio.interceptor.jump;

import android.app.Activity;

import syvelio.interceptor.layer.InterceptorLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按拦截器 go 继续一次跳转：先解析链接，再在页面上执行
 */
public class InterceptorJumper<T extends Activity> {

    private final String go;
    private JSONObject link;

    public InterceptorJumper(String go) {
        this.go = go;
    }

    public InterceptorJumper<T> parse(JSONObject link) {
        this.link = link;
        return this;
    }

    /**
     * The link is opened under this jumper's go, whatever go it carries.
     */
    public void execute(T activity) {
        JSONObject json = new JSONObject();
        try {
            if (link != null) {
                json = new JSONObject(link.toString());
            }
            json.put("go", go);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        InterceptorLauncher.open(activity, json);
    }
}
