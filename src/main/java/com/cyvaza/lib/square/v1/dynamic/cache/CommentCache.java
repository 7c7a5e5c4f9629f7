/*
 * Holds the paged comment list as one shared instance whose paging starts at page 1.
 */
package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;

public class CommentCache extends BaseDataList<DynamicCommentBean, CommentCache> {

    // 单例模式实例
    private static CommentCache sInstance;

    // 获取单例模式实例
    public static CommentCache getInstance() {
        // The instance is built on the first call, and every later call returns that same object,
        // so all callers share one comment list.
        if (sInstance == null) {
            sInstance = new CommentCache();
        }
        return sInstance;
    }

    /**
     * A new DataConfig is built on every call.
     */
    @Override
    public DataConfig createConfig() {
        DataConfig option = new DataConfig();
        option.setStartPage(1);
        return option;
    }
}
