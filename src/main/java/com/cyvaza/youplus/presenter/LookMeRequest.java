package com.cyvaza.youplus.presenter;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.listener.WhoLookMeProgressListener;
import com.cyvaza.youplus.model.UPUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** Loads the users recommended to the current user (path named by us), in the relation rows' fields. */
public class LookMeRequest {

    public static final String RECOMMEND_URL = ApiPaths.BASE_URL + "Api/Uplus/recommendList";

    private final WhoLookMeProgressListener listener;

    public LookMeRequest(WhoLookMeProgressListener listener) {
        this.listener = listener;
    }

    public void send(WhoLookMeProgressListener view) {
        DownloadHelper.create().bind(view.getContext()).setUrl(RECOMMEND_URL).setRequestDesc("推荐用户")
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject data = new JSONObject(responseText).optJSONObject("data");
                            JSONArray rows = data == null ? null : data.optJSONArray("list");
                            ArrayList<UPUserInfo> users = new ArrayList<>();
                            for (int i = 0; rows != null && i < rows.length(); i++) {
                                users.add(RecentlyViewedPresenter.parse(rows.getJSONObject(i)));
                            }
                            if (!users.isEmpty()) {
                                listener.showRecommendList(users);
                            }
                        } catch (JSONException e) {
                            // no recommendation is shown
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
    }
}
