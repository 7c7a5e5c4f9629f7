/*
 * Stacks an image above a line of text in a vertical, centred LinearLayout. Every constructor runs
 * the same setup, and the setters pass straight through to the two child views.
 */
package com.cyvaza.re.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.utils.DensityUtils;

/**
 * 图标 + 文本 的视图
 */
public class CompoundDrawabView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;

    public CompoundDrawabView(Context context) {
        super(context);
        init(context);
    }

    public CompoundDrawabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompoundDrawabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Vertical orientation puts the image on top; CENTER gravity centres both children
        // horizontally and the pair vertically inside this layout.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        LayoutParams imageP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The image is added first so it sits above the text; swapping the two addView calls would
        // swap their order on screen.
        addView(imageView, imageP);
        LayoutParams textP = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 5 dp gap between image and text, converted to pixels by DensityUtils.
        textP.topMargin = DensityUtils.dp2px(5);
        addView(textView, textP);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not a literal number: an int passed here is looked up as a
     * resource.
     */
    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
