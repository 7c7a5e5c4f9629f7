package com.cyvaza.live.jyui.Interact.presenter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.live.jyui.TabPagesAdapter;
import com.cyvaza.live.jyui.Interact.fragment.FansListFragment;
import com.cyvaza.live.jyui.Interact.fragment.FollowListFragment;
import com.cyvaza.live.jyui.Interact.fragment.GiftReceFragment;
import com.cyvaza.live.jyui.Interact.fragment.GiftSendFragment;
import com.cyvaza.live.jyui.Interact.fragment.GuardListFragment;
import com.cyvaza.live.jyui.Interact.fragment.MyGroupParentFragment;
import com.cyvaza.live.jyui.Interact.fragment.SubscriberListFragment;
import com.cyvaza.live.jyui.Interact.fragment.WatchedListFragment;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * The interaction record page's tabs, each a record list in the page's pager, in the order of the
 * page's pay ids (live_1301 follow, 1302 guard, 1303 fans, 1304 subscribed, 1305 watched, 1306
 * received gifts, 1307 sent gifts, 1308 the user's groups); a follow made on a row is shown on the lists that show follow
 * buttons.
 */
public class FollowHelper {

    private final ViewPager pager;
    private final FollowListFragment followList = new FollowListFragment();
    private final GuardListFragment guardList = new GuardListFragment();
    private final FansListFragment fansList = new FansListFragment();
    private final SubscriberListFragment subscriberList = new SubscriberListFragment();
    private final WatchedListFragment watchedList = new WatchedListFragment();

    public FollowHelper(FragmentActivity activity, View contentView) {
        final Fragment[] pages = {followList, guardList, fansList, subscriberList, watchedList,
                new GiftReceFragment(), new GiftSendFragment(), new MyGroupParentFragment()};
        final String[] titles = {activity.getString(R.string.live_ui_jy_interact_tab_follow),
                activity.getString(R.string.live_ui_jy_interact_tab_guard),
                activity.getString(R.string.live_ui_jy_interact_tab_fans),
                activity.getString(R.string.live_ui_jy_interact_tab_subscriber),
                activity.getString(R.string.live_ui_jy_interact_tab_watched),
                activity.getString(R.string.live_ui_jy_interact_tab_gift_rece),
                activity.getString(R.string.live_ui_jy_interact_tab_gift_send),
                activity.getString(R.string.live_ui_jy_interact_tab_group)};
        pager = contentView.findViewById(R.id.live_ui_jy_interact_pager);
        pager.setAdapter(new TabPagesAdapter(activity.getSupportFragmentManager(), pages, titles));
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
        if (fansList.getView() != null) {
            fansList.updateFollowState(uid, isFollow);
        }
        if (subscriberList.getView() != null) {
            subscriberList.updateFollowState(uid, isFollow);
        }
        if (watchedList.getView() != null) {
            watchedList.updateFollowState(uid, isFollow);
        }
    }
}
