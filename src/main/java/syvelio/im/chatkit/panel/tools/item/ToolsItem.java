package syvelio.im.chatkit.panel.tools.item;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * One entry of the tools panel: icon, name and the badge of a new entry. The page's
 * onToolsItemClick takes this type; the kit's other names for it extend it.
 */
public class ToolsItem
{
    private final int id;

    private final int iconResId;

    private final String name;

    private int nameColor = Color.DKGRAY;

    private boolean newItem;

    public ToolsItem(int id, @DrawableRes int iconResId, String name)
    {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public String getName()
    {
        return name;
    }

    public int getNameColor()
    {
        return nameColor;
    }

    public ToolsItem setNameColor(@ColorInt int nameColor)
    {
        this.nameColor = nameColor;
        return this;
    }

    public boolean isNewItem()
    {
        return newItem;
    }

    public ToolsItem setNewItem(boolean newItem)
    {
        this.newItem = newItem;
        return this;
    }

    /**
     * A new entry shows a badge until it is first clicked.
     */
    public boolean isShowBadge()
    {
        return newItem;
    }
}
