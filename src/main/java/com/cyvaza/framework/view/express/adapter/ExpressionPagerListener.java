package com.cyvaza.framework.view.express.adapter;

import com.cyvaza.framework.beans.emoji.EmojiBean;
import com.cyvaza.framework.beans.emoji.ExpressionItemBean;

/**
 * Hears the taps on the grids of the emoji pager: a built-in emoji (or the "del" key), or an
 * expression of a downloaded package.
 */
public interface ExpressionPagerListener {

    void onEmojiClick(EmojiBean emoji);

    void onExpressionItemClick(ExpressionItemBean expressionItem);
}
