package com.cyvaza.wish.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.wish.bean.WishBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The wish types that a wish is made under (Api/Wish/types, named by us): each its picture,
 * name and number; the page is told them when there are any.
 */
public class WishTypesRequest {

    public <T extends Activity & WishListView> void send(final T page) {
        RequestFactory.postWithAgent().getRequest(page)
                .setRequestDesc("许愿类型")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Wish/types?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new WishResponse(page) {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        ArrayList<WishBean> types = WishListRequest.wishes(data.optJSONArray("list"));
                        if (!types.isEmpty()) {
                            page.showWishTypes(types);
                        }
                    }

                    @Override
                    void onRefused(String msg, JSONObject response) {
                        page.showWarnToast(msg);
                    }
                });
    }
}
