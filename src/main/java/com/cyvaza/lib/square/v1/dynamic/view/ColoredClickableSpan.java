/*
 * Clickable span that colours its text and removes the underline. When built with a background
 * colour, it paints that colour behind the text only while selected; subclasses provide onClick.
 */
package com.cyvaza.lib.square.v1.dynamic.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColoredClickableSpan extends ClickableSpan {

	private int textColor, tag, backgroundColor;
	private boolean selected, hasBackground;

	public ColoredClickableSpan(int textColor,int tag) {
		super();
		hasBackground = false;
		this.textColor = textColor;
		this.tag=tag;
	}

	public ColoredClickableSpan(int textColor,int tag, int backgroundColor) {
		super();
		hasBackground = true;
		this.textColor = textColor;
		this.tag=tag;
		this.backgroundColor = backgroundColor;
		hasBackground=true;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(textColor);
		if (hasBackground) {
			// Unselected spans get a transparent background; spans built without a background
			// colour never touch bgColor.
			ds.bgColor = selected ? backgroundColor : Color.TRANSPARENT;
		}
		ds.setUnderlineText(false);
	}
}
