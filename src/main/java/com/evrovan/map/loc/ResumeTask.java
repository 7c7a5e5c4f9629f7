package com.evrovan.map.loc;

/**
 * (Re)starts the client's watch when it has an interval and is not paused.
 */
final class ResumeTask implements Runnable {
	private final SGLocClient client;

	ResumeTask(SGLocClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		this.client.handler.removeCallbacks(this.client.watchTask);
		if (this.client.paused || this.client.watchInterval <= 0) {
			return;
		}
		this.client.watchStartTime = TimeUtil.now();
		this.client.handler.post(this.client.watchTask);
	}
}
