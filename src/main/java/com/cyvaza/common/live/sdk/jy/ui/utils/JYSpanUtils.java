package com.cyvaza.common.live.sdk.jy.ui.utils;

import com.cyvaza.live.sdk.base.ui.spans.SpanUtils;

/**
 * The span builder under the name the video chat's pages use.
 */
public class JYSpanUtils extends SpanUtils {
}
