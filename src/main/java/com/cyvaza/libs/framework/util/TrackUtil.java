package com.cyvaza.libs.framework.util;

/** {@link SpmReporter} under the name the hot topic row reports its taps by. */
public class TrackUtil extends SpmReporter {
}
