package com.cyvaza.re.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvaza.framework.sockets.presenters.SecondarySocketPresenter;
import com.cyvaza.framework.sockets.presenters.SocketConnectListener;

/**
 * Part re's group chat socket: the program's group socket (SecondarySocketPresenter), connected as
 * the logged-in user when the service starts; {@link #socketEnabled} says whether it is up. Stopping
 * the service closes it.
 */
public class GroupSocketService extends Service {

	public static volatile boolean socketEnabled;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SecondarySocketPresenter.getInstance().connect(this, new SocketConnectListener() {
			@Override
			public void onConnected() {
				socketEnabled = true;
			}

			@Override
			public void onConnectFailed() {
				socketEnabled = false;
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		socketEnabled = false;
		SecondarySocketPresenter.getInstance().disconnect();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
