/*
 * Shows received and sent gifts as two tabs over a pager, with one fragment per tab. The titles
 * and the fragments are built in the same order, received first, so index 0 of each list belongs
 * to the same page.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_NotScrollViewPager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.fragment.MyReceivedGiftFragment;
import com.cyvaza.profile.fragment.MySendGiftFragment;

import java.util.ArrayList;

public class MyGiftActivity extends JY_Activity implements BannerCallback {
    private TabLayout tabLayout;
    private JY_NotScrollViewPager viewPager;
    private ArrayList<JY_Fragment> fragments = new ArrayList<>();

    /**
     * This screen recognizes the back button by the clicked view's id, unlike the other banners in
     * this package, which check buttonLocation.
     */
    @Override
    public void onBannerClick(View rootView, int buttonLocation) {
        // Click the back button
        if (rootView.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View parentView = View.inflate(this, R.layout.jy_my_home_activity_my_gift, null);
        setContentView(parentView);

        JY_BannerPresenter presenter = new JY_BannerPresenter(this, parentView);
        presenter.setBannerColor(-1);
        presenter.setProgressColor(getResources().getColor(R.color.deep_red));
        presenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_my_home_title_my_gift);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.jy_my_home_received_gift));
        titles.add(getString(R.string.jy_my_home_send_gift));

        //设置tabMode
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //为TabLayout添加tab名称
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));

        //创建fragment list
        fragments.add(new MyReceivedGiftFragment());
        fragments.add(new MySendGiftFragment());

        // The adapter takes both lists, so their sizes and order have to stay in step whenever a
        // tab is added or removed.
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager refills the tabs from the adapter's page titles, so the tabs added by
        // hand above are replaced by tabs with the same text.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onEmptyAction() {
        // Nothing to do
    }

    @Override
    public Context getContext() {
        return this;
    }
}
