/*
 * Holds a title text view and a value text view, found among its children once XML inflation
 * finishes.
 */
package com.cyvaza.re.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.re.R;

public class ProfileInfoItemView extends LinearLayout
{

	public ProfileInfoItemView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private TextView titleText;
	private TextView valueText;
	
	public ProfileInfoItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Both ids must belong to children declared in the XML; otherwise findViewById returns
		// null and the fields stay null.
		titleText = (TextView) findViewById(R.id.profile_item_title);
		valueText = (TextView) findViewById(R.id.profile_item_value);
	}
    
}
