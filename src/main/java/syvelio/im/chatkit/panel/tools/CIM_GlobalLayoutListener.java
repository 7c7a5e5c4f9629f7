package syvelio.im.chatkit.panel.tools;

import android.view.ViewTreeObserver;

/**
 * Builds the tools panel's pages once its pager has a size.
 */
class CIM_GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final CIM_ToolsPanel panel;

    CIM_GlobalLayoutListener(CIM_ToolsPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout()
    {
        if (panel.toolsPager.getWidth() <= 0 || panel.toolsPager.getHeight() <= 0)
            return;
        panel.toolsPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        panel.panelWidth = panel.toolsPager.getWidth();
        panel.panelHeight = panel.toolsPager.getHeight();
        panel.buildPages();
    }
}
