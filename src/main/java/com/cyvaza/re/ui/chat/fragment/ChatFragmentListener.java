package com.cyvaza.re.ui.chat.fragment;

/** The host of the chat room's panels (the group room): it hears the expression picker. */
public interface ChatFragmentListener extends OnExpressionSelectListener {
}
