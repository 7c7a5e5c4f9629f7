package com.cyvaza.re.data.common;

/** The screen's size ({@link com.cyvaza.re.data.config.ScreenSize}) under the names the letter bar reads. */
public class ScreenSize extends com.cyvaza.re.data.config.ScreenSize {

	public static int screenHeight = height;
}
