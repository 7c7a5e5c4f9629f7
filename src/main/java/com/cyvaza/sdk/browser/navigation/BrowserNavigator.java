package com.cyvaza.sdk.browser.navigation;

import android.app.Activity;
import android.webkit.URLUtil;

import syvelio.mage.utils.StringUtil2;

import com.cyvaza.sdk.browser.BrowserRouter;
import com.welveto.lib_golink.GoLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens what a banner entry of the browser page names: a web address in the browser, any other
 * route as a go link, the entry's parameters (a JSON object) going with it.
 */
public class BrowserNavigator {

    public static void navigate(Activity activity, String routeUrl, String routeParam) {
        if (activity == null || StringUtil2.isEmpty(routeUrl)) {
            return;
        }
        if (URLUtil.isNetworkUrl(routeUrl)) {
            BrowserRouter.getInstance().setUrl(routeUrl).start(activity);
            return;
        }
        JSONObject link;
        try {
            link = StringUtil2.isEmpty(routeParam) ? new JSONObject() : new JSONObject(routeParam);
            link.put("go", routeUrl);
        } catch (JSONException e) {
            link = GoLink.createLink(routeUrl);
        }
        GoLink.open(activity, link);
    }
}
