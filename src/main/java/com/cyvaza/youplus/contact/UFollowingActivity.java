/*
 * Shows a two-tab screen: the users the current user follows, and the users who follow them. Each
 * tab is a fragment that gets the "src" value from the launching intent. onCreate sets up the
 * banner, creates both fragments in a fixed order and picks the starting tab by matching the
 * "subPage" page's class name against the fragment classes. It then calls initTabs, which connects
 * the TabLayout, ViewPager and adapter and schedules an action 500 ms later on the main thread.
 * Banner clicks either finish the activity or open another page.
 */
package com.cyvaza.youplus.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.manager.PageManager;
import syvelio.mage.navigation.IntentHelper;
import syvelio.mage.navigation.launcher.ActivityLauncher;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.utils.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.url.ApiPaths;
import com.cyvaza.youplus.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关注的人我启用banner
 */
public class UFollowingActivity extends JY_Activity implements BannerCallback {
    ViewPager viewPager;
    ArrayList<JY_Fragment> fragments;
    private TabLayout tabLayout;
    /**
     * Index of the tab to start on. It stays 0 unless the "subPage" page's class name matches one
     * of the fragments.
     */
    int initialTab = 0;
    /**
     * Comes from the intent in onCreate and is passed to both fragments as their "src" argument.
     */
    private int src;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View activityView = View.inflate(this, R.layout.up_activity_following, null);
        setContentView(activityView);

        // 配置banner
        JY_BannerPresenter bp = new JY_BannerPresenter(this, activityView);
        bp.setBannerColor(Color.WHITE);
        bp.setProgressColor(getResources().getColor(R.color.deep_red));
        bp.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.u_following);
        bp.showRightButton1Drawable(R.drawable.ic_uplus_plus, true);

        // Falls back to 330200 when the intent has no "src" extra.
        src = getIntent().getIntExtra("src", 330200);

        // The order of the adds below sets the tab indexes: 0 is MyAttentionFragment and 1 is
        // UFollowMeFragment. This matches the order of the titles in initTabs.
        fragments = new ArrayList<>();

        MyAttentionFragment fragment1 = new MyAttentionFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("src",src);
        fragment1.setArguments(bundle1);

        fragments.add(fragment1);

        UFollowMeFragment fragment2 = new UFollowMeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("src",src);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        // 确定应该显示哪个TAB。
        String pageUuid = IntentHelper.getString("subPage", getIntent());
        // With no "subPage" extra, initialTab keeps its value of 0.
        if (!StringUtils.isEmpty(pageUuid)) {
            Page p = PageManager.getInstance().getPage(pageUuid);
            // An unknown page uuid still builds the tabs, with initialTab 0. Returning here keeps
            // getClassName from being called on null.
            if (p == null) {
                initTabs();
                return;
            }

            String nexusName = p.getClassName();
            for (int i = 0; i < fragments.size(); i++) {
                // Compares fully qualified class names. A page whose class name is
                // UFollowMeFragment's full name gives initialTab 1, and no match leaves 0.
                if (nexusName.equals(fragments.get(i).getClass().getName())) {
                    initialTab = i; // 找到匹配的Fragment，记录它的索引。
                    break;
                }
            }
        }

        initTabs();
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        // The adapter receives both this list and the fragments, so the two lists must stay the
        // same length (two here) and in the same order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.jy_contacts_my_follow));
        titles.add(getString(R.string.jy_contacts_follow_me));
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // The listener keeps a reference to this activity.
        tabLayout.setOnTabSelectedListener(new FollowingTabSelectedListener(this));

        // Emits one value after 500 ms and delivers it on the main thread to
        // FollowingDelayedAction, which holds this activity. By then the tabs and pager set up
        // above already exist.
        Observable.just("UPFollowingActivity")
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowingDelayedAction(this));
    }

    @Override
    public void notifyListeners(View view, int leftButtonCount) {
        // The left button closes the screen. The right button opens page 289000, passing a URL
        // built from the same code that onCreate uses as the default src.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            ActivityLauncher
                    .forPage(289000)
                    .putString("url", ApiPaths.getUrl(this, 330200))
                    .start(this);
        }
    }

    @Override
    public void onBannerCustomAction() {

    }
}
