package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView;

/**
 * The moment row's text: the app's expandable text view, with its title-then-content setter under
 * the name the profile rows call.
 */
public class CmnExpandTextView extends JYFExpandTextView {

    public CmnExpandTextView(Context context) {
        super(context);
    }

    public CmnExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandText(CharSequence title, CharSequence content) {
        setContent(title, content);
    }
}
