/*
 * Adds the tools panel layer: after the gallery layer's initViews, it finds the tools bar and, if
 * present, gives it this activity, which supplies the tools panel settings from getStyleSettings.
 */
package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.interfaces.ToolsPanelHost;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.panel.tools.CIM_ToolsPanel;
import syvelio.im.chatkit.settings.ToolsPanelSettings;

public abstract class CIM_ChatToolsPanelActivity<T extends CIM_ChatFields>
        extends CIM_ChatGalleryPanelActivity<T>
        implements ToolsPanelHost
{
    /**
     * 工具面板
     */
    private CIM_ToolsPanel toolsPanel;

    private void initToolsPanel()
    {
        toolsPanel = (CIM_ToolsPanel) findViewById(R.id.tools_bar);
        // Settings are given only when the layout contains the bar.
        if (hasToolsPanel())
            toolsPanel.setPanelSettings(this);
    }

    @Override
    public void initViews()
    {
        super.initViews();
        initToolsPanel();
    }

    @Override
    public ToolsPanelSettings getToolsPanelSettings()
    {
        return getStyleSettings().getToolsPanelSettings();
    }

    public CIM_ToolsPanel getToolsPanel()
    {
        return toolsPanel;
    }

    public boolean hasToolsPanel()
    {
        return toolsPanel != null;
    }

    /**
     * 去掉工具面板
     */
    public void removeToolsPanel()
    {
        // Only detaches the view; hasToolsPanel still returns true afterwards.
        if (getPanelRoot() != null && toolsPanel != null)
            getPanelRoot().removeView(toolsPanel);
    }
}
