/*
 * Runs the interaction record page. It inflates the layout once, builds a title banner on it and
 * hands the same root view to a FollowHelper. The banner's left icon closes the page, and its
 * right text opens a page chosen from liveIds by the helper's current index. Follow and unfollow
 * broadcasts pass their uid to the helper with true or false. A MediaStateWatcher made in onCreate
 * is started in onResume and stopped in onPause.
 */
package com.cyvaza.live.jyui.Interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.util.Pair;

import syvelio.mage.media.MediaStateWatcher;

import com.cyvaza.live.jyui.Interact.presenter.FollowHelper;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;

/**
 * 直播互动战绩列表页
 */
public class JYInteractiveRecordActivity extends JYBaseActivity implements BannerClickListener{

    private View rootView;
    private MediaStateWatcher mediaPlayer;

    private LiveBannerPresenter bannerPresenter;

    /**
     * Indexed by interactHelper.getCurrentIndex() in onBannerClick, so that index must stay within
     * 0 to 7.
     */
    private String[] liveIds = {
            "live_1301",
            "live_1302",
            "live_1303",
            "live_1304",
            "live_1305",
            "live_1306",
            "live_1307",
            "live_1308"
    };

    private FollowHelper interactHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is kept in a field and given to both the banner presenter and the follow
        // helper.
        rootView = LayoutInflater.from(this).inflate(R.layout.live_ui_jy_activity_interac_record,null, false);
        setContentView(rootView);

        // 标题栏
        bannerPresenter = new LiveBannerPresenter(this, rootView);
        bannerPresenter.setLeftIcon(R.drawable.live_sdk_ic_arrow_back_white_24dp);
        bannerPresenter.setRightText(R.string.live_ui_jy_rank_list_right_text);
        bannerPresenter.setRightTextColor(LiveSdkManager.getInstance().getThemeColor());
        bannerPresenter.setTitle(R.string.live_ui_jy_interact_list_title);
        bannerPresenter.setDividerVisibility(View.GONE);

        interactHelper = new FollowHelper(this, rootView);

        // Registered only after interactHelper exists, since onBroadcastReceived calls it.
        registerBroadcastActions("live_ui_ranklist_follow", "live_ui_ranklist_un_un_follow");

        mediaPlayer = MediaStateWatcher.create(this);
        mediaPlayer.setCallback(new RecordMediaCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback state is watched only while the page is in the foreground, and onResume starts
        // it again.
        mediaPlayer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayer.start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int id) {
        if (v.getId() == R.id.live_ui_base_banner_btn_left1) {

            finish();

        } else if (v.getId() == R.id.live_ui_base_banner_text_right1) {

            // The empty Pair array passes no extra pairs with the page.
            LiveSdkManager.getInstance().getRouter().openPage(getActivity(), liveIds[interactHelper.getCurrentIndex()], new Pair[0]);

        }
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("live_ui_ranklist_follow".equals(action)) {

            // A missing uid extra arrives here as null and is passed on unchanged.
            String uid = intent.getStringExtra("uid");
            interactHelper.updateFollowState(uid, true);

        }

        if ("live_ui_ranklist_un_un_follow".equals(action)) {

            String uid = intent.getStringExtra("uid");
            interactHelper.updateFollowState(uid, false);

        }
    }
}
