package com.cyvaza.live.sdk.base.ui.im;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.live.im.group.GroupInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;

/**
 * The live SDK's IM for the start page (the IM stand-in, com/tencent/TIM*): the user's login with the
 * live token, and the chat room group of a live created and left.
 */
public class LiveImManager {

    /** The user is logged in to the IM. */
    public volatile boolean authorized;

    public void authorize(final String token, final TIMCallBack callback) {
        TIMManager.getInstance().login(LoginCache.getUid(), token, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                authorized = false;
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                authorized = true;
                callback.onSuccess();
            }
        });
    }

    /** Creates a chat room group of this name; the callback gets its id. */
    public void createGroup(GroupInfo info, TIMValueCallBack<String> callback) {
        TIMGroupManager.getInstance().createAVChatroomGroup(info.groupName, callback);
    }

    /** Leaves the group, or, when the live is over (delete), dissolves it. */
    public void quitGroup(GroupInfo info, boolean delete, TIMCallBack callback) {
        if (info.groupId == null) {
            return;
        }
        if (delete) {
            TIMGroupManager.getInstance().deleteGroup(info.groupId, callback);
        } else {
            TIMGroupManager.getInstance().quitGroup(info.groupId, callback);
        }
    }
}
