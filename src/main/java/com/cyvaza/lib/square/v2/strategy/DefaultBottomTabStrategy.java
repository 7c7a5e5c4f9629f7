/*
 * Default strategy for case "090207" that updates the square tab badge at tab index 3. Both
 * methods branch on the version of strategy "090204": version 1 shows a dot from UnreadCounter,
 * and version 2 uses the "see_square2" flag under "square_dot_tag" in CacheStore together with the
 * DotCounter total. A null strategy or any other version leaves the tab untouched.
 */
package com.cyvaza.lib.square.v2.strategy;

import com.cyvaza.lib.square.v1.counter.UnreadCounter;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.badge.DotCounter;
import com.cyvaza.libs.home.activity.BottomTabUIActivity;
import com.cyvaza.libs.home.navigation.NavigationTabState;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.sdk.spi.annotation.Strategy;

import java.util.HashMap;

import syvelio.mage.store.CacheStore;

@Strategy(caseId = "090207",
        strategyId = "090207_2",
        isDefault = true)
public class DefaultBottomTabStrategy implements SquareBadgeManager {
    @Override
    public HashMap<String, String> getTestRouteTables() {
        // Callers get null rather than an empty map.
        return null;
    }

    @Override
    public void updateTabWithTracker(BottomTabUIActivity tabUIActivity, NavigationTabState squareTabState) {
        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        if (strategy != null) {
            if (strategy.getVersion() == 1) {
                if (squareTabState != null) {
                    // Tracking is recorded only when a tab state is passed; the badge update below
                    // runs either way.
                    squareTabState.track(18, 5);
                }

                if (UnreadCounter.getInstance().hasUnread()) {
                    tabUIActivity.showSquareDot(3);
                } else {
                    tabUIActivity.setSquareBadge(3, false);
                }

            } else if (strategy.getVersion() == 2) {
                if (squareTabState != null) {
                    squareTabState.track(8, 0);
                }

                boolean obj = CacheStore.getInstance().getBoolean("square_dot_tag", "see_square2");
                // With the flag unset the tab shows the "新" text; with it set, the count is shown
                // even when it is zero, unlike in updateTab.
                if (!obj) {
                    //   第一次则显示 new 的角标  第二次刷新后以后显示数字
                    tabUIActivity.setSquareBadgeText(3, "新");
                } else {
                    tabUIActivity.setSquareBadgeCount(3, DotCounter.getInstance().getTotalCount());
                }
            }
        }
    }

    @Override
    public void updateTab(BottomTabUIActivity tabUIActivity) {
        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        if (strategy != null) {
            if (strategy.getVersion() == 1) {
                //没有红点圆点则移除显示的圆点
                if (UnreadCounter.getInstance().hasUnread()) {
                    tabUIActivity.showSquareDot(3);
                } else {
                    tabUIActivity.setSquareBadge(3, false);
                }
            } else if (strategy.getVersion() == 2) {

                boolean object = CacheStore.getInstance().getBoolean("square_dot_tag", "see_square2");
                // Nothing changes while the flag is unset. Example: with the flag set, primary 2,
                // secondary 3 and a non-empty numerology string give a badge of 5, while a total
                // of 0 calls setSquareBadge with true instead.
                if (object) {
                    int count = DotCounter.getInstance().getTotalCount();
                    if (count > 0) {
                        tabUIActivity.setSquareBadgeCount(3, count);
                    } else {
                        tabUIActivity.setSquareBadge(3, true);
                    }
                }
            }
        }
    }
}
