package com.cyvaza.libs.im.conversation.bean;

/**
 * The message list's row that is no stored chat ({@link com.cyvaza.libs.im.conversation.model.ConversationItem},
 * which holds its fields), under the package its loaders and the list's view model import; the
 * rows and the message tab read it under the model package.
 */
public class ConversationItem extends com.cyvaza.libs.im.conversation.model.ConversationItem {
}
