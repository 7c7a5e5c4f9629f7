package com.cyvaza.re.constant;

/** Part re's folders ({@link com.cyvaza.re.common.AppPath}) under the package the expression detail page imports. */
public final class AppPath {

	public static final String expressionPath = com.cyvaza.re.common.AppPath.expressionPath;
	public static final String downloadPath = com.cyvaza.re.common.AppPath.downloadPath;

	private AppPath() {
	}
}
