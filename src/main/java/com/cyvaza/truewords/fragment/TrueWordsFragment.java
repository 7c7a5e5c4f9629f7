/*
 * Hosts the three true-words list tabs (recommend, newest and anonymous) in a ViewPager linked to
 * a TabLayout. The tab titles, the fragments list and the pager adapter all share the same index
 * order. The recommend fragment is always at index 0, which refreshRecommend depends on.
 * Visibility changes turn the recommend tab's notice on or off, using the same rule as the "my"
 * tab's badge: preference flag 4 unset and new messages counted.
 */
package com.cyvaza.truewords.fragment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.cache.MessageCountCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.libs.framework.util.PreferenceUtil;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.TrueWordsTabListener;

import java.util.ArrayList;

public class TrueWordsFragment extends TrueWordsTabBaseFragment implements TrueWordsTabListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled in initTabs; index 0 is the recommend fragment, 1 is newest and 2 is anonymous,
     * matching the tab titles.
     */
    ArrayList<JY_Fragment> fragments = new ArrayList<>();

    @Override
    protected void initData() {

        tabLayout = (TabLayout) findView(R.id.tab_layout);
        viewPager = (ViewPager) findView(R.id.view_pager);

        initTabs();
    }

    private void initTabs() {

        ArrayList<String> tabArrayList = new ArrayList<>();
        tabArrayList.add(getString(R.string.jy_truewords_tab0_recommend));
        tabArrayList.add(getString(R.string.jy_truewords_tab0_newest));
        tabArrayList.add(getString(R.string.jy_truewords_tab0_anonymous));

        // 添加tabs
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabArrayList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabArrayList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabArrayList.get(2)));

        // The add order must follow tabArrayList, because the pager adapter pairs fragments and
        // titles by index.
        TrueWordsRecommendFragment recommendFragment = new TrueWordsRecommendFragment();
        fragments.add(recommendFragment);
        TrueWordsNewestFragment newestFragment = new TrueWordsNewestFragment();
        fragments.add(newestFragment);
        TrueWordsAnonymousFragment anonymousFragment = new TrueWordsAnonymousFragment();
        fragments.add(anonymousFragment);

        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments, tabArrayList);
        viewPager.setAdapter(adapter);

        // With 3 pages, a limit of 2 keeps the other two pages alive from any page: from page 0,
        // pages 1 and 2 lie within 2 steps. As a result, switching tabs does not recreate their
        // views.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Registered last, after setupWithViewPager has linked the tabs to the pager.
        tabLayout.setOnTabSelectedListener(new TrueWordsTabSelectedListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_truewords_fragment_truewords;
    }

    @Override
    public void refreshOnShow() {
        refreshRecommend(true);
    }

    /**
     * Casts index 0 to the recommend fragment, so initTabs must already have filled the list in
     * that order.
     */
    public void refreshRecommend(boolean show) {
        if(fragments.get(0) != null) {
            ((TrueWordsRecommendFragment) fragments.get(0)).showRecommendNotice(show);
        }
    }

    @Override
    public void loadTabData() {
    }

    /** The main page's tab row asks the tab for its data: {@link #loadTabData}. */
    @Override
    public void loadData() {
        loadTabData();
    }

    @Override
    public void onVisibilityChanged(boolean visible, int sourceid){
        // For example, with flag 4 unset and 3 new messages the notice is shown; if the flag is
        // set or the count is 0 it is hidden.
        if (!PreferenceUtil.getFlag(4) && MessageCountCache.getInstance().getNewMessageCount() > 0) {
            refreshRecommend(true);
        } else {
            refreshRecommend(false);
        }
    }
}
