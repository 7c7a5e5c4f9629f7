/*
 * View contract for the mine page: beyond the inherited loading hooks, it receives the item list
 * with the profile entries, error and message text, and a signal that a refresh has ended.
 */
package com.cyvaza.lib.mine.mine.view;

import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.lib.mine.mine.model.MineProfileBean;
import com.cyvaza.libs.framework.listener2.LoadingListener;

import java.util.ArrayList;

public interface MineView extends LoadingListener {

    void showMineData(ArrayList<MineItem> items, ArrayList<MineProfileBean> arrayList);

    void showError(String errorMsg);

    void showMessage(String msgText);

    void onRefreshComplete();

}
