package syvelio.im.chatkit.settings;

import android.graphics.Color;

import java.util.ArrayList;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.panel.tools.items.ToolsItem;

/**
 * The entries of the tools panel and its grid: rowCount entries across, columnCount down a page.
 */
public class ToolsPanelSettings<T> extends BaseSettings<T>
{
    private final ArrayList<ToolsItem> items = new ArrayList<>();

    private int rowCount = 4;

    private int columnCount = 2;

    private int backgroundColor = Color.rgb(0xF7, 0xF7, 0xF7);

    private boolean showToolName = true;

    private int indicatorBackgroundResId = R.drawable.cim_indicator_selected;

    private int indicatorUnselectedBackgroundResId = R.drawable.cim_indicator_unselected;

    public ToolsPanelSettings(T host)
    {
        super(host);
    }

    public ToolsPanelSettings<T> addTool(ToolsItem item)
    {
        items.add(item);
        return this;
    }

    public ToolsItem getItem(int index)
    {
        return items.get(index);
    }

    public int getItemCount()
    {
        return items.size();
    }

    public int getToolsCount()
    {
        return items.size();
    }

    public int getToolCount()
    {
        return items.size();
    }

    /**
     * The entries that still show their new badge.
     */
    public int getBadgeCount()
    {
        int count = 0;
        for (ToolsItem item : items)
            if (item.isShowBadge())
                count++;
        return count;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public int getColumnCount()
    {
        return columnCount;
    }

    public ToolsPanelSettings<T> setGrid(int rowCount, int columnCount)
    {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        return this;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public ToolsPanelSettings<T> setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public boolean isShowToolName()
    {
        return showToolName;
    }

    public ToolsPanelSettings<T> setShowToolName(boolean showToolName)
    {
        this.showToolName = showToolName;
        return this;
    }

    public int getIndicatorBackgroundResId()
    {
        return indicatorBackgroundResId;
    }

    public int getIndicatorUnselectedBackgroundResId()
    {
        return indicatorUnselectedBackgroundResId;
    }
}
