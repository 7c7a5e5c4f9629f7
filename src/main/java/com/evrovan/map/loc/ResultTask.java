package com.evrovan.map.loc;

import java.util.ArrayList;

/**
 * Hands a result to the client's location listeners, or its error to the error listeners.
 */
final class ResultTask implements Runnable {
	private final SGLocClient client;
	private final LocResult result;

	ResultTask(SGLocClient client, LocResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void run() {
		Logger.log("result " + this.result.code + " " + this.result.message);
		if (this.result.location != null) {
			for (Object listener : new ArrayList<Object>(this.client.locListeners)) {
				((SGLocListener) listener).onLocationUpdate(this.result.location);
			}
		} else {
			for (Object listener : new ArrayList<Object>(this.client.errorListeners)) {
				((SGErrorListener) listener).onLocationError(this.result.code, this.result.message);
			}
		}
	}
}
