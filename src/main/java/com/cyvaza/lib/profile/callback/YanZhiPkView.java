/*
 * Shows a list of YanZhiPKBean items or an empty state, and hides the loading indicator.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.lib.profile.bean.YanZhiPKBean;

import java.util.List;

public interface YanZhiPkView {

    void showPkList(List<YanZhiPKBean> list);

    void showEmpty();

    void hideLoading();
}
