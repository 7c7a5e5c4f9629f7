/*
 * Button that ignores presses coming less than a second after the last accepted press. On such an
 * ACTION_DOWN it turns itself non-clickable, so the base onTouchEvent performs no click for that
 * press.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class AvoidRepeatClickButton extends Button
{

    private long lastClickTime = 0;

    public AvoidRepeatClickButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public AvoidRepeatClickButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The timestamp moves only on accepted presses: with a press accepted at t=0, a press at 600
     * ms is rejected and one at 1100 ms is accepted. A gap of 0 or below also counts as accepted.
     */
    private boolean isRepeatClick()
    {
        long now = System.currentTimeMillis();
        long space = now - lastClickTime;
        if (0 < space && space < 1000)
        {
            return true;
        } else
        {
            lastClickTime = now;
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        int action = event.getAction();  
        switch (action) 
        {  
            case MotionEvent.ACTION_DOWN:  
                if (isRepeatClick()) 
                {  
                    setClickable(false);
                }
                else 
                {  
                    setClickable(true);
                }  
                break;  
        }
        return super.onTouchEvent(event);  
    }
}
