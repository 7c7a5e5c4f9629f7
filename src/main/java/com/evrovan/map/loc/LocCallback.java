package com.evrovan.map.loc;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs one request on the requestor's executor: waits for the bound service, lets it run the
 * client's strategy on the service's looper thread (a GPS keeper registers there), waits for the
 * outcome and posts it to the client.
 */
final class LocCallback implements Runnable {
	private static final long BIND_TIMEOUT = 10000L;
	private static final long RESULT_TIMEOUT = 60000L;
	private final SGLocClient client;
	private final ReqState state;

	LocCallback(SGLocClient client, ReqState state) {
		this.client = client;
		this.state = state;
	}

	@Override
	public void run() {
		SGLocService service = this.client.requestor.waitService(BIND_TIMEOUT);
		LocResult result = new LocResult(SGLocation.CODE_POSITION_UNAVAILABLE, "NO_SERVICE");
		if (service != null) {
			FutureTask<TaskResult> task = new FutureTask<TaskResult>(
					() -> service.doRunTask(this.client, this.state.watch));
			service.handler.post(task);
			try {
				result = task.get(BIND_TIMEOUT, TimeUnit.MILLISECONDS).await(RESULT_TIMEOUT);
			} catch (Exception e) {
				Logger.log("request failed: " + e);
			}
		}
		if (!this.state.isStale()) {
			SGLocClient.postResult(this.client, result);
		}
	}
}
