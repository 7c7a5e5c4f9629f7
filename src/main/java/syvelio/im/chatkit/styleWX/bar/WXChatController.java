package syvelio.im.chatkit.styleWX.bar;

import android.view.View;
import android.widget.EditText;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.styleWX.CIM_WXTemplate;
import syvelio.im.chatkit.widgets.CIM_TriggerView;

/**
 * The WX style's input bar: the input box, the expression trigger, the tools trigger (shown when
 * the settings hold tools) and the send button.
 */
public class WXChatController implements View.OnClickListener
{
    private final CIM_WXTemplate template;

    private final EditText inputView;

    private final CIM_TriggerView expressionTrigger;

    private final CIM_TriggerView toolsTrigger;

    public WXChatController(CIM_WXTemplate template)
    {
        this.template = template;
        inputView = (EditText) template.findViewById(R.id.chat_input);
        expressionTrigger = ((CIM_TriggerView) template.findViewById(R.id.expression_trigger))
                .setIcons(R.drawable.cim_ic_expression, R.drawable.cim_ic_expression);
        toolsTrigger = ((CIM_TriggerView) template.findViewById(R.id.tools_trigger))
                .setIcons(R.drawable.cim_ic_more_white_48dp, R.drawable.cim_ic_more_white_48dp);
        toolsTrigger.setVisibility(View.GONE);
        template.findViewById(R.id.btn_send).setOnClickListener(this);
    }

    public EditText getInputView()
    {
        return inputView;
    }

    public CIM_TriggerView getExpressionTrigger()
    {
        return expressionTrigger;
    }

    public CIM_TriggerView getToolsTrigger()
    {
        return toolsTrigger;
    }

    public void showToolsTrigger()
    {
        toolsTrigger.setVisibility(View.VISIBLE);
    }

    public void resetToolsTrigger()
    {
        toolsTrigger.reset();
    }

    public void resetTriggers()
    {
        expressionTrigger.reset();
        toolsTrigger.reset();
    }

    /**
     * A classify was loaded: the expression panel rebuilds its pages and buttons.
     */
    public void addExpressionClassify(ExpressionClassify classify)
    {
        if (template.getExpressionPanel() != null)
            template.getExpressionPanel().init();
    }

    /**
     * The send button sends the typed text and empties the box.
     */
    @Override
    public void onClick(View v)
    {
        String text = inputView.getText().toString();
        if (text.trim().isEmpty())
            return;
        template.sendMessage(text, System.currentTimeMillis());
        inputView.setText("");
    }
}
