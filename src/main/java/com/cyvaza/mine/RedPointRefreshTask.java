package com.cyvaza.mine;

import android.os.Handler;
import android.os.Looper;

/** 个人中心回到前台时取小红点（在主线程上发出请求）。 */
class RedPointRefreshTask implements Runnable {

    private final MineFragment fragment;

    RedPointRefreshTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.isAdded()) {
                fragment.requestRedPointCount();
            }
        });
    }
}
