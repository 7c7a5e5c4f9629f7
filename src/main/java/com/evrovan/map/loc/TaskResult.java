package com.evrovan.map.loc;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Where a service task leaves its outcome. The first result set is kept; the requesting thread
 * waits for it in {@link #await(long)}.
 */
final class TaskResult {
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile LocResult result;

	synchronized void set(LocResult locResult) {
		if (this.result == null) {
			this.result = locResult;
			this.done.countDown();
		}
	}

	void setError(LocResult error) {
		set(error);
	}

	boolean isDone() {
		return this.result != null;
	}

	/** The result, or a CODE_TIMEOUT error when none is set within the time given. */
	LocResult await(long timeoutMillis) {
		try {
			this.done.await(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		LocResult locResult = this.result;
		return locResult != null ? locResult : new LocResult(SGLocation.CODE_TIMEOUT, "TIMEOUT");
	}
}
