/*
 * Sub-presenter that fans out user service change events to registered listeners. onLiveEvent
 * casts events of type 1013 to UserServicesChangedEvent and passes their service type, user id and
 * user to every listener in registration order. All other events are returned unclaimed with
 * false. The listener list is owned here and dropped on destroy.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.services;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.protocol.events.user.UserServicesChangedEvent;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.sub.LiveChatSubPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.listener.UserServicesListener;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;

import java.util.ArrayList;

/**
 * 【JY】用户服务监听器的分发管理器
 */
public class UserServicesDispatcher implements LiveChatSubPresenter {

    /**
     * 所属的直播间表现器
     */
    private JYSingleLiveRoomPresenter presenter;

    /**
     * Listeners are kept in the order they were added; duplicates are allowed, and each copy is
     * called once per dispatch.
     */
    private ArrayList<UserServicesListener> listeners = new ArrayList<>();

    public UserServicesDispatcher(JYSingleLiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
        listeners.clear();
        // The list is dropped here, so onDestroy must be the last call on this object; adding or
        // dispatching needs the list to exist.
        listeners = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 添加一个用户服务变更的监听
     * @param listener 监听
     */
    public void addListener(UserServicesListener listener) {
        // Null listeners are skipped, so dispatch never calls through a null entry.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 分发服务变更的消息
     * @param type 消息类型
     * @param userId 用户id
     * @param serverUser 用户信息
     */
    private void dispatchServices(int type, String userId, LiveUser serverUser) {
        for (UserServicesListener listener : listeners) {
            listener.onServicesChanged(type, userId, serverUser);
        }
    }

    @Override
    public boolean onLiveEvent(LiveEvent event) {
        // 事件为空，不处理
        if (event == null) {
            return false;
        }

        // 用户服务变更
        if (1013 == event.getType()) {
            // Type 1013 is taken to mean the event is a UserServicesChangedEvent; any other class
            // with that type would make this cast throw.
            UserServicesChangedEvent userSevChangedEvent = (UserServicesChangedEvent) event;
            dispatchServices(userSevChangedEvent.serviceType, userSevChangedEvent.userId, userSevChangedEvent.liveUser);
            // Returning true reports the event as handled, after every listener has run.
            return true;
        }

        return false;
    }
}
