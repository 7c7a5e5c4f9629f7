package syvelio.im.chatkit.styleQQ.bar;

import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import syvelio.im.chatkit.R;
import syvelio.im.chatkit.expression.classify.beans.ExpressionClassify;
import syvelio.im.chatkit.styleQQ.CIM_QQTemplate;
import syvelio.im.chatkit.widgets.CIM_TriggerView;

/**
 * The QQ style's bottom bar: the input box with its send button, and under it a row of panel
 * triggers (1111 expressions, 2222 voice, 3333 tools, 4444 pictures). The tools trigger is there
 * only when the settings hold tools.
 */
public class QQPanelManager implements View.OnClickListener
{
    private final CIM_QQTemplate template;

    private final EditText inputView;

    private final SparseArray<CIM_TriggerView> triggers = new SparseArray<>();

    public QQPanelManager(CIM_QQTemplate template)
    {
        this.template = template;
        inputView = (EditText) template.findViewById(R.id.chat_input);
        template.findViewById(R.id.btn_send).setOnClickListener(this);
        LinearLayout bar = (LinearLayout) template.findViewById(R.id.trigger_bar);
        addTrigger(bar, 2222, R.drawable.cim_ic_record);
        addTrigger(bar, 1111, R.drawable.cim_ic_expression);
        addTrigger(bar, 4444, R.drawable.cim_ic_gallery);
        if (template.getStyleSettings().getToolsPanelSettings().getToolCount() > 0)
            addTrigger(bar, 3333, R.drawable.cim_ic_more_white_48dp);
    }

    private void addTrigger(LinearLayout bar, int id, int icon)
    {
        CIM_TriggerView trigger = new CIM_TriggerView(template);
        trigger.setId(id);
        trigger.setIcons(icon, icon);
        trigger.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
        bar.addView(trigger, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        triggers.put(id, trigger);
    }

    public CIM_TriggerView getTriggerView(int id)
    {
        return triggers.get(id);
    }

    public EditText getInputView()
    {
        return inputView;
    }

    public void resetTriggers()
    {
        for (int i = 0; i < triggers.size(); i++)
            triggers.valueAt(i).reset();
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
