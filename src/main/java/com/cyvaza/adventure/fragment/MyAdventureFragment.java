/*
 * Hosts three child list fragments as tabs in a ViewPager with a TabLayout, and can start on the
 * tab named by the "subPage" argument. setupViews builds the fragments in a fixed order that the
 * title list has to match, resolves subPage through PageManager to a class name, and records the
 * index of the fragment with that class. It then wires the pager adapter and tab listener, and
 * schedules DelayedLoadAction on the main thread 500 ms later.
 */
package com.cyvaza.adventure.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.pagemanager.PageManager;
import syvelio.mage.pages.beans.Page;
import syvelio.mage.utils.StringUtils;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.adventure.R;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAdventureFragment extends JY_Fragment {
    ArrayList<JY_Fragment> fragments;
    /**
     * Stays 0 unless the subPage lookup below matches a fragment class.
     */
    int selectedIndex = 0;
    ViewPager viewPager;
    private TabLayout tabLayout;
    private String subPage;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_adventure;
    }

    @Override
    protected void setupViews() {
        fragments = new ArrayList<>();
        MyPublishAdventureFragment myPublishAdventureFragment = new MyPublishAdventureFragment();
        fragments.add(myPublishAdventureFragment);

        MyCompleteAdventureFragment myCompleteAdventureFragment = new MyCompleteAdventureFragment();
        fragments.add(myCompleteAdventureFragment);

        MyReceiveAdventureFragment myReceiveAdventureFragment = new MyReceiveAdventureFragment();
        fragments.add(myReceiveAdventureFragment);

        // Reads the arguments without a null check, so the fragment must be given an arguments
        // Bundle even when it has no subPage.
        subPage = getArguments().getString("subPage");
        if (!StringUtils.isEmpty(subPage)) {
            Page apage = PageManager.getInstance().getPage(subPage);
            // An unregistered page name keeps the default tab selected.
            String aSubPageClassName = apage == null ? null : apage.getClassName();

            // Compares full class names: a page whose class name is that of
            // MyCompleteAdventureFragment gives index 1.
            for (int i = 0; i < fragments.size(); i++) {
                String fragmentClassName = fragments.get(i).getClass().getName();
                if (fragmentClassName.equals(aSubPageClassName)) {
                    this.selectedIndex = i;
                    break;
                }
            }
        }

        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);
        // 设置viewpager的缓存页面数目
        viewPager.setOffscreenPageLimit(2);
        // init data
        ArrayList<String> tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.jy_adventure_my_publish_adventure));
        tabTitles.add(getString(R.string.jy_adventure_my_complete_adventure));
        tabTitles.add(getString(R.string.jy_adventure_my_receive_adventure));
        // add data to tablayout
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        // create adapter
        JY_FragmentPagerAdapter jy_fragmentPagerAdapter = new JY_FragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(jy_fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(jy_fragmentPagerAdapter);
        tabLayout.setOnTabSelectedListener(new MyAdventureTabListener(this));
        // 延迟500毫秒后在主线程执行
        Observable.just("MyAdventureFragment")
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayedLoadAction(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /** The template's hook after the view is made: the views set up. */
    @Override
    protected void initData() {
        setupViews();
    }
}
