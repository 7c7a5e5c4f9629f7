package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;
import com.cyvaza.live.jyui.Interact.contract.UserListView;
import com.cyvaza.live.jyui.Interact.data.MyGroupDataManager;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the user's groups (hylive/group/my_list, named by us): the groups the user joined, then the
 * recommended ones, after the group of the cursor; no group joined gives one empty row first. No
 * answer is loadFailed, the server's refusal onRetry.
 */
public class MyGroupPresenter {

    private final UserListView view;

    public MyGroupPresenter(UserListView view) {
        this.view = view;
    }

    public void load(Fragment fragment, boolean isRefresh) {
        send(fragment, (HttpRequest) HttpClient.create("hylive/group/my_list").bind(fragment).setRequestDesc("我的群组")
                .addParam("last_id", isRefresh ? "" : MyGroupDataManager.getInstance().getLastId()));
    }

    /** A page of a list of groups, by its code. */
    public void loadPage(Fragment fragment, int page, String pageCode) {
        send(fragment, (HttpRequest) HttpClient.create("hylive/group/my_list").bind(fragment).setRequestDesc("我的群组")
                .addParam("page", String.valueOf(page)).addParam("code", pageCode));
    }

    private void send(Fragment fragment, HttpRequest request) {
        MyGroupDataManager.getInstance().setLoading(true);
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                MyGroupDataManager.getInstance().setLoading(false);
                view.onResponseData(response);
                view.onDataLoaded(parse(data));
                view.onRemoteChanged("my_list");
            }

            @Override
            public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                MyGroupDataManager.getInstance().setLoading(false);
                MyGroupDataManager.getInstance().setLoadFailed(response == null);
                if (response == null) {
                    view.onLoadFailed(errCode, msg);
                } else {
                    view.onRetry(retCode, msg);
                }
            }
        });
    }

    static ArrayList<UserOfMyGroupBean> parse(JSONObject data) {
        ArrayList<UserOfMyGroupBean> list = new ArrayList<>();
        JSONArray joined = data.optJSONArray("joined");
        JSONArray recommend = data.optJSONArray("recommend");
        if (data.optBoolean("first") && (joined == null || joined.length() == 0)) {
            list.add(new UserOfMyGroupBean());
        }
        for (int i = 0; joined != null && i < joined.length(); i++) {
            list.add(group(joined.optJSONObject(i), true, i == 0 && data.optBoolean("first")));
        }
        for (int i = 0; recommend != null && i < recommend.length(); i++) {
            list.add(group(recommend.optJSONObject(i), false, false));
        }
        if (recommend != null && recommend.length() > 0 && data.optBoolean("recommendFirst")) {
            list.get(list.size() - recommend.length()).setRecommendHeader(true);
        }
        return list;
    }

    private static UserOfMyGroupBean group(JSONObject json, boolean joined, boolean header) {
        UserOfMyGroupBean bean = new UserOfMyGroupBean();
        bean.setGroupId(json.optString("id"));
        bean.setNickname(json.optString("id"));
        bean.setTitle(json.optString("title"));
        bean.setDescription(json.optString("description"));
        bean.setAvatarUrl(json.optString("avatar"));
        bean.setJoined(joined);
        bean.setJoinedHeader(header);
        return bean;
    }
}
