/*
 * Adds the expression panel layer. After the audio layer's initViews, it finds the expression bar
 * and hands it this activity as its settings source. Panel height and expression settings come
 * from getStyleSettings, and a chosen expression is sent as a message.
 */
package syvelio.im.chatkit.template.activities;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.interfaces.ExpressionPanelHost;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.xml.loader.ExpressionLoader;
import syvelio.im.chatkit.panel.expression.CIM_ExpressionPanel;
import syvelio.im.chatkit.settings.ExpressionSettings;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class CIM_ChatExpressionsPanelActivity<T extends CIM_ChatFields>
        extends CIM_ChatAudioRecordPanelActivity<T>
        implements ExpressionPanelHost
{
    /**
     * 表情面板
     */
    private CIM_ExpressionPanel expressionPanel;

    private void initExpressionPanel()
    {
        // The field is null when the layout lacks the bar; settings are set only on a panel that
        // was found.
        expressionPanel = (CIM_ExpressionPanel) findViewById(R.id.expression_bar);
        if (hasExpressionPanel())
            expressionPanel.setPanelSettings(this);
    }

    @Override
    public CIM_ExpressionPanel getExpressionPanel()
    {
        return expressionPanel;
    }

    @Override
    public void initViews()
    {
        super.initViews();
        initExpressionPanel();
    }

    @Override
    public int getPanelHeight()
    {
        // Read from the style settings on each call rather than cached here.
        return getStyleSettings().getPanelSettings().getPanelHeight();
    }

    @Override
    public ExpressionSettings getExpressionSettings()
    {
        return getStyleSettings().getExpressionSettings();
    }

    public boolean hasExpressionPanel()
    {
        return expressionPanel != null;
    }

    /**
     * 去掉表情面板
     */
    public void removeExpressionPanel()
    {
        // Only detaches the view; the field and hasExpressionPanel stay as they were.
        if (getPanelRoot() != null && expressionPanel != null)
            getPanelRoot().removeView(expressionPanel);
    }

    @Override
    public void loadExpressions(ExpressionLoader loader)
    {
        try
        {
            // IO, parser configuration and SAX failures are printed and swallowed, so the method
            // returns normally and nothing is rethrown to the caller.
            loader.load(this);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onExpressionSelected(String content, long whisperTimer)
    {
        // The expression's content is sent as a message, with whisperTimer as the second argument.
        sendMessage(content, whisperTimer);
    }
}
