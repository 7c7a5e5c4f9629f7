package com.cyvaza.re.util;

/** Hears the text messages that arrive while {@link NoticeHelper} shows it (a web page's verification code). */
public interface Notice {

	void onMessage(String content);
}
