/*
 * Shows the current user's own moments. onCreate inflates the layout and sets up a white banner
 * with a back button and a title. It then reads the entry source from the intent and adds one
 * MomentFragment into the container. The fragment learns which list to show only from its
 * arguments: moment_type 2 and the user id held in UserCache. Banner clicks come back through
 * onBannerClick, which closes the page for the left button and ignores every other id.
 */
package com.cyvaza.youplus.moment.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.moment.fragment.MomentFragment;

/**
 * 描述：查看我发布的动态
 */

public class MineMomentActivity extends JY_Activity implements BannerCallback {

    public int source;

    private Fragment momentFragment;
    private String fragmentTag;
    private JY_BannerPresenter bannerPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View mineRoot = View.inflate(this, R.layout.activity_mine_moment, null);
        setContentView(mineRoot);

        // 初始化banner
        bannerPresenter = new JY_BannerPresenter(this, mineRoot);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.u_mine_moment);

        // Falls back to 345010 when the launching intent has no "src" extra.
        source = getIntent().getIntExtra("src", 345010);

        initMomentFragment();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onPageClosed() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 初始化动态Fragment
     */
    private void initMomentFragment() {
        momentFragment = new MomentFragment();

        Bundle momentFragData = new Bundle();
        // This page asks for moment_type 2 keyed by the cached user id. MomentActivity uses
        // moment_type 1 and passes src instead, so these two keys decide which list the shared
        // fragment loads.
        momentFragData.putInt("moment_type", 2);
        momentFragData.putLong("uid", UserCache.getUid());
        momentFragment.setArguments(momentFragData);

        fragmentTag = MomentFragment.TAG;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into fl_container under MomentFragment.TAG, which is the same tag the
        // main moments page uses for its own fragment.
        transaction.add(R.id.fl_container, momentFragment, fragmentTag);
        transaction.commit();
    }
}
