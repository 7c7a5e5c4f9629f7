package com.cyvaza.re.common;

import java.io.File;

import syvelio.mage.MageContext;

/** Part re's folders in the app's files: chat pictures, expressions and their downloads (each ends in a separator). */
public final class AppPath {

	private static final String ROOT = MageContext.getInstance().getContext().getFilesDir().getPath() + File.separator + "re" + File.separator;

	public static final String chatImageDir = ROOT + "chat" + File.separator;
	public static final String expressionPath = ROOT + "expression" + File.separator;
	public static final String downloadPath = ROOT + "download" + File.separator;

	private AppPath() {
	}
}
