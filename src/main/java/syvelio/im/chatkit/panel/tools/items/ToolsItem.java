package syvelio.im.chatkit.panel.tools.items;

/**
 * The tools panel entry under the name the kit's panel and settings import.
 */
public class ToolsItem extends syvelio.im.chatkit.panel.tools.item.ToolsItem
{
    public ToolsItem(int id, int iconResId, String name)
    {
        super(id, iconResId, name);
    }
}
