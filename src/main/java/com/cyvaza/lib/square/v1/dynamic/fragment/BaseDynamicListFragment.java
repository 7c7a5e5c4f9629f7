package com.cyvaza.lib.square.v1.dynamic.fragment;

import com.cyvaza.lib.square.v1.dynamic.listener.ActionResultListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;

/**
 * 描述：动态列表页基类
 */

public abstract class BaseDynamicListFragment extends JYFFragmentListTemplate implements ActionResultListener {

    /** A pull down's load has started: the pull already shows the refresh header. */
    public void showRefreshing() {
        showContentStatus();
    }

    /** A further page's load has started: the pull up already shows the footer. */
    public void showLoadingMore() {
        showContentStatus();
    }
}
