/*
 * Hosts the reward ranking screen, with a banner bar and back button above a tab strip and a pager
 * holding the daily, weekly and total lists. onCreate inflates the layout and styles the banner
 * through the presenter. It then reads zbuid from the launching intent, hands it to each list
 * fragment, and wires the fragments and tab titles into the pager adapter. Banner clicks come back
 * through onBannerButtonClick, where the left button closes the screen.
 */
package com.cyvaza.live.reward;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.logging.MageLogger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.live.R;
import com.cyvaza.live.reward.fragment.RewardRankingDailyFragment;
import com.cyvaza.live.reward.fragment.RewardRankingTotalFragment;
import com.cyvaza.live.reward.fragment.RewardRankingWeeklyFragment;

import java.util.ArrayList;

public class RewardRankingActivity extends JY_Activity implements BannerListener {

    // TabLayout
    private TabLayout tabLayout;

    // ViewPager
    private ViewPager viewPager;

    // Fragment列表
    private ArrayList<Fragment> fragments = new ArrayList<>();

    // ViewPager适配器
    private RewardRankingPagerAdapter pagerAdapter;

    // 导航Banner的代理类
    private JY_BannerPresenter bannerPresenter;

    @Override
    public Context getContext() {
        // The activity itself serves as the context the BannerListener contract asks for.
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        View view = View.inflate(this, R.layout.activity_reward_ranking, null);
        setContentView(view);

        // 创建导航Banner的代理类
        bannerPresenter = new JY_BannerPresenter(this, view);

        // 设置导航栏样式
        bannerPresenter.setTitleColor(Color.WHITE);
        // The banner presenter was built from the inflated view, so every styling call here goes
        // to that view's banner.
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftButtonIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_live_reward_ranking);

        // 获取TabLayout
        tabLayout = (TabLayout) view.findViewById(R.id.reward_ranking_tab_layout);

        // 获取ViewPager
        viewPager = (ViewPager) view.findViewById(R.id.reward_ranking_view_pager);

        // 获取UI参数
        String zbuid = JumpParams.getString("zbuid", getIntent()).replace("JY_", "");

        // The value logged here already has every "JY_" substring removed by replace. An intent
        // extra of "JY_1001" arrives as "1001", and that bare form is what each fragment receives.
        MageLogger.log("Coder", "zbuid＝" + zbuid);

        // 创建Fragment
        fragments.add(new RewardRankingDailyFragment(zbuid));
        // Fragment order must match the titles list below, because the adapter pairs fragment i
        // with title i.
        fragments.add(new RewardRankingWeeklyFragment(zbuid));
        fragments.add(new RewardRankingTotalFragment(zbuid));

        // 创建Title列表
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResString(R.string.jy_live_reward_ranking_daily));
        titles.add(getResString(R.string.jy_live_reward_ranking_weekly));
        titles.add(getResString(R.string.jy_live_reward_ranking_total));

        // 创建适配器
        pagerAdapter = new RewardRankingPagerAdapter(getSupportFragmentManager(), fragments, titles);

        // 设置ViewPager
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both neighbours of any page among the three, so every list stays
        // alive when tabs change.
        viewPager.setOffscreenPageLimit(3);
        // Index 2 is the third fragment added, the total ranking, so the screen opens on that tab
        // with a smooth scroll.
        viewPager.setCurrentItem(2, true);
        // Tab labels come from the adapter's getPageTitle, which means the titles list in index
        // order.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void onBannerButtonClick(View button, int buttonID) {
        // The switch uses the clicked view's id, not the buttonID argument. Only the left button
        // is handled, and any other button does nothing.
        switch (button.getId()) {
            case R.id.banner_btn_left1:
                finish();
            break;
        }
    }

    @Override
    public void onBannerClosed() {

    }

}
