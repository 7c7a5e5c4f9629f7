package com.syvelio.ui.util;

/**
 * The dp to px helpers ({@link DisplayUtils}) under the name some views use.
 */
public class ScreenUtil extends DisplayUtils {
}
