package com.cyvaza.lib.square.v2.model;

import java.io.Serializable;

/**
 * 热门文章
 */

public class NSquareHotArticleInListModel implements Serializable {
    /**
     * The id is a String, so compare it with equals, not numerically.
     */
    public String articleId;    // 文章id
    public String coverUrl;     // 封面图片
    public String title;        // 标题
}
