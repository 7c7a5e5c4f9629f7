package com.cyvaza.live.jyui.Interact.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.live.jyui.Interact.fragment.FollowListFragment;
import com.cyvaza.live.jyui.Interact.fragment.GiftSendFragment;
import com.cyvaza.live.jyui.Interact.fragment.GuardListFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The interaction record page's tabs, each a record list in the page's pager; a follow made on a
 * row is shown on the lists that show follow buttons.
 */
public class FollowHelper {

    private final ViewPager pager;
    private final FollowListFragment followList = new FollowListFragment();
    private final GuardListFragment guardList = new GuardListFragment();

    public FollowHelper(FragmentActivity activity, View contentView) {
        final Fragment[] pages = {followList, guardList, new GiftSendFragment()};
        final String[] titles = {activity.getString(R.string.live_ui_jy_interact_tab_follow),
                activity.getString(R.string.live_ui_jy_interact_tab_guard),
                activity.getString(R.string.live_ui_jy_interact_tab_gift_send)};
        pager = contentView.findViewById(R.id.live_ui_jy_interact_pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = contentView.findViewById(R.id.live_ui_jy_interact_tabs);
        tabs.setupWithViewPager(pager);
    }

    /** The tab shown. */
    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void updateFollowState(String uid, boolean isFollow) {
        if (followList.getView() != null) {
            followList.updateFollowState(uid, isFollow);
        }
        if (guardList.getView() != null) {
            guardList.updateFollowState(uid, isFollow);
        }
    }
}
