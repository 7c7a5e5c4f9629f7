package com.cyvaza.live.jyui.Interact.matchgroup.fragment.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.view.MatchGroupView;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the host's match group (hylive/group/members, named by us): on the first page (no cursor)
 * the head row with the group's counts, then 20 members after the cursor's place, each with whether
 * the host follows the member. A failure gives an empty page.
 */
public class MatchGroupListPresenter {

    private final MatchGroupView view;

    public MatchGroupListPresenter(MatchGroupView view) {
        this.view = view;
    }

    public void requestList(Fragment fragment, final String cursor, boolean needFresh) {
        HttpClient.create("hylive/group/members").bind(fragment).setRequestDesc("红娘群成员")
                .addParam("cursor", cursor == null ? "" : cursor).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onListResult(parse(data, cursor == null || cursor.isEmpty()));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onListResult(new ArrayList<>());
                    }
                });
    }

    static List<MatchGroupItem> parse(JSONObject data, boolean first) {
        List<MatchGroupItem> list = new ArrayList<>();
        if (first) {
            MatchGroupItem head = new MatchGroupItem();
            head.setHeadInfo(new MatchGroupItem.HeadInfo(data.optInt("total"), data.optInt("online"),
                    data.optInt("groupId"), data.optInt("groupType")));
            list.add(head);
        }
        JSONArray members = data.optJSONArray("list");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject json = members.optJSONObject(i);
            MatchGroupItem item = new MatchGroupItem();
            item.getInfo().setId(json.optInt("id"));
            MatchGroupItem.User user = new MatchGroupItem.User();
            user.setUserId(json.optString("uid"));
            user.setNickname(json.optString("nickName"));
            user.setAvatarUrl(json.optString("avatar"));
            user.setFollowState(json.optInt("isFollow"));
            user.getRegionInfo().setName(json.optString("region"));
            user.getRealNameInfo().setStatus(json.optInt("realName"));
            JSONArray flags = json.optJSONArray("flags");
            for (int f = 0; flags != null && f < flags.length(); f++) {
                user.getFlags().add(new MatchGroupItem.Flag(flags.optJSONObject(f).optInt("type"),
                        flags.optJSONObject(f).optString("url")));
            }
            item.setUser(user);
            list.add(item);
        }
        return list;
    }
}
