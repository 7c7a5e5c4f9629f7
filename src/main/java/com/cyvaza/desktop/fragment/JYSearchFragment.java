/*
 * Tab page that hosts SearchFragment as a nested child in mEmptyFragmentContent of the
 * fragment_jy_new_match layout. initView adds the child on the first run, or shows the copy the
 * child fragment manager already holds under FRAGMENT_TAG, so each view setup reuses one child.
 * onCreate only defers to the base class, and the other tab hooks are empty.
 */
package com.cyvaza.desktop.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.desktop.R;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.libs.search.fragment.SearchFragment;

public class JYSearchFragment extends TabBaseFragment {

    // Fragment标签
    public static final String FRAGMENT_TAG = "JYSearchFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_jy_new_match;
    }

    /**
     * Lookup is done in the child fragment manager, so reusing this class's own tag causes no
     * clash with the activity's fragments. executePendingTransactions attaches a newly added child
     * before initView returns.
     */
    @Override
    protected void initView() {
        // 获取管理器
        FragmentManager fm = getChildFragmentManager();
        // 查询子Fragment是否在管理器中
        SearchFragment cardStackFragment = (SearchFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // 生成事务
        FragmentTransaction ft = fm.beginTransaction();
        // 判断子Fragment是否已经存在
        if (cardStackFragment == null) {
            // 子Fragment还没有初始化
            // 初始化子Fragment
            cardStackFragment = new SearchFragment();
            // 添加子Fragment到主Fragment在事务中
            ft.add(R.id.mEmptyFragmentContent, cardStackFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // 立即执行挂起的事务
            fm.executePendingTransactions();
        } else {
            // Fragment 已经存在，显示子Fragment
            ft.show(cardStackFragment).commitAllowingStateLoss();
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
