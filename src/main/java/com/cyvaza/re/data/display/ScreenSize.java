package com.cyvaza.re.data.display;

/** The screen's size (data/config's) under the package the bubble page imports. */
public class ScreenSize extends com.cyvaza.re.data.config.ScreenSize {
}
