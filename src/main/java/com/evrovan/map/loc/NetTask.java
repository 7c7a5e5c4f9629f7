package com.evrovan.map.loc;

/**
 * Gets the position from one source, the GPS or the network one, into the result.
 */
final class NetTask implements Runnable {
	private final SGLocService service;
	private final TaskResult result;
	private final boolean gps;

	NetTask(SGLocService service, TaskResult result, boolean gps) {
		this.service = service;
		this.result = result;
		this.gps = gps;
	}

	void start() {
		this.service.taskQueue.schedule(this, 0L);
	}

	@Override
	public void run() {
		Logger.log("task " + this.service.requestCounter.incrementAndGet() + (this.gps ? ": gps" : ": network"));
		(this.gps ? this.service.gpsSource : this.service.networkSource).request(this.result::set);
	}
}
