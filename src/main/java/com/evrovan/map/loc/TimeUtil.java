package com.evrovan.map.loc;

final class TimeUtil {
	private TimeUtil() {
	}

	static long now() {
		return System.currentTimeMillis();
	}

	static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
