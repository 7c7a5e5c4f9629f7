/*
 * Tab page that hosts JYCardStackFragment as a nested child in mEmptyFragmentContent of the
 * fragment_jy_new_match layout. onCreate registers a callback built from this fragment. initView
 * then adds the child once, or shows the copy already held under FRAGMENT_TAG in the child
 * manager, so repeated view setup reuses one child. The other tab hooks are empty.
 */
package com.cyvaza.desktop.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.desktop.R;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.match.ui.match.JYCardStackFragment;

public class JYNewMatchFrament extends TabBaseFragment {

    // Fragment标签
    public static final String FRAGMENT_TAG = "JYNewMatchFrament";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, which runs once per instance before the view is created.
        registerCallback(new NewMatchFragmentCallback(this));
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_jy_new_match;
    }

    /**
     * The tag only has to be unique among children, since it is looked up in
     * getChildFragmentManager. The immediate execute leaves the new child attached when initView
     * returns.
     */
    @Override
    protected void initView() {
        // 获取管理器
        FragmentManager fm = getChildFragmentManager();
        // 查询子Fragment是否在管理器中
        JYCardStackFragment cardStackFragment = (JYCardStackFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // 生成事务
        FragmentTransaction ft = fm.beginTransaction();
        // 判断子Fragment是否已经存在
        if (cardStackFragment == null) {
            // 子Fragment还没有初始化
            // 初始化子Fragment
            cardStackFragment = new JYCardStackFragment();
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
