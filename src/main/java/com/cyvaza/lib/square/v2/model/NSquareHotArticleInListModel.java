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

    /** The feed's article under its answer's names; {@link #handOnNames} puts them where the row reads them. */
    public String thumb;
    public String jump;

    /** Copies the answer's cover and link to the row's names. */
    public void handOnNames() {
        coverUrl = thumb;
        articleId = jump;
    }
}
