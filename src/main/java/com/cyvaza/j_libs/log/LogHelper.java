package com.cyvaza.j_libs.log;

/** {@link Logger} under the name some of part re's pages log through. */
public class LogHelper extends Logger {

	/** An informational line, logged as the others are. */
	public static void info(String tag, String msg) {
		log(tag, msg);
	}
}
