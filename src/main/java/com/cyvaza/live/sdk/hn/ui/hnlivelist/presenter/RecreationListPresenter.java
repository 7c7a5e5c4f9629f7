package com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter;

import androidx.fragment.app.Fragment;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecreationListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The entertainment list's rooms (path and parameters named by us): hnlive/room/recreation_list
 * after the cursor (a room id); the answer's followed rooms ("follows") come first, then the
 * recommended ones ("more").
 */
public class RecreationListPresenter {

    private final Fragment host;

    public RecreationListPresenter(Fragment host) {
        this.host = host;
    }

    public void loadData(final RecreationListCallback callback, String cursor, int pageSize) {
        HttpClient.create("hnlive/room/recreation_list").bind(host).setRequestDesc("娱乐直播间列表")
                .addParam("cursor", cursor).addParam("pageSize", String.valueOf(pageSize))
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<RecommendItem> follows = rooms(data == null ? null : data.optJSONArray("follows"));
                        List<RecommendItem> more = rooms(data == null ? null : data.optJSONArray("more"));
                        List<RecommendItem> all = new ArrayList<>(follows);
                        all.addAll(more);
                        callback.onDataLoaded(all, follows, more);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onPageLoaded();
                        if (host instanceof ABTRefreshLoadMoreFragment) {
                            ((ABTRefreshLoadMoreFragment) host).notifyPageError();
                        }
                    }
                });
    }

    private static List<RecommendItem> rooms(JSONArray array) {
        List<RecommendItem> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(RecommendItem.fromJson(array.optJSONObject(i)));
        }
        return list;
    }
}
