package syvelio.im.chatkit.hosts;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.panel.expression.CIM_ExpressionPanel;
import syvelio.im.chatkit.settings.ChatSettings;
import syvelio.im.chatkit.settings.ExpressionSettings;
import syvelio.im.chatkit.settings.PanelSettings;
import syvelio.im.chatkit.xml.loader.ExpressionLoader;

/**
 * What the expression panel needs of its page: settings, the expressions it loads and where the
 * chosen expression goes.
 */
public interface ExpressionPanelHost
{
    Activity getActivity();

    ChatSettings getStyleSettings();

    default PanelSettings getPanelSettings()
    {
        return getStyleSettings().getPanelSettings();
    }

    ExpressionSettings getExpressionSettings();

    int getPanelHeight();

    CIM_ExpressionPanel getExpressionPanel();

    void loadExpressions(ExpressionLoader loader);

    /**
     * A classify was loaded; the page adds its tab.
     */
    void onExpressionClassifyAdded(ExpressionClassify classify);

    /**
     * Sends the expression's text (or image uri) as a message.
     */
    void onExpressionSelected(String content, long whisperTimer);

    /**
     * An input expression (emoji) was clicked; its code goes into the input box.
     */
    default void onInputExpressionClick(syvelio.im.chatkit.expression.classify.input.ExpressionClassify expression)
    {
        View focus = getActivity().getCurrentFocus();
        if (focus instanceof EditText)
        {
            EditText input = (EditText) focus;
            int start = Math.max(Math.min(input.getSelectionStart(), input.getSelectionEnd()), 0);
            int end = Math.max(Math.max(input.getSelectionStart(), input.getSelectionEnd()), 0);
            input.getText().replace(start, end, expression.getCode());
        }
    }

    /**
     * An image expression was clicked: it is sent at once.
     */
    default void onImageExpressionClick(String uri, long whisperTimer)
    {
        onExpressionSelected(uri, whisperTimer);
    }
}
