/*
 * Builds the my-gifts page: a red banner with a back button over a two-tab layout tied to a pager.
 * Tab titles and fragments are built as parallel lists in the same order, received gifts first and
 * sent gifts second, and both go to one JY_FragmentPagerAdapter. The back button finishes the
 * activity, and banner title taps do nothing.
 */
package com.cyvaza.myhome.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_NotScrollViewPager;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.fragment.MyReceivedGiftFragment;
import com.cyvaza.myhome.fragment.MySendGiftFragment;

import java.util.ArrayList;

public class MyGiftActivity extends JY_Activity implements BannerCallback {

    private TabLayout tabLayout;
    private JY_NotScrollViewPager viewPager;
    /**
     * Filled once in onCreate; its order must match the titles in tabs.
     */
    private ArrayList<JY_Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bannerView = View.inflate(this, R.layout.jy_my_home_activity_my_gift, null);
        setContentView(bannerView);
        JY_BannerPresenter templateBanner = new JY_BannerPresenter(this, bannerView);
        templateBanner.setTitleColor(Color.WHITE);
        templateBanner.setBannerColor(this.getResources().getColor(R.color.deep_red));
        templateBanner.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        templateBanner.setTitle(R.string.jy_my_home_title_my_gift);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (JY_NotScrollViewPager) findViewById(R.id.view_pager);
        final ArrayList<String> tabs = new ArrayList<String>();
        tabs.add(getString(R.string.jy_my_home_received_gift));
        tabs.add(getString(R.string.jy_my_home_send_gift));
        // Fixed mode gives each of the two tabs an equal share of the width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(1)));
        // Index 0 pairs with the received-gift title and index 1 with the sent-gift title; adding
        // a page means adding to both lists in step.
        fragments.add(new MyReceivedGiftFragment());
        fragments.add(new MySendGiftFragment());
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(adapter);
        // Links tab selection and page changes through the adapter that holds both lists.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int identify) {
        // Only the left banner button is acted on, and it closes the page.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
}
