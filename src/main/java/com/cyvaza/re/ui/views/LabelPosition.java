package com.cyvaza.re.ui.views;

/** The corner a LabelView's band crosses. */
public enum LabelPosition {
	LEFT_TOP, RIGHT_TOP
}
