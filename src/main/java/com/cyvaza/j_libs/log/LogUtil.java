package com.cyvaza.j_libs.log;

/** {@link Logger} under the name the phone binding guide logs through. */
public class LogUtil extends Logger {
}
