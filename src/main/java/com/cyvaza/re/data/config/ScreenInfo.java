package com.cyvaza.re.data.config;

/** {@link ScreenSize} under the name the new profile page reads (width, screenWidth, height), with the height under its other name. */
public class ScreenInfo extends ScreenSize {

	public static int screenHeight = height;
}
