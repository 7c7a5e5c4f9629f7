package com.cyvaza.j_libs.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cyvaza.j_libs.exception.LibException;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics set-up of j_libs: each init keeps its bundle's settings under the bundle's stat
 * type ("j_stat_type", which must be {@link #statType}). The program's own statistics SDKs are set
 * up by its Application; events of part re are logged (re.util.StatisticsUtil).
 */
public class StatManager {

	public static int statType;

	private static final StatManager instance = new StatManager();

	private final Map<Integer, Bundle> settings = new HashMap<Integer, Bundle>();

	public static StatManager getInstance() {
		return instance;
	}

	public void init(Context context, Bundle bundle) throws LibException {
		if (context == null) {
			throw new LibException("no context");
		}
		int type = bundle.getInt("j_stat_type");
		if (type != statType) {
			throw new LibException("stat type " + type + " is not the current " + statType);
		}
		settings.put(type, new Bundle(bundle));
		Log.i("StatManager", "statistics type " + type + " set up");
	}

	/** The settings that init kept for the stat type, or null. */
	public Bundle getSettings(int type) {
		return settings.get(type);
	}
}
