package com.cyvaza.chatgroup.presenters;

import com.cyvaza.chatgroup.bean.JoinResult;
import com.cyvaza.chatgroup.bean.OptionData;
import com.cyvaza.chatgroup.behavior.ChatGroupJoinInterceptor;
import com.cyvaza.chatgroup.behavior.ChatGroupListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Joins a group ({@code Api/Group/join}, with the room id and whether the join is a retry after a
 * purchase): the join's result (send countdown, topic options, greeting) opens the room; a join
 * held back by the backend with an interceptor ("go") goes to the page's interceptor, at once or,
 * when the answer asks to wait ("delay" ms), later; any other refusal is shown.
 */
public class ChatGroupJoinPresenter {

    public <V extends ChatGroupListView & ChatGroupJoinInterceptor> void join(final V view, String groupId, int retry) {
        view.needShowProgress();
        GroupRequests.post(view.getContext(), "Api/Group/join", new GroupRequests.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissProgress();
                view.onJoinSuccess(parseJoin(data));
            }

            @Override
            public void onRefused(String msg, JSONObject data) {
                view.needDismissProgress();
                if (data != null && data.has("go")) {
                    long delay = data.optLong("delay");
                    if (delay > 0) {
                        view.sendDelayedMessage(delay, data);
                    } else {
                        view.onJoinIntercepted(data);
                    }
                } else {
                    view.showErrorToast(msg);
                }
            }
        }, "roomid", groupId, "retry", String.valueOf(retry));
    }

    static JoinResult parseJoin(JSONObject data) {
        JoinResult join = new JoinResult();
        join.countDown = String.valueOf(data.optInt("countdown"));
        join.topicAlertTitle = data.optString("topic_title");
        join.isSendMsg = data.optInt("is_send_msg") == 1;
        join.sendMsg = data.optString("send_msg");
        join.bgUrl = data.optString("bg_url");
        JSONArray options = data.optJSONArray("options");
        if (options != null) {
            join.optionList = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.optJSONObject(i);
                OptionData option = new OptionData();
                option.label = o.optString("label");
                option.value = o.optString("value");
                option.optionId = o.optInt("selected");
                option.sortOrder = o.optInt("votes");
                option.extra = o.optString("color", "#de214e");
                join.optionList.add(option);
            }
        }
        return join;
    }
}
