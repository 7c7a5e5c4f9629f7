/*
 * Reports keyboard show and hide by watching this layout's bottom edge across layout passes. A
 * bottom that shrank since the last changed layout counts as shown and anything else as hidden,
 * while the first changed layout always reports hidden.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InputPadRLayout extends RelativeLayout {

    /**
     * Bottom edge from the previous changed layout; 0 means there has been none yet.
     */
    private int lastHeight=0;
    private OnInputBarChangeListener listener;

    public InputPadRLayout(Context context) {
        super(context);
    }

    public InputPadRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public InputPadRLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener must be set before the first changed layout, or this throws
        // NullPointerException. Example: a bottom of 1800 then 1000 reports true, back to 1800
        // reports false, and a changed layout with the same bottom reports false.
        if(changed){
            if(lastHeight == 0) {
                listener.onInputBarChange(false);//第一次回调键盘隐藏
            }else{
                if(lastHeight > b){
                    listener.onInputBarChange(true);//键盘显示
                }else{
                    listener.onInputBarChange(false);//键盘隐藏
                }
            }
            lastHeight = b;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnInputBarChangeListener(OnInputBarChangeListener listener){this.listener = listener;}



}
