package syvelio.im.chatkit.binder;

import syvelio.im.chatkit.panel.tools.item.ToolsItem;

/**
 * A tool of the chat bar known by its action number.
 */
public class ChatDataBinder extends ToolsItem
{
    public ChatDataBinder(int action)
    {
        super(action, 0, null);
    }

    public int getAction()
    {
        return getId();
    }
}
