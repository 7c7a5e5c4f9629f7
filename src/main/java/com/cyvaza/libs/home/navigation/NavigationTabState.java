package com.cyvaza.libs.home.navigation;

import syvelio.app.base.template.navigation.NavigationTab;

/**
 * 导航的 Tab 状态类
 */

public class NavigationTabState extends NavigationTab {

    /**
     * 选中的标签位置
     */
    private int selectedIndex = -1;

    /**
     * Starts at -1 until setSelectedIndex is called, so -1 means no tab has been recorded.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 按角标的高度和文字内边距（dp）显示角标
     */
    public void track(int sizeDp, int paddingDp) {
        setBadgeSize(sizeDp, paddingDp);
    }
}
