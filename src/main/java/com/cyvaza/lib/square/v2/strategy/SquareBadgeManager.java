/*
 * Strategy contract for case "090207": implementations refresh the square tab badge, either with
 * tracking on the tab state or without it.
 */
package com.cyvaza.lib.square.v2.strategy;

import com.cyvaza.libs.home.activity.BottomTabUIActivity;
import com.cyvaza.libs.home.navigation.NavigationTabState;
import com.cyvaza.sdk.spi.annotation.Case;
import com.cyvaza.sdk.spi.template.IStrategy;

@Case(caseId = "090207")
public interface SquareBadgeManager extends IStrategy {
    //设置跟踪埋点的
    void updateTabWithTracker(BottomTabUIActivity tabUIActivity, NavigationTabState navigationTabState);

    //不设置埋点
    void updateTab(BottomTabUIActivity tabUIActivity);
}
