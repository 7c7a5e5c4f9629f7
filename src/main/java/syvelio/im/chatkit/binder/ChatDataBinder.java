package syvelio.im.chatkit.binder;

import syvelio.im.chatkit.panel.tools.items.ToolsItem;

/**
 * A tool of the chat bar known by its action number.
 */
public class ChatDataBinder extends ToolsItem
{
    public ChatDataBinder(int action)
    {
        super(action, 0, null);
    }

    private int icon;

    private boolean toggleable = true;

    public int getAction()
    {
        return getId();
    }

    public ChatDataBinder setIcon(int icon)
    {
        this.icon = icon;
        return this;
    }

    @Override
    public int getIconResId()
    {
        return icon;
    }

    /**
     * A tool that is not toggleable stays unpressed after a click.
     */
    /** setToggleable, under the baihe chat's name. */
    public ChatDataBinder setSelectable(boolean selectable)
    {
        return setToggleable(selectable);
    }

    public ChatDataBinder setToggleable(boolean toggleable)
    {
        this.toggleable = toggleable;
        return this;
    }

    public boolean isToggleable()
    {
        return toggleable;
    }
}
