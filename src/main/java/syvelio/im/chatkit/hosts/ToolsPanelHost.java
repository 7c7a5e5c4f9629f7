package syvelio.im.chatkit.hosts;

import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.settings.ToolsPanelSettings;

/**
 * What the tools panel needs of its page: its settings and where its clicks go.
 */
public interface ToolsPanelHost
{
    ToolsPanelSettings getToolsPanelSettings();

    void onToolsItemClick(ToolsItem toolsItem);

    /**
     * Puts the trigger that opened the tools panel back to its normal state.
     */
    void resetToolsTrigger();

    /**
     * The settings hold no entry.
     */
    default void onToolsPanelEmpty()
    {
    }

    /**
     * The entry was clicked for the first time and lost its new badge.
     */
    default void onToolBadgeCleared(ToolsItem toolsItem)
    {
    }

    /**
     * No entry shows a new badge any more.
     */
    default void hideToolsBadge()
    {
    }

    /** The settings and a tool's click, under the names the tools panel's rows call. */
    default ToolsPanelSettings getToolsSetting()
    {
        return getToolsPanelSettings();
    }

    default void onToolClicked(ToolsItem toolsItem)
    {
        onToolsItemClick(toolsItem);
    }
}
