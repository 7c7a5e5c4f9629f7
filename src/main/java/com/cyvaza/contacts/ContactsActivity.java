/*
 * Hosts the contacts screen: six list fragments in a ViewPager under a TabLayout, below a white
 * banner whose left button closes the activity. onCreate builds the fragments in a fixed order and
 * may map the Intent's "subPage" name to a starting tab, then initTabs builds the matching titles,
 * the adapter and the tab wiring. The chosen index is kept in currentTab; the tab listener and a
 * subscriber that runs on the main thread about 500 ms after setup are both given this activity.
 * The activity is also its own BannerCallback.
 */
package com.cyvaza.contacts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.pagemanager.PageManager;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.pages.beans.Page;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.contacts.fragment.ChattersFragment;
import com.cyvaza.contacts.fragment.CloseChattersFragment;
import com.cyvaza.contacts.fragment.MyFollowFragment;
import com.cyvaza.contacts.fragment.MyFollowerFragment;
import com.cyvaza.contacts.fragment.MyLaunchChatFragment;
import com.cyvaza.contacts.fragment.NewContactFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.CoverageHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联系人列表
 */

public class ContactsActivity extends JY_Activity implements BannerCallback {

    /**
     * Used as the log tag, the key passed to CoverageHelper and the single item emitted by the
     * delayed Observable.
     */
    public static final String TAG = "ContactsActivity";

    /**
     * 这个是选中的标签索引
     */
    int currentTab = 0;

    /**
     * 全局标签布局容器
     */
    private TabLayout tabLayout;

    /**
     * 全局viewPager
     */
    ViewPager viewPager;

    /**
     * 全局Fragment列表
     */
    ArrayList<JY_Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //绑定布局
        View contentView = View.inflate(this, R.layout.jy_contacts_activity_contacts, null);
        setContentView(contentView);

        //绑定Banner
        JY_BannerPresenter jyBannerPresenter = new JY_BannerPresenter(this, contentView);
        jyBannerPresenter.setBannerColor(Color.WHITE);
        jyBannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        jyBannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        jyBannerPresenter.setTitle(R.string.jy_contacts_contact_title);

        //构建Fragment
        fragments = new ArrayList<>();

        //我发起的聊天
        MyLaunchChatFragment myLaunchChatFragment = new MyLaunchChatFragment();
        // The order of additions is the tab order and must match the title order in initTabs,
        // since an index here is both the tab index and the value stored in currentTab.
        fragments.add(myLaunchChatFragment);

        //聊天的人
        ChattersFragment chattersFragment = new ChattersFragment();
        fragments.add(chattersFragment);

        //新缘分
        NewContactFragment newContactFragment = new NewContactFragment();
        fragments.add(newContactFragment);

        //搭过话的人
        CloseChattersFragment closeChattersFragment = new CloseChattersFragment();
        fragments.add(closeChattersFragment);

        //关注的人
        MyFollowFragment myFollowFragment = new MyFollowFragment();
        fragments.add(myFollowFragment);

        //关注我的人
        MyFollowerFragment myFollowerFragment = new MyFollowerFragment();
        fragments.add(myFollowerFragment);

        //从Intent中读取要选中的子页面
        String currentTabPageName = IntentHelper.getString("subPage", getIntent());
        // A missing or empty subPage leaves currentTab at 0.
        if (!StringUtils.isEmpty(currentTabPageName)) {
            Page page = PageManager.getInstance().getPage(currentTabPageName);
            // An unknown page name still builds the tabs, and the early return keeps initTabs from
            // running a second time below.
            if (page == null) {
                initTabs();
                return;
            }

            String pageClass = page.getClassName();
            // The first fragment whose class name equals the page's class wins; for a page naming
            // CloseChattersFragment, currentTab becomes 3. With no match the tab stays 0.
            for (int i = 0; i < fragments.size(); i++) {
                String fragmentClassName = fragments.get(i).getClass().getName();
                if (pageClass.equals(fragmentClassName)) {
                    currentTab = i;
                    break;
                }
            }
        }

        //初始化Tabs，装载Fragment，初始化ViewPager
        initTabs();
    }

    /**
     * 初始化标签页
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tab_layout);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.jy_contacts_my_launch_chat));
        titles.add(getString(R.string.jy_contacts_chatter));
        titles.add(getString(R.string.jy_contacts_new_contact));
        titles.add(getString(R.string.jy_contacts_close_chatter));
        titles.add(getString(R.string.jy_contacts_my_follow));
        titles.add(getString(R.string.jy_contacts_follow_me));

        //绑定标签导航
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        //绑定PageAdapter
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 6 covers every page on either side of any tab, so all six fragments stay
        // alive and are not rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(6);

        // fragments and titles are passed as parallel lists, so both must keep the same count and
        // order.
        JY_FragmentPagerAdapter pagerAdapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        //连接标签导航和ViewPager
        tabLayout.setupWithViewPager(viewPager);

        //调用它的setTabsFromPageAdapter方法，把标签的名字和Adapter中的名字绑定
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        Logger.log(TAG, "tabIndex = " + currentTab);

        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));

        // The emitted value is the TAG string; subscribeOn and observeOn move delivery to the main
        // thread, so the subscriber can touch views after the half-second delay.
        Observable.just(TAG)
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayedStartSubscriber(this));

    }

    /**
     * Inflates the overlay for the close-chatters tab and hands it to CoverageHelper on the
     * contact_root container, keyed by TAG.
     */
    public void showCloseChatterCoverage() {
        View coverageView = View.inflate(this, R.layout.jy_contacts_coverage_close_chatter, null);
        CoverageHelper.getInstance().showCoverage(this, R.id.contact_root, coverageView, TAG);
    }

    @Override
    public void onBannerClick(View view, int buttonPosition) {
        // Only the first left banner button is handled; clicks on other banner buttons are
        // ignored.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerEmpty() {

    }

    @Override
    public Context getContext() {
        // Gives the banner callback this activity as its Context.
        return this;
    }
}
