package com.cyvaza.mine;

import android.os.Handler;
import android.os.Looper;

/** 个人中心建好后取最新的用户信息和各行（在主线程上发出请求）。 */
class ProfileRefreshTask implements Runnable {

    private final MineFragment fragment;

    ProfileRefreshTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.requestUserInfo();
                fragment.loadUnreadCount();
            }
        });
    }
}
