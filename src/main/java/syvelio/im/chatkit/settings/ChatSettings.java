package syvelio.im.chatkit.settings;

import android.graphics.Color;

import syvelio.framework.statusbar.StatusBarHelper;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The style of a chat page: status bar, panel colours and each part's settings group. A template
 * creates its style's subclass once and hands it to applyStyleSettings before the layout is set.
 */
public class ChatSettings<S extends ChatSettings<S>>
{
    private int statusBarColor = -1;

    private int statusBarStyle = StatusBarHelper.STYLE_DARK_ICONS;

    private int backgroundColor = Color.rgb(0xF7, 0xF7, 0xF7);

    private int dividerColor = Color.rgb(0xE0, 0xE0, 0xE0);

    private final MessageListSettings<S> messageListSettings;

    private final PanelSettings<S> panelSettings;

    private final ExpressionSettings<S> expressionSettings;

    private final GallerySettings<S> gallerySettings;

    private final ToolsPanelSettings<S> toolsPanelSettings;

    @SuppressWarnings("unchecked")
    public ChatSettings(CIM_ChatBaseActivity activity)
    {
        S self = (S) this;
        messageListSettings = new MessageListSettings<>(self, activity);
        panelSettings = new PanelSettings<>(self);
        expressionSettings = new ExpressionSettings<>(self);
        gallerySettings = new GallerySettings<>(self);
        toolsPanelSettings = new ToolsPanelSettings<>(self);
    }

    /**
     * -1 (the default) leaves the status bar as the theme has it.
     */
    public int getStatusBarColor()
    {
        return statusBarColor;
    }

    public int getStatusBarStyle()
    {
        return statusBarStyle;
    }

    @SuppressWarnings("unchecked")
    public S setStatusBar(int color, int style)
    {
        this.statusBarColor = color;
        this.statusBarStyle = style;
        return (S) this;
    }

    /**
     * The background of the panels under the input bar.
     */
    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public int getDividerColor()
    {
        return dividerColor;
    }

    @SuppressWarnings("unchecked")
    public S setPanelColors(int backgroundColor, int dividerColor)
    {
        this.backgroundColor = backgroundColor;
        this.dividerColor = dividerColor;
        return (S) this;
    }

    public MessageListSettings<S> getMessageListSettings()
    {
        return messageListSettings;
    }

    public PanelSettings<S> getPanelSettings()
    {
        return panelSettings;
    }

    public ExpressionSettings<S> getExpressionSettings()
    {
        return expressionSettings;
    }

    public GallerySettings<S> getGallerySettings()
    {
        return gallerySettings;
    }

    public ToolsPanelSettings<S> getToolsPanelSettings()
    {
        return toolsPanelSettings;
    }
}
