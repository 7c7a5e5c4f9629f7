/*
 * Plays a single video. onCreate first adds the UPVodMediator's player view at the bottom of the
 * root and its controller view on top. It then prepares playback with the "id" extra and enters
 * full screen only when the "type" extra is 1.
 */
package com.cyvaza.youplus.moment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import syvelio.mage.intent.IntentHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.UPVodMediator;

public class UPSingleVideoPlayerActivity extends JY_Activity {

    UPVodMediator mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.up_activity_video_player, null);
        setContentView(root);

        // 添加播放器
        addMediatorViews(root);

        // 获取vod-id
        String vodId = IntentHelper.getString("id", getIntent());

        // 播放前的准备工作
        mediator.prepare(vodId);

        // 判断是否要进入全屏
        int type = IntentHelper.getInt("type", getIntent(), 0);
        // The type defaults to 0, so only an explicit 1 goes full screen. The mediator already
        // exists at this point because addMediatorViews ran first.
        if (type == 1) {
            mediator.enterFullScreen();
        }
    }

    /**
     * 添加播放器
     */
    private void addMediatorViews(View root) {

        // The cast assumes the layout's root is a ViewGroup. Both added children get match-parent
        // FrameLayout params.
        ViewGroup viewGroup = (ViewGroup) root;
        FrameLayout.LayoutParams currentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        mediator = new UPVodMediator(this);
        // Index 0 places the player beneath every existing child. The controller is appended last,
        // so it sits above the player.
        viewGroup.addView(mediator.getPlayerView(), 0, currentParams);
        viewGroup.addView(mediator.getControllerView(), currentParams);
    }

    @Override
    public void setStatusBarColor2() {
    }

}
