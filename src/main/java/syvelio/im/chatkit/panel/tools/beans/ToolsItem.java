package syvelio.im.chatkit.panel.tools.beans;

/**
 * The tools panel entry under the name the QQ template imports.
 */
public class ToolsItem extends syvelio.im.chatkit.panel.tools.item.ToolsItem
{
    public ToolsItem(int id, int iconResId, String name)
    {
        super(id, iconResId, name);
    }
}
