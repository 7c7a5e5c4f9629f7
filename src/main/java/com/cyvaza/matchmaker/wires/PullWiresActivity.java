/*
 * Builds the pull-wires screen: a white banner with a back arrow, a title and right-side text, a
 * report row, and tabs above a two-page pager. onCreate inflates the layout and passes its root to
 * initViews. initViews sets up the banner, the report icon and the pager, in that order. Banner
 * clicks come back through notifyListeners, and clicks on the report row come through onClick.
 */
package com.cyvaza.matchmaker.wires;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.NamedActivityLauncher;
import syvelio.mage.utils.DensityUtils;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.report.MakeFriendsReportActivity;
import com.cyvaza.matchmaker.wires.fragment.ReceivedWiresFragment;
import com.cyvaza.matchmaker.wires.fragment.RecommendWiresFragment;

import java.util.ArrayList;

/**
 * 拉线功能上部入口页面
 *
 */
public class PullWiresActivity extends JY_Activity implements BannerCallback, View.OnClickListener {

    private LinearLayout layoutReport;
    private TextView tvReport;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated to a View, not set by resource id, because initViews needs the
        // root to hand to JY_BannerPresenter.
        View view = View.inflate(this, R.layout.jy_matchmaker_activity_pull_wires, null);
        setContentView(view);
        initViews(view);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void notifyListeners(View view, int type) {
        // The right-hand text id comes from the framework's R and the back button id from this
        // module's R. Any other id, and the type argument, are ignored.
        if (view.getId() == com.cyvaza.framework.R.id.banner_text_right1) {
            // 点击征友条件
            NamedActivityLauncher.create("SetMateConditionsActivity").go(this);
        } else if (view.getId() == R.id.banner_btn_left1) {
            // 左上角返回按钮
            finish();
        }
    }

    private void initViews(View view) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_matchmaker_pull_wires);
        bannerPresenter.setRightText(R.string.jy_matchmaker_requirements);

        layoutReport = findViewById(R.id.layout_report);
        layoutReport.setOnClickListener(this);
        tvReport = findViewById(R.id.tv_report);
        Drawable dPhoto = getResDrawable(R.drawable.ic_friends_report);
        // 10dp is converted and then doubled to give a square of about 20dp. For example, at
        // density 3.0 the conversion gives 30px, so the bounds are 60x60.
        int dp20 = DensityUtils.dp2px(this, 10.0F) * 2;
        // setCompoundDrawables draws the drawable using its existing bounds, so the bounds must be
        // set before the call or the icon has no size.
        dPhoto.setBounds(0, 0, dp20, dp20);
        tvReport.setCompoundDrawables(dPhoto, null, null, null);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // tear down the other list.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager();
    }

    // 设置ViewPager的内容
    private void setupViewPager() {
        // 创建实例对象
        ArrayList<JY_Fragment> fragments = new ArrayList<>();

        ReceivedWiresFragment receivedWiresFragment = new ReceivedWiresFragment();
        RecommendWiresFragment recommendWiresFragment = new RecommendWiresFragment();

        // Fragment order must match the title order below: index 0 is received wires and index 1
        // is recommended wires.
        fragments.add(receivedWiresFragment);
        fragments.add(recommendWiresFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResString(R.string.jy_matchmaker_receive_wires));
        titles.add(getResString(R.string.jy_matchmaker_recommond_wires));

        // 构建Adapter
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                titles
        );

        // The adapter is set before setupWithViewPager because TabLayout builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Banner callback hook that this screen leaves empty.
     */
    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View v) {
        // The report row is the only view registered with this listener.
        if (v.getId() == R.id.layout_report) {
            ActivityLauncher.create(MakeFriendsReportActivity.class).go(this);
        }
    }

}
