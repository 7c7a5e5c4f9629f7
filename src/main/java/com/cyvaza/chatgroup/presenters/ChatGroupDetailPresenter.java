package com.cyvaza.chatgroup.presenters;

import com.cyvaza.chatgroup.bean.GroupDetail;
import com.cyvaza.chatgroup.bean.GroupMember;
import com.cyvaza.chatgroup.behavior.ChatGroupDetailResultListener;
import com.cyvaza.chatgroup.behavior.ChatGroupDetailView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A group's detail ({@code Api/Group/detail}: description and members) and leaving it ({@code Api/Group/leave}). */
public class ChatGroupDetailPresenter {

    public void loadDetail(final ChatGroupDetailView view, String groupId, String page) {
        view.needShowProgress();
        GroupRequests.post(view.getContext(), "Api/Group/detail", new GroupRequests.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissProgress();
                GroupDetail detail = new GroupDetail();
                detail.description = data.optString("description");
                detail.memberCount = data.optInt("member_count");
                detail.members = parseMembers(data.optJSONArray("members"));
                view.showGroupDetail(detail);
            }

            @Override
            public void onRefused(String msg, JSONObject data) {
                view.needDismissProgress();
                view.showErrorToast(msg);
            }
        }, "roomid", groupId, "page", page);
    }

    public <V extends ChatGroupDetailView & ChatGroupDetailResultListener> void leave(final V view, String groupId) {
        GroupRequests.post(view.getContext(), "Api/Group/leave", new GroupRequests.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.onLeaveSuccess(data.optString("msg"));
            }

            @Override
            public void onRefused(String msg, JSONObject data) {
                view.showErrorToast(msg);
            }
        }, "roomid", groupId);
    }

    public static List<GroupMember> parseMembers(JSONArray array) {
        List<GroupMember> members = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            GroupMember member = new GroupMember();
            member.uid = o.optLong("uid");
            member.nickname = o.optString("nickname");
            member.avatarUrl = o.optString("avatar");
            member.highlighted = o.optInt("highlight") == 1;
            members.add(member);
        }
        return members;
    }
}
