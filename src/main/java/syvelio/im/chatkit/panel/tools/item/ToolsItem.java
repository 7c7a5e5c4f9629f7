package syvelio.im.chatkit.panel.tools.item;

/**
 * The tools panel entry under the name the app's chat screens import.
 */
public class ToolsItem extends syvelio.im.chatkit.panel.tools.items.ToolsItem
{
    public ToolsItem(int id, int iconResId, String name)
    {
        super(id, iconResId, name);
    }
}
