package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;

import org.json.JSONObject;

/**
 * A wish sent (Api/Wish/publish, named by us): its type ("id"), text, whether it is shared to the
 * square ("1", else "2") and its uploaded picture's number.
 */
public class PublishRequest {

    public <T extends Activity & PublishView> void send(final T page, String id, String content, String share, int type) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("发布愿望")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/publish?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("id", id)
                .addParam("content", content)
                .addParam("share", share)
                .addParam("pid", String.valueOf(type))
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        page.onPublishSuccess(msg);
                    }

                    @Override
                    void onRefused(String msg, JSONObject response) {
                        page.showWarnToast(msg);
                    }
                });
    }
}
