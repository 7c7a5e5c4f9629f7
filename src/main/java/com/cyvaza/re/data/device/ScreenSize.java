package com.cyvaza.re.data.device;

/** The screen's size ({@link com.cyvaza.re.data.config.ScreenSize}) under the name the base page uses. */
public class ScreenSize extends com.cyvaza.re.data.config.ScreenSize {
}
