/*
 * Stacks an ImageView above a TextView in a vertical, centered LinearLayout built in code. Its
 * setters pass images and text straight to those two children.
 */
package com.cyvaza.jychatmsg.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.AppContextHolder;
import syvelio.mage.utils.DensityUtils;

public class CompoundDrawabView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;
    private Context context;

    public CompoundDrawabView(Context context) {
        super(context);
        init(context);
    }


    public CompoundDrawabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public CompoundDrawabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all constructors; the image is added first, so it sits above the text.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Sized in sp, so the text follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView,layoutParams);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 5dp gap is computed with the app-wide context from AppContextHolder, not the context
        // passed in.
        layoutParams.topMargin = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(),5);
        addView(textView,layoutParams);
    }

    public void setImageDrawable(Drawable drawable) {
        // LinearLayout has no image setter, so these calls only reach the inner ImageView.
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resource) {
        imageView.setImageResource(resource);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(int resource) {
        // An int is treated as a string resource id, not as text.
        textView.setText(resource);
    }
}
