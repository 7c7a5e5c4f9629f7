package com.syvelio.ui.utils;

import com.syvelio.ui.util.DisplayUtils;

/**
 * The dp to px helpers ({@link DisplayUtils}) under the name some views use.
 */
public class DensityHelper extends DisplayUtils {
}
