package com.cyvaza.libs.im.chatdetail.presenter;

import syvelio.app.base.activities.ABActivity;

import com.cyvaza.libs.im.chatdetail.b.ChatDetailView;
import com.cyvaza.libs.im.chatdetail.callback.OnlineRemindCallback;
import com.cyvaza.libs.im.chatdetail.input.OnlineRemindLoader;

/**
 * 聊天详情：读取对方的上线提醒状态，交给视图的开关
 */
public class ChatDetailPresenter {

    private final ChatDetailView view;

    public ChatDetailPresenter(ChatDetailView view) {
        this.view = view;
    }

    public void loadChatDetail(ABActivity activity, String toUid, String platform) {
        new OnlineRemindLoader(new OnlineRemindCallback() {
            @Override
            public void onRemindResult(boolean enabled) {
                view.setOnlineRemindChecked(enabled);
            }
        }).checkOnline(activity, toUid, platform);
    }
}
