package com.evrovan.map.loc;

/**
 * Asks the GPS source after one delay and the network source after another; the first position
 * wins. A source that fails leaves the other to answer; when both fail the last error is the
 * result. A source whose turn comes after the result is set is not asked.
 */
final class TimedTask {
	private final SGLocService service;
	private final TaskResult result;
	private final long gpsDelay;
	private final long networkDelay;
	private int failures;

	TimedTask(SGLocService service, TaskResult result, long gpsDelay, long networkDelay) {
		this.service = service;
		this.result = result;
		this.gpsDelay = gpsDelay;
		this.networkDelay = networkDelay;
	}

	void start() {
		Logger.log("task " + this.service.requestCounter.incrementAndGet() + ": gps after "
				+ this.gpsDelay + ", network after " + this.networkDelay);
		this.service.taskQueue.schedule(() -> ask(this.service.gpsSource), this.gpsDelay);
		this.service.taskQueue.schedule(() -> ask(this.service.networkSource), this.networkDelay);
	}

	private void ask(LocSource source) {
		if (!this.result.isDone()) {
			source.request(this::onResult);
		}
	}

	private synchronized void onResult(LocResult locResult) {
		if (locResult.location != null || ++this.failures == 2) {
			this.result.set(locResult);
		}
	}
}
