package com.cyvaza.live.jyui.ranklist.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.live.jyui.TabPagesAdapter;
import com.cyvaza.live.jyui.ranklist.JYLiveCharmListFragment;
import com.cyvaza.live.jyui.ranklist.JYLiveRelationshipListFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The rank list screen's two tabs, the charm list (type 0) and the fate list (type 1), each a page
 * of the screen's pager; a follow made on a row is shown on both.
 */
public class RankListPresenter {

    private final ViewPager pager;
    private final FragmentManager fragmentManager;
    private final JYLiveCharmListFragment charmList = new JYLiveCharmListFragment();
    private final JYLiveRelationshipListFragment relationshipList = new JYLiveRelationshipListFragment();

    public RankListPresenter(FragmentActivity activity, View contentView) {
        final Fragment[] pages = {charmList, relationshipList};
        final String[] titles = {activity.getString(R.string.live_ui_jy_rank_list_charm),
                activity.getString(R.string.live_ui_jy_rank_list_relationship)};
        pager = contentView.findViewById(R.id.live_ui_jy_rank_list_pager);
        fragmentManager = activity.getSupportFragmentManager();
        pager.setAdapter(new TabPagesAdapter(fragmentManager, pages, titles));
        TabLayout tabs = contentView.findViewById(R.id.live_ui_jy_rank_list_tabs);
        tabs.setupWithViewPager(pager);
    }

    /** The tab shown: 0 the charm list, 1 the fate list. */
    public int getType() {
        return pager.getCurrentItem();
    }

    public void setFollowState(String uid, boolean isFollow) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof JYLiveCharmListFragment) {
                ((JYLiveCharmListFragment) fragment).setFollowState(uid, isFollow);
            } else if (fragment instanceof JYLiveRelationshipListFragment) {
                ((JYLiveRelationshipListFragment) fragment).setFollowState(uid, isFollow);
            }
        }
    }
}
