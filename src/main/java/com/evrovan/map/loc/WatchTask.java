package com.evrovan.map.loc;

/**
 * One round of a client's watch: requests a location, then comes again after the interval.
 */
final class WatchTask implements Runnable {
	private final SGLocClient client;

	WatchTask(SGLocClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		if (this.client.paused || this.client.watchInterval <= 0) {
			return;
		}
		ReqState state = new ReqState(this.client);
		state.watch = true;
		this.client.requestor.getService().submit(new LocCallback(this.client, state));
		this.client.handler.postDelayed(this, this.client.watchInterval);
	}
}
