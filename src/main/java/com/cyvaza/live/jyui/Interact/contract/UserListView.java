package com.cyvaza.live.jyui.Interact.contract;

import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's group page as its presenter answers it: a page of groups, the whole answer, a failed
 * request (onLoadFailed: no answer, loaded again; onRetry: the server's refusal, shown), and a
 * change of the groups held.
 */
public interface UserListView {

    void onDataLoaded(ArrayList<UserOfMyGroupBean> list);

    void onResponseData(JSONObject jsonObject);

    void onLoadFailed(int loadCode, String loadMessage);

    void onRetry(int loadCode, String loadMessage);

    void onRemoteChanged(String tag);
}
