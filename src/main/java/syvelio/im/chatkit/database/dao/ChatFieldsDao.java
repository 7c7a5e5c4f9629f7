package syvelio.im.chatkit.database.dao;

import syvelio.im.chatkit.storage.dao.ChatMessageStore;

/**
 * The message store under the name the Baihe chat page imports.
 */
public class ChatFieldsDao extends ChatMessageStore
{
}
