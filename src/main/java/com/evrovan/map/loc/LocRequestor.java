package com.evrovan.map.loc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A client's link to SGLocService: binds to it when created and runs the client's requests on
 * one executor thread. The byte argument is not used.
 */
final class LocRequestor implements ServiceConnection {
	private final Context context;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final CountDownLatch connected = new CountDownLatch(1);
	private final boolean bound;
	private volatile SGLocService service;

	LocRequestor(Context context, byte unused) {
		this.context = context;
		this.bound = context.bindService(new Intent(context, SGLocService.class), this,
				Context.BIND_AUTO_CREATE);
		if (!this.bound) {
			this.connected.countDown();
		}
	}

	ExecutorService getService() {
		return this.executor;
	}

	/** The bound service, or null when it is not connected within the time given. */
	SGLocService waitService(long timeoutMillis) {
		try {
			this.connected.await(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return this.service;
	}

	void release() {
		if (this.bound) {
			this.context.unbindService(this);
		}
		this.service = null;
		this.executor.shutdown();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		if (binder instanceof ServiceBinder) {
			this.service = ((ServiceBinder) binder).getService();
		}
		this.connected.countDown();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.service = null;
	}
}
