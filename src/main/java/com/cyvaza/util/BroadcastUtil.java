package com.cyvaza.util;

/** The in-app broadcast ({@link com.cyvaza.utils.BroadcastUtils}) under the name the fate circle's pages use. */
public class BroadcastUtil extends com.cyvaza.utils.BroadcastUtils {
}
