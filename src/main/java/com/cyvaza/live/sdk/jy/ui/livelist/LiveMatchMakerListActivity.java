/*
 * Matchmaker list page. It sets up a top banner with a back icon and title, and hosts
 * LiveRoomListSubFragment with fixed channel arguments. It initializes LiveRoomManager under the
 * same condition as LiveListActivity, written here as a positive check.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.framework.JYBaseActivity;

/**
 * <pre>
 * 直播列表类别Activity
 * </pre>
 */
public class LiveMatchMakerListActivity extends JYBaseActivity {

    private RelativeLayout topBanner;

    /**
     * Needs the layout to be set first, since it finds top_banner by id.
     */
    private void initBanner() {
        topBanner = findViewById(R.id.top_banner);
        // Banner callbacks go to BannerBackListener, which is given this activity.
        LiveBannerPresenter bannerPresenter = new LiveBannerPresenter(new BannerBackListener(this), topBanner);
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_24dp);
        // The CharSequence cast selects that overload of setTitle.
        bannerPresenter.setTitle((CharSequence) "专业红娘");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_jy_live_matchmaker_list_activity);

        // Called after setContentView so that findViewById can locate the banner.
        initBanner();

        Fragment fragment = new LiveRoomListSubFragment();
        Bundle bundle = new Bundle();
        // Fixed arguments: channel "9", a channel name matching the banner title, and the
        // start-live button shown.
        bundle.putString("channelId", "9");
        bundle.putString("channelName", "专业红娘");
        bundle.putBoolean("live_start_btn_show", true);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

        // 检查如果登录，GV信息是否初始化，没初始化就初始化一下
        if (!StringUtils.isEmpty(LiveSdkManager.getInstance().getUserToken()) && !LiveRoomManager.getInstance().isInitialized()) {
            // Runs only when a token exists and the manager is not yet initialized.
            LiveRoomManager.getInstance().init(LiveSdkManager.getInstance().getUserToken());
        }

    }
}
