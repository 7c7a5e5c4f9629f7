package com.cyvaza.mine;

import rx.functions.Action1;

/** 服务更新（解锁）的广播过后：重新取用户信息和各行。 */
class AuthResultHandler implements Action1<String> {

    private final MineFragment fragment;

    AuthResultHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String source) {
        if (fragment.isAdded()) {
            fragment.requestUserInfo();
            fragment.loadUnreadCount();
        }
    }
}
