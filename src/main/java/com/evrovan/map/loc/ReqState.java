package com.evrovan.map.loc;

/**
 * One request of a client. A watch request whose watch was paused, cleared or restarted after it
 * began is stale: its result is not delivered.
 */
final class ReqState {
	private final SGLocClient client;
	private final long startTime;
	boolean watch;

	ReqState(SGLocClient client) {
		this.client = client;
		this.startTime = TimeUtil.now();
	}

	boolean isStale() {
		return this.watch && (this.client.paused || this.client.watchInterval <= 0
				|| this.client.watchStartTime > this.startTime);
	}
}
