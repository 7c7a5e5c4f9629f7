package com.cyvaza.libs.framework.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.beans.RedPointItem;
import com.cyvaza.libs.framework.callbacks.RedPointListener;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 取小红点：types 是各种类的 JSON 数组，每一种问一次未读数（Api/Relation/getUnreadCount 的 type），都答完后一起交给监听者；
 * 有一种失败就算失败。
 */
public class RedPointCountRequest {

    private final RedPointListener listener;

    public RedPointCountRequest(RedPointListener listener) {
        this.listener = listener;
    }

    public void request(Fragment fragment, String types) {
        final JSONArray typeList;
        try {
            typeList = new JSONArray(types);
        } catch (JSONException e) {
            listener.onUnreadCountFail();
            return;
        }
        final ArrayList<RedPointItem> items = new ArrayList<>();
        final boolean[] failed = {false};
        for (int i = 0; i < typeList.length(); i++) {
            final RedPointItem item = new RedPointItem();
            item.type = typeList.optString(i);
            TokenPost.post(fragment.getContext(), "小红点", ApiUrls.NAPI_HOST + "Api/Relation/getUnreadCount?", new TokenPost.Answer() {
                @Override
                public void onData(JSONObject data) {
                    item.count = data.optInt("count");
                    items.add(item);
                    if (items.size() == typeList.length()) {
                        listener.onUnreadCountLoaded(items);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (!failed[0]) {
                        failed[0] = true;
                        listener.onUnreadCountFail();
                    }
                }
            }, "type", item.type);
        }
    }
}
