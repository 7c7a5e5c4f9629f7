package syvelio.im.chatkit.styleWX.panel;

import android.view.ViewGroup;

import syvelio.im.chatkit.styleWX.CIM_WXTemplate;
import syvelio.im.chatkit.widgets.CIM_MessageUiContainer;

/**
 * Gives the WX style's panels the height set in the panel settings (when one is set) and the
 * panel background colour.
 */
public class WXPanelController
{
    private final CIM_WXTemplate template;

    private final CIM_MessageUiContainer container;

    public WXPanelController(CIM_WXTemplate template, CIM_MessageUiContainer container)
    {
        this.template = template;
        this.container = container;
        ViewGroup panelRoot = template.getPanelRoot();
        if (panelRoot == null)
            return;
        int height = template.getPanelHeight();
        if (height > 0)
        {
            panelRoot.getLayoutParams().height = height;
            panelRoot.requestLayout();
        }
        panelRoot.setBackgroundColor(template.getStyleSettings().getBackgroundColor());
    }

    public CIM_MessageUiContainer getContainer()
    {
        return container;
    }
}
