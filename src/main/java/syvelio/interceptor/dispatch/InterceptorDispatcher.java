package syvelio.interceptor.dispatch;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import syvelio.interceptor.InterceptorChecker;
import syvelio.interceptor.layer.InterceptorLauncher;
import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.jump.config.JumpConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 跳转链接的分发：登记过的拦截器接手，否则按 go 的路由名直接跳转
 */
public class InterceptorDispatcher {

    public static void dispatch(Activity activity, JSONObject link) {
        if (activity == null || link == null) {
            return;
        }
        String go = link.optString("go");
        if (InterceptorChecker.isSupported(go)) {
            InterceptorLauncher.open(activity, link);
            return;
        }
        Intent intent = JumpRoutes.intent(activity, go);
        if (intent == null) {
            return;
        }
        // The link's own fields, then those of its "link" object, go on the page's intent.
        List<JSONObject> sources = new ArrayList<>();
        sources.add(link);
        JSONObject target = InterceptorLauncher.linkOf(link);
        if (target != null) {
            sources.add(target);
        }
        new JumpConfig(sources).putExtras(intent);
        JumpRoutes.start(activity, intent);
    }

    /**
     * A fragment that is no longer attached dispatches nothing.
     */
    public static void dispatch(Fragment fragment, JSONObject link) {
        if (fragment != null) {
            dispatch(fragment.getActivity(), link);
        }
    }
}
