package com.cyvaza.lib.square.v1.dynamic.cache;

import syvelio.mage.a.b.a_2;
import syvelio.mage.a.d_2;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;

/**
 * Holds DynamicCommentBean items; one shared instance is created on the first getInstance call.
 */
public class CommentCache extends d_2<DynamicCommentBean, CommentCache> {

    // 单例模式实例
    private static CommentCache sInstance;

    // 获取单例模式实例
    public static CommentCache getInstance() {
        if (sInstance == null) {
            sInstance = new CommentCache();
        }
        return sInstance;
    }

    /**
     * A new a_2 is built on every call.
     */
    @Override
    public a_2 i() {
        a_2 option = new a_2();
        option.a(1);
        return option;
    }
}
