package com.cyvaza.youplus.vod.colleague;

import android.widget.Toast;

import com.cyvaza.youplus.vod.base.AbstractVodMediator;

import syvelio.framework.activity.MageActivity;

/**
 * 优加播放器提示组件: a short message over the page.
 */
public class ToastColleague {

    private final MageActivity activity;

    public ToastColleague(AbstractVodMediator mediator, MageActivity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
