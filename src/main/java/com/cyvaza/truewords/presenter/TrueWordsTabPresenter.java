package com.cyvaza.truewords.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.fragment.MyTruthFragment;
import com.cyvaza.truewords.fragment.TrueWordsFragment;
import com.cyvaza.truewords.fragment.TrueWordsTabBaseFragment;
import com.cyvaza.truewords.fragment.shake.ShakeFragment;

import q.rorbin.badgeview.QBadgeView;

/**
 * The true words main page's tabs in a pager under a tab row: the lists, shake and my truth. A
 * "subPage" tag names a tab by its entry in {@link #TAGS}.
 */
public class TrueWordsTabPresenter extends ViewPager.SimpleOnPageChangeListener {

    /** The tabs' tags in page order (the shake tab is page 1, AnswerEmptyListener.SHAKE_PAGE). */
    public static final String[] TAGS = {"truewords", "shake", "mine"};

    private final Fragment[] tabs = new Fragment[TAGS.length];
    private final ViewPager viewPager;
    private final QBadgeView shakeBadge;

    public TrueWordsTabPresenter(FragmentActivity activity, View rootView) {
        tabs[0] = new TrueWordsFragment();
        tabs[1] = new ShakeFragment();
        tabs[2] = new MyTruthFragment();
        viewPager = rootView.findViewById(R.id.truewords_main_pager);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager.setOffscreenPageLimit(TAGS.length - 1);
        viewPager.setAdapter(new TabAdapter(activity, tabs));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        shakeBadge = new QBadgeView(activity).bindTarget(tabLayout.getTabAt(1).view);
    }

    /** The index of the tab that tag names; an unknown tag gives the first tab. */
    public int getPageIndex(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return i;
            }
        }
        return 0;
    }

    public void setCurrentPage(int page) {
        if (page >= 0 && page < tabs.length) {
            viewPager.setCurrentItem(page, false);
        }
    }

    /** The shake tab's dot: the count of questions waiting there, none at 0. */
    public void setShakePoint(int count) {
        shakeBadge.setBadgeNumber(count);
    }

    /** Tells each shown tab whether it is the current one; the current one loads its data. */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] instanceof TrueWordsTabBaseFragment && ((TrueWordsTabBaseFragment) tabs[i]).isViewCreated()) {
                ((TrueWordsTabBaseFragment) tabs[i]).onVisibilityChanged(i == position, position);
                if (i == position) {
                    ((TrueWordsTabBaseFragment) tabs[i]).loadData();
                }
            }
        }
    }

    public void release() {
        viewPager.removeOnPageChangeListener(this);
    }

    /** The tabs under their titles. */
    static class TabAdapter extends FragmentStatePagerAdapter {

        private final Fragment[] tabs;
        private final String[] titles;

        TabAdapter(FragmentActivity activity, Fragment[] tabs) {
            super(activity.getSupportFragmentManager());
            this.tabs = tabs;
            this.titles = activity.getResources().getStringArray(R.array.jy_truewords_main_tabs);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
