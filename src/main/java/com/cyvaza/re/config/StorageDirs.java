package com.cyvaza.re.config;

import java.io.File;

import syvelio.mage.MageContext;

/** The folders part re keeps its files in, under the app's own files folder. */
public class StorageDirs {

	/** Where the web pages' voice recordings go (made when missing). */
	public static File getVoiceDir() {
		File dir = new File(MageContext.getInstance().getContext().getFilesDir(), "voice");
		dir.mkdirs();
		return dir;
	}
}
