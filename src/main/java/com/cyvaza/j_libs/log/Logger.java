package com.cyvaza.j_libs.log;

import android.util.Log;

/** The log of the j_libs pages: a message under its tag. */
public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** A debug line under j_libs' own tag (the own home page's). */
	public static void debug(String msg) {
		debug("j_libs", msg);
	}

	/** {@link #log} under the name some pages use for debugging lines. */
	public static void debug(String tag, String msg) {
		log(tag, msg);
	}

	/** {@link #log} under the name the task center pages use. */
	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	/** An error line under its tag. */
	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** A warning line under its tag. */
	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/** {@link #log} under the names the push receivers use. */
	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	/** A line under j_libs' own tag (the chat rows'). */
	public static void log(String msg) {
		log("j_libs", msg);
	}

	/** An info line under j_libs' own tag (the sent chat row's). */
	public static void info(String msg) {
		info("j_libs", msg);
	}
}
