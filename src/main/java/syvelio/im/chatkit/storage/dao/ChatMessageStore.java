package syvelio.im.chatkit.storage.dao;

import android.content.Context;

import java.sql.SQLException;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.manager.ChatCategoryManager;

/**
 * Writes a changed message back to the chat kit database.
 */
public class ChatMessageStore
{
    private static ChatMessageStore instance;

    public static synchronized ChatMessageStore getInstance(Context context)
    {
        if (instance == null)
            instance = new ChatMessageStore();
        ChatCategoryManager.getInstance().init(context);
        return instance;
    }

    public void update(CIM_ChatFields fields)
    {
        try
        {
            ChatCategoryManager.getInstance().getDatabase().getMessageDao().createOrUpdate(fields);
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }
}
