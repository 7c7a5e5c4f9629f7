package com.evrovan.map.loc;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the cells the phone sees, read when started and then every minute.
 */
final class CellProvider implements Runnable {
	private static final long INTERVAL = 60000L;
	private final LocCore core;
	private final TelephonyManager manager;
	private volatile List<CellInfo> cells = Collections.emptyList();

	CellProvider(LocCore core) {
		this.core = core;
		this.manager = (TelephonyManager) core.service.getSystemService(Context.TELEPHONY_SERVICE);
	}

	void start() {
		this.core.getHandler().post(this);
	}

	void stop() {
		this.core.getHandler().removeCallbacks(this);
	}

	List<CellInfo> getCells() {
		return this.cells;
	}

	@Override
	public void run() {
		try {
			List<CellInfo> all = this.manager != null ? this.manager.getAllCellInfo() : null;
			this.cells = all != null ? all : Collections.<CellInfo>emptyList();
		} catch (SecurityException e) {
			Logger.log("cells: " + e);
		}
		this.core.getHandler().postDelayed(this, INTERVAL);
	}
}
