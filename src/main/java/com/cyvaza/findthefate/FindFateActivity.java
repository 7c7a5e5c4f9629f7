/*
 * Shows the entry screen for finding a match. It has two tappable icons and a banner whose left
 * button closes the screen. onCreate inflates the layout and binds the icons in initViews. It then
 * styles the banner through JY_BannerPresenter, which is given the inflated root. Both icons share
 * one FindFateClickListener built with this activity, so that listener decides what each tap
 * opens.
 */
package com.cyvaza.findthefate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.ViewClickListener;

public class FindFateActivity extends JY_Activity implements BannerCallback {

    private ImageView findFateIcon;
    private ImageView findWeekIcon;

    //包含了 点击一周恩分和点击找找缘分 的点击
    private ViewClickListener clickListener = new FindFateClickListener(this);

    // ---------------------------------------------
    // 初始化
    private void initViews() {
        // findViewById only works after setContentView, which is why initViews is called from
        // onCreate after the layout is set; before that these would be null.
        findFateIcon = findViewById(R.id.iv_find_fate);
        findWeekIcon = findViewById(R.id.iv_find_week);

        // One listener serves both icons, so it has to tell them apart by the clicked view.
        findFateIcon.setOnClickListener(clickListener);
        findWeekIcon.setOnClickListener(clickListener);
    }

    // Banner 事件
    @Override
    public void onRightClick() {

    }

    // Banner 事件
    @Override
    public void onBannerClick(View v, int position) {
        // Only the left banner button is acted on, and it closes the screen; any other banner view
        // is ignored.
        if (v.getId() == R.id.banner_btn_left1)
            finish();
    }

    // ---------------------------------------------
    // 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept in a variable rather than passed as a layout id, so the same view can
        // be handed to JY_BannerPresenter below.
        View root = View.inflate(this, R.layout.jy_find_fate_activity_find_fate, null);
        setContentView(root);

        // 初始化控件
        initViews();

        // Banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_find_the_fate_title);
    }

    @Override
    public Context getContext() {
        // Hands out the activity itself as the Context for the overridden getContext contract.
        return FindFateActivity.this;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
