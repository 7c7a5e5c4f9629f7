package com.cyvaza.libs.framework.presenter.service;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.welveto.lib_golink.GoLink;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * Opens a service page (the ranking and the like): asks the backend for the link of the service
 * type (Api/Service/getLink) and opens the link it answers ("link" of data) through GoLink.
 */
public class ServicePresenter {

    public void openPage(final Fragment fragment, String type, String eventId) {
        RequestFactory.postWithAgent()
                .withFragment(fragment)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Service/getLink?")
                .setDebugTag("服务页面链接")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", type)
                .addParam("eventId", eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject data, JSONObject origin) {
                        JSONObject link = JsonUtil.getJSONObject(data, "link");
                        if (link != null && fragment.getActivity() != null) {
                            GoLink.open(fragment, link);
                        }
                    }
                });
    }
}
