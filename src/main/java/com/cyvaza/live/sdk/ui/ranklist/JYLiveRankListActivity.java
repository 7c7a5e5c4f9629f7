/*
 * Hosts the ranking screen with its title banner and hands the root view to RankListPresenter,
 * which owns the tabs and the current tab index. Broadcast actions for follow and unfollow are
 * passed to the presenter so the visible lists update, and a visitor-mode switch rebuilds the
 * banner. While the screen is resumed, each media change reports a "screen_keep" event to the
 * host.
 */
package com.cyvaza.live.sdk.ui.ranklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

import syvelio.mage.media.MediaManager;
import syvelio.mage.media.model.MediaInfo;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.ranklist.presenter.RankListPresenter;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

/**
 * 排行榜的实现Activity
 */

public class JYLiveRankListActivity extends BaseActivity implements BannerClickListener {
    private RankListPresenter presenter;
    private JYLiveBannerPresenter bannerPresenter;
    private View rootView;
    private MediaManager mediaManager;

    /**
     * Indexed by presenter.getCurrentIndex(): tab 0 opens "live_1201" and tab 1 opens "live_1202";
     * any index above 1 throws ArrayIndexOutOfBoundsException.
     */
    private String[] pageCodes = {"live_1201", "live_1202"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = View.inflate(this, R.layout.live_ui_activity_rank_list, null);
        setContentView(rootView);
        // The banner is built before the presenter, and both are given the same inflated rootView.
        initBanner();
        presenter = new RankListPresenter(this, rootView);

        // These three action names are the only ones handled in onReceiveAction below.
        registerActions("live_ui_ranklist_follow", "live_ui_ranklist_un_un_follow", "visitorModelSwitch");

        // Started in onResume and stopped in onPause, so the report below fires only while the
        // screen is in the foreground.
        mediaManager = MediaManager.create(this);
        mediaManager.setListener(new MediaManager.OnMediaChangeListener() {
            @Override
            public void onChange(MediaInfo event) {
                LiveSdkManager.getInstance().getHostListener().reportEvent(JYLiveRankListActivity.this, "screen_keep", "", "live_1200");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaManager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaManager.stop();
    }

    /**
     * 初始化标题
     */
    private void initBanner() {
        // Reuses the existing banner presenter when this runs again after a visitor-mode switch,
        // so only its texts and styles are updated.
        if (bannerPresenter == null)
            bannerPresenter = new JYLiveBannerPresenter(this, rootView);
        bannerPresenter.setLeftImage(R.drawable.live_sdk_ic_arrow_back_white_24dp);
        // Visitors get a white right-hand login/register text; the other branch doesn't reset the
        // color, so white stays after switching out of visitor mode.
        if (LiveSdkManager.getInstance().isVisitor()) {
            bannerPresenter.setRightTextColor(0xFFFFFFFF);
            bannerPresenter.setRightTextStyle(true);
            bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
        } else {
            bannerPresenter.setRightText(R.string.live_ui_rank_list_right_text);
            bannerPresenter.setRightTextStyle(false);
        }
        bannerPresenter.setTitle(R.string.live_ui_rank_list_title);
        bannerPresenter.setDividerVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int id) {
        // Branches on view.getId(); the id argument is ignored.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_text_right1) {
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveSdkManager.getInstance().getHostListener().goLogin(getCurrentActivity());
            } else {
                // Opens the host page for the tab currently selected, with no extra parameters.
                LiveSdkManager.getInstance().getHostListener().openPage(getCurrentActivity(), pageCodes[presenter.getCurrentIndex()], new Pair[0]);
            }
        }
    }

    @Override
    public void onReceiveAction(String action, Intent intent) {
        super.onReceiveAction(action, intent);
        // The three checks are separate ifs, and each one compares against a different action
        // name.
        if ("live_ui_ranklist_follow".equals(action)) {
            String uid = intent.getStringExtra("uid");
            presenter.setFollowState(uid, true);
        }

        if ("live_ui_ranklist_un_un_follow".equals(action)) {
            String uid = intent.getStringExtra("uid");
            presenter.setFollowState(uid, false);
        }

        if ("visitorModelSwitch".equals(action)) {
            initBanner();
        }
    }
}
