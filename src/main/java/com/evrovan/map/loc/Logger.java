package com.evrovan.map.loc;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

final class Logger {
	private static final String TAG = "SGLocSDK";

	private Logger() {
	}

	static void log(String message) {
		if (Consts.logLevel <= Log.DEBUG) {
			Log.d(TAG, message);
		}
		if (Consts.enableSdcardLog) {
			try (FileWriter writer = new FileWriter(
					new File(Environment.getExternalStorageDirectory(), TAG + ".log"), true)) {
				writer.write(TimeUtil.now() + " " + message + "\n");
			} catch (Exception ignored) {
			}
		}
	}
}
