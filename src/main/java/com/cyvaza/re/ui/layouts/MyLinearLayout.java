/*
 * A LinearLayout with only the constructor used when it is inflated from XML.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    
    public MyLinearLayout(Context context, AttributeSet attrs) 
    {
        
        super(context, attrs);
    }
}
