/*
 * Tab page that hosts a live-room list as a nested child fragment. onCreate registers a callback
 * built from this fragment. initView then either adds a new LiveRoomListFragment into
 * mLiveListContent or shows the one the child manager already holds under FRAGMENT_TAG, so
 * repeated view setup reuses one child instead of stacking copies. The remaining tab hooks are
 * empty.
 */
package com.cyvaza.desktop.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.desktop.R;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListFragment;

/**
 * Describe: 直播列表的封装Fragment
 */
public class JYLiveListFragment extends TabBaseFragment {

    // Fragment标签
    public static final String FRAGMENT_TAG = "JYLiveListFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs once per instance before the fragment's view is
        // created.
        registerCallback(new LiveListFragmentCallback(this));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_jylivelist;
    }

    /**
     * The tag is looked up in the child fragment manager, so it only needs to be unique among this
     * fragment's children. executePendingTransactions makes the new child attached before initView
     * returns.
     */
    @Override
    protected void initView() {
        // 获取管理器
        FragmentManager fm = getChildFragmentManager();
        // 查询子Fragment是否在管理器中
        LiveRoomListFragment liveRoomListFragment = (LiveRoomListFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // 生成事务
        FragmentTransaction ft = fm.beginTransaction();
        // 判断子Fragment是否已经存在
        if (liveRoomListFragment == null) {
            // 子Fragment还没有初始化
            // 初始化子Fragment
            liveRoomListFragment = new LiveRoomListFragment();
            // 添加子Fragment到主Fragment在事务中
            ft.add(R.id.mLiveListContent, liveRoomListFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // 立即执行挂起的事务
            fm.executePendingTransactions();
        } else {
            // Fragment 已经存在，显示子Fragment
            ft.show(liveRoomListFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void onTabChanged(boolean isSelected, int position) {

    }
}
