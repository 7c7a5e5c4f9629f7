package com.evrovan.map.loc;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the service's tasks one after another, each after its delay, on one daemon thread that is
 * made on first use. The byte argument is not used.
 */
final class TaskQueue {
	private ScheduledExecutorService executor;

	TaskQueue(byte unused) {
	}

	synchronized void schedule(Runnable task, long delayMillis) {
		if (this.executor == null) {
			this.executor = new ScheduledThreadPoolExecutor(1, runnable -> {
				Thread thread = new Thread(runnable, "SGLocTasks");
				thread.setDaemon(true);
				return thread;
			});
		}
		this.executor.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
	}
}
