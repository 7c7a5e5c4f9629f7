package com.cyvaza.framework.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable run of text in a JY_TextViewWithClickSpan: the widget marks it pressed while a finger
 * is on it, and a pressed run is drawn on its pressed background colour.
 */
public abstract class TouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(normalTextColor);
        paint.bgColor = pressed ? pressedBackgroundColor : 0;
        paint.setUnderlineText(false);
    }
}
