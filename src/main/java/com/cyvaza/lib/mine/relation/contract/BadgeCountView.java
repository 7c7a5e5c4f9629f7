package com.cyvaza.lib.mine.relation.contract;

/**
 * Single-method view that is pushed a new count through updateCount.
 */
public interface BadgeCountView {

    /**
     * 更新数量
     */
    void updateCount(int count);

    /** The count under the name the like page shows it by (its updateCount hands on here). */
    default void showBadgeCount(int count) {
    }

}
