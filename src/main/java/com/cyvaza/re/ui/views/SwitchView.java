package com.cyvaza.re.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The settings pages' on/off switch: the platform's switch, its listener set under the name they call. */
public class SwitchView extends Switch {

	public SwitchView(Context context) {
		super(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedListener(OnCheckedChangeListener listener) {
		setOnCheckedChangeListener(listener);
	}
}
