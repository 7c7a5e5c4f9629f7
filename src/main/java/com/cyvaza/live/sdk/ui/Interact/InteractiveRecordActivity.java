/*
 * An activity that wires a title bar, a follow presenter and a media event watcher into one
 * screen. Follow and unfollow broadcasts update the presenter's status for a uid, and the right
 * banner text jumps to a code chosen by the current tab. A MediaManager that runs only between
 * onResume and onPause reports each media event to the SDK listener.
 */
package com.cyvaza.live.sdk.ui.Interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import syvelio.mage.media.MediaManager;
import syvelio.mage.media.model.MediaEvent;

import com.cyvaza.live.sdk.ui.Interact.presenter.FollowPresenter2;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

public class InteractiveRecordActivity extends BaseActivity implements BannerClickListener {

    private View contentView;
    private JYLiveBannerPresenter bannerPresenter;
    private FollowPresenter2 followPresenter;
    private MediaManager screenKeeper;

    /**
     * Indexed by followPresenter.getCurrentTab(): tab 0 maps to live_1301 and tab 6 to live_1307.
     * A tab index outside 0 to 6 would throw.
     */
    private String[] interactCodes = {
            "live_1301", "live_1302", "live_1303", "live_1304",
            "live_1305", "live_1306", "live_1307"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** 设置页面布局*/
        contentView = LayoutInflater.from(this).inflate(R.layout.live_ui_activity_interac_record, null, false);
        setContentView(contentView);

        /** 配置标题栏*/
        bannerPresenter = new JYLiveBannerPresenter(this, contentView);
        bannerPresenter.setLeftImage(R.drawable.live_sdk_ic_arrow_back_white_24dp);
        bannerPresenter.setRightText(R.string.live_ui_rank_list_right_text);
        bannerPresenter.setTitle(R.string.live_ui_interact_list_title);
        bannerPresenter.setDividerVisibility(View.GONE);

        /** 关注信息配置*/
        followPresenter = new FollowPresenter2(this, contentView);
        // These two action names are the ones onReceiveAction checks for.
        registerActions("live_ui_ranklist_follow", "live_ui_ranklist_un_un_follow");

        /** 媒体事件监听*/
        screenKeeper = MediaManager.create(this);
        screenKeeper.setCallback(new MediaManager.MediaCallback() {
            @Override
            public void onMediaEvent(MediaEvent event) {
                // Every media event is reported the same way, with the name screen_keep and the
                // code live_1300, whatever the event holds.
                LiveSdkManager.getInstance().getSdkListener().onEvent(InteractiveRecordActivity.this, "screen_keep", "", "live_1300");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The watcher runs only while the screen is in the foreground: it starts here and stops in
        // onPause.
        screenKeeper.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenKeeper.stop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int bannerIndex) {
        // 返回上一页
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
        // 根据当前页签跳转
        else if (v.getId() == R.id.banner_text_right1) {
            // The jump code follows the tab shown: with tab 2 selected, the right text jumps to
            // live_1303.
            LiveSdkManager.getInstance().getSdkListener().jumpTo(getActivity(), interactCodes[followPresenter.getCurrentTab()], new Pair[0]);
        }
    }

    @Override
    public void onReceiveAction(String action, Intent data) {
        super.onReceiveAction(action, data);
        // 关注
        if ("live_ui_ranklist_follow".equals(action)) {
            // Each broadcast carries the user id in the uid extra. Follow sets that user's status
            // to true and unfollow sets it to false.
            String uid = data.getStringExtra("uid");
            followPresenter.updateFollowStatus(uid, true);
        }
        // 取消关注
        if ("live_ui_ranklist_un_un_follow".equals(action)) {
            String uid = data.getStringExtra("uid");
            followPresenter.updateFollowStatus(uid, false);
        }
    }
}
