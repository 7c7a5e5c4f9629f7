/*
 * Hosts the ranking screen: a banner bar built by LiveBannerPresenter and the rank content driven
 * by RankListPresenter, both working on the same inflated content view. The activity listens for
 * follow, unfollow and visitor-mode actions. It forwards follow changes by user id to the rank
 * presenter and restyles the banner when the mode switches. A MediaHelper is paused and resumed
 * together with the activity.
 */
package com.cyvaza.live.jyui.ranklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import syvelio.mage.media.MediaHelper;

import com.cyvaza.live.jyui.ranklist.presenter.RankListPresenter;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;

/**
 * 排行榜界面
 */
public class JYLiveRankListActivity extends JYBaseActivity implements BannerClickListener {

    private LiveBannerPresenter bannerPresenter;
    private MediaHelper mediaHelper;
    private RankListPresenter rankPresenter;
    private View contentView;
    /**
     * Open-page targets indexed by the rank presenter's current type, so that type must be 0 or 1.
     */
    private String[] sourceIds = new String[]{"live_1201", "live_1202"};

    @Override
    public Context getContext() {
        return this;
    }

    private void setupBanner() {
        // The banner presenter is created once; later calls, such as the one on a visitor-mode
        // switch, only reset its icon, texts and styles.
        if (null == bannerPresenter) {
            bannerPresenter = new LiveBannerPresenter(this, contentView);
        }

        bannerPresenter.setLeftIcon(R.drawable.live_sdk_ic_arrow_back_white_24dp);
        // The right text, its color and its weight are all set in both branches, so a change of
        // login state fully replaces the previous look.
        if (LiveSdkManager.getInstance().isLogin()) {
            bannerPresenter.setRightTextColor(Color.WHITE);
            bannerPresenter.setRightTextBold(true);
            bannerPresenter.setRightText(R.string.live_ui_base_login_or_regist);
        } else {
            bannerPresenter.setRightText(R.string.live_ui_jy_rank_list_right_text);
            bannerPresenter.setRightTextBold(false);
            bannerPresenter.setRightTextColor(LiveSdkManager.getInstance().getThemeColor());
        }

        bannerPresenter.setTitle(R.string.live_ui_jy_rank_list_title);
        bannerPresenter.setBottomLineVisibility(View.GONE);
    }

    @Override
    public void onBannerViewClick(View v, int index) {
        if (v.getId() == R.id.live_ui_base_banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.live_ui_base_banner_text_right1) {
            if (LiveSdkManager.getInstance().isLogin()) {
                LiveSdkManager.getInstance().getRouter().openUser(getActivity());
            } else {
                // The source id is picked by the rank presenter's type, so this click needs
                // rankPresenter to have been created in onCreate.
                LiveSdkManager.getInstance().getRouter().openPage(getActivity(), sourceIds[rankPresenter.getType()], new Pair[0]);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView must be inflated before setupBanner and RankListPresenter run, since both
        // attach to it.
        contentView = View.inflate(this, R.layout.live_ui_jy_activity_rank_list, null);
        setContentView(contentView);

        setupBanner();

        rankPresenter = new RankListPresenter(this, contentView);
        // These action names must match the strings compared in onActionReceived.
        registerActions("live_ui_ranklist_follow", "live_ui_ranklist_un_un_follow", "visitorModelSwitch");

        mediaHelper = MediaHelper.create(this);
        mediaHelper.setListener(new AuthResultHandler(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaHelper.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaHelper.resume();
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        // Each action is checked in its own if, and the uid extra goes to the presenter as it is,
        // including null when the intent carries no uid.
        if ("live_ui_ranklist_follow".equals(action)) {
            //关注之后返回
            String uid = intent.getStringExtra("uid");
            rankPresenter.setFollowState(uid, true);
        }
        if ("live_ui_ranklist_un_un_follow".equals(action)) {
            //取消关注之后返回
            String uid = intent.getStringExtra("uid");
            rankPresenter.setFollowState(uid, false);
        }

        if ("visitorModelSwitch".equals(action)) {
            setupBanner();
        }
    }
}
