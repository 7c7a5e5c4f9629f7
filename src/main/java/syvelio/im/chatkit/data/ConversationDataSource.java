package syvelio.im.chatkit.data;

import java.util.List;

import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.im.chatkit.manager.category.ChatCategory;

/**
 * A category's conversations as a list page's data source: the rows, and the page loaded last.
 */
public class ConversationDataSource
{
    private final ChatCategory category;

    private int page = 1;

    public ConversationDataSource(ChatCategory category)
    {
        this.category = category;
    }

    public List<CIM_Conversation> getConversations()
    {
        return category.getConversations();
    }

    public List<CIM_Conversation> getConversationList()
    {
        return getConversations();
    }

    public CIM_Conversation getItem(int position)
    {
        return getConversations().get(position);
    }

    public int getCount()
    {
        return getConversations().size();
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * Drops the row and deletes the conversation from the database.
     */
    public void removeConversation(int position)
    {
        category.deleteConversation(getConversations().get(position));
    }
}
