package com.evrovan.map.loc;

/**
 * Stops the client's watch and its GPS keeper.
 */
final class PauseTask implements Runnable {
	private final SGLocClient client;

	PauseTask(SGLocClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		this.client.handler.removeCallbacks(this.client.watchTask);
		this.client.tryRmvGpsKeeper();
	}
}
