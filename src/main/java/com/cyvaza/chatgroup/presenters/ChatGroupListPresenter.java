package com.cyvaza.chatgroup.presenters;

import com.cyvaza.chatgroup.bean.ChatGroupListItem;
import com.cyvaza.chatgroup.behavior.ChatGroupListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the chat groups ({@code Api/Group/groupList}): rows of group cards, each row one to three
 * cards side by side.
 */
public class ChatGroupListPresenter {

    public void loadGroups(final ChatGroupListView view) {
        view.needShowProgress();
        GroupRequests.post(view.getContext(), "Api/Group/groupList", new GroupRequests.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissProgress();
                view.showGroupList(parseRows(data.optJSONArray("list")));
            }

            @Override
            public void onRefused(String msg, JSONObject data) {
                view.needDismissProgress();
                view.showErrorToast(msg);
            }
        });
    }

    static List<List<ChatGroupListItem>> parseRows(JSONArray rows) {
        List<List<ChatGroupListItem>> groups = new ArrayList<>();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            List<ChatGroupListItem> items = new ArrayList<>();
            for (int j = 0; row != null && j < row.length(); j++) {
                items.add(parseGroup(row.optJSONObject(j)));
            }
            if (!items.isEmpty()) {
                groups.add(items);
            }
        }
        return groups;
    }

    static ChatGroupListItem parseGroup(JSONObject json) {
        ChatGroupListItem item = new ChatGroupListItem();
        item.groupId = json.optString("roomid");
        item.title = json.optString("title");
        item.groupName = item.title;
        item.type = json.optString("type");
        item.groupType = item.type;
        item.subtitle = json.optString("subtitle");
        item.imageUrl = json.optString("image");
        item.width = json.optString("width", "0");
        item.height = json.optString("height", "0");
        item.styleType = json.optInt("style");
        item.displayType = json.optInt("display");
        item.titleOnly = json.optInt("title_only");
        item.onlineCount = json.optInt("online");
        item.defaultMessage = json.optString("default_msg");
        return item;
    }
}
