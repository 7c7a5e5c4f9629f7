package com.cyvaza.framework.view.express.listeners;

import com.cyvaza.framework.beans.emoji.ExpressionItemBean;

/**
 * Hears a tap on an expression of a downloaded package.
 */
public interface OnExpressionItemClickListener {

    void onItemClick(ExpressionItemBean expressionItem);
}
