package syvelio.im.chatkit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A button of the input bar that opens its panel; while the panel is open it is triggered and
 * shows its triggered icon.
 */
public class CIM_TriggerView extends AppCompatImageView
{
    private final Trigger trigger = new Trigger();

    private int normalIcon;

    private int triggeredIcon;

    public CIM_TriggerView(Context context)
    {
        super(context);
    }

    public CIM_TriggerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CIM_TriggerView setIcons(int normalIcon, int triggeredIcon)
    {
        this.normalIcon = normalIcon;
        this.triggeredIcon = triggeredIcon;
        setImageResource(trigger.triggered ? triggeredIcon : normalIcon);
        return this;
    }

    public Trigger getTrigger()
    {
        return trigger;
    }

    public void trigger()
    {
        trigger.triggered = true;
        if (triggeredIcon != 0)
            setImageResource(triggeredIcon);
    }

    public void reset()
    {
        trigger.triggered = false;
        if (normalIcon != 0)
            setImageResource(normalIcon);
    }

    public static class Trigger
    {
        private boolean triggered;

        public boolean isTriggered()
        {
            return triggered;
        }
    }
}
