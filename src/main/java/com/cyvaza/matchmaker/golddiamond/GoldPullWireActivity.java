/*
 * Shows the gold pull-wire screen: a deep red banner with back and requirements actions, the
 * cached user's avatar and nickname, a report row, and four list pages in a tabbed pager. onCreate
 * inflates the layout and sets it as the content view, then calls initViews. initViews binds every
 * view and finishes with setupViewPager, which needs the tab layout and the pager to be looked up
 * first. Banner taps come back through onBannerItemClick and the report tap through onClick. Each
 * of these either starts another screen or closes this one.
 */
package com.cyvaza.matchmaker.golddiamond;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.launch.ActivityLauncher;
import syvelio.mage.jump.launch.EventTrackerSimple;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.fragment.DayRecommendFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.FinishedWireFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.GoldReceiveFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.ManPowerWireFragment;
import com.cyvaza.matchmaker.report.MakeFriendsReportActivity;

import java.util.ArrayList;

/**
 * 掏金拉线主界面
 */

public class GoldPullWireActivity extends JY_Activity implements BannerCallback, View.OnClickListener {

    private CircleImageView avatarView;
    private TextView serviceText;
    private TextView nameText;
    private TextView manpowerText;
    private TextView usedText;
    private TextView successText;
    private TextView validText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout reportLayout;
    private TextView reportText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_match_maker_activity_gold_pull_wire, null);

        // The layout has to be the content view before initViews runs, because its lookups go
        // through the activity's findViewById.
        setContentView(view);

        initViews(view);

    }

    /**
     * 初始化viewPager
     */
    private void setupViewPager() {
        // Pages are added in the order their tabs appear. The titles list below is built in that
        // same order, one title per page.
        ArrayList<JY_Fragment> fragments = new ArrayList<>();

        ManPowerWireFragment fragment1 = new ManPowerWireFragment();
        GoldReceiveFragment fragment2 = new GoldReceiveFragment();
        DayRecommendFragment fragment3 = new DayRecommendFragment();
        FinishedWireFragment fragment4 = new FinishedWireFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        ArrayList<String> titles = new ArrayList<>();

        titles.add(getResString(R.string.jy_matchmaker_gold_manpower_tab));
        titles.add(getResString(R.string.jy_matchmaker_receive_wires));
        titles.add(getResString(R.string.jy_matchmaker_gold_everyday_recommend_tab));
        titles.add(getResString(R.string.jy_matchmaker_gold_pull_finished_tab));

        JY_FragmentPagerAdapter pagerAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        // Creates one tab for each page of the pager's adapter, labelled with the adapter's page
        // titles, and keeps the selected tab and the current page in step.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * 初始化控件
     */
    private void initViews(View view) {
        // Styles the banner: a white title and back arrow on a deep red bar, with a requirements
        // label on the right.
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, view);

        presenter.setTitleColor(Color.WHITE);
        presenter.setBannerColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitleText(R.string.jy_matchmaker_gold_pull_wires);
        presenter.setRightText(R.string.jy_matchmaker_requirements);

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);

        serviceText = (TextView) findViewById(R.id.tv_service);
        nameText = (TextView) findViewById(R.id.tv_name);
        manpowerText = (TextView) findViewById(R.id.tv_manpower);
        usedText = (TextView) findViewById(R.id.tv_used);
        successText = (TextView) findViewById(R.id.tv_successed);
        validText = (TextView) findViewById(R.id.tv_valid);

        reportLayout = (LinearLayout) findViewById(R.id.layout_report);
        // The listener is set on the whole report row, so a tap anywhere on it reaches onClick,
        // not only a tap on its text.
        reportLayout.setOnClickListener(this);

        reportText = (TextView) findViewById(R.id.tv_report);

        Drawable drawable = getResDrawable(R.drawable.ic_friends_report);
        // setCompoundDrawables needs bounds already set on the drawable, so it is given a square
        // twice 10 dp wide. At a density of 2.0 that is 20 px times 2, so 40 px on each side.
        int width = DensityUtils.dpToPx(this, 10.0F) * 2;
        drawable.setBounds(0, 0, width, width);
        reportText.setCompoundDrawables(drawable, null, null, null);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 4 keeps all four pages alive, since no page is ever more than three away from
        // the current one.
        viewPager.setOffscreenPageLimit(4);
        //初始化头像
        ((RequestBuilder) Glide.with(this).load(UserCache.getUser().avatarUrl).centerCrop()).into(avatarView);
        nameText.setText(UserCache.getUser().nickname);
        //初始化viewpager
        setupViewPager();
    }

    @Override
    public void onBannerItemClick(View view, int id) {
        // Only ids 0 and 6 are acted on. 0 closes this screen, and 6 opens the screen named by the
        // string below. Any other id is ignored.
        if (id == 0) {
            finish();
        }
        if (id == 6) {
            //跳转到交友条件设置
            EventTrackerSimple.create("SetMateConditionsActivity").launch(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the report row's id starts the report screen; any other view is ignored.
        if (view.getId() == R.id.layout_report) {
            //跳转到交友报告页面
            ActivityLauncher.create(MakeFriendsReportActivity.class).launch(this);
        }
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        // Returns the activity itself as the context the banner callback asks for.
        return this;
    }

    @Override
    public void onBannerRefresh() {

    }

}
