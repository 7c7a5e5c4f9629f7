package com.cyvaza.re.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cyvaza.re.data.beans.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * The countdowns of part re's pages (cacheBean): each second every countdown goes down by one and its
 * action is broadcast with "countdown", the seconds left; at 0 it is told a last time and dropped.
 * The service stops when no countdown is left.
 */
public class ValidCodeService extends Service {

	private static final List<Account> countdowns = new ArrayList<Account>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			List<Account> done = new ArrayList<Account>();
			synchronized (countdowns) {
				for (Account account : countdowns) {
					account.setCountdown(account.getCountdown() - 1);
					sendBroadcast(new Intent(account.getAction()).putExtra("countdown", Math.max(0, account.getCountdown())));
					if (account.getCountdown() <= 0) {
						done.add(account);
					}
				}
				countdowns.removeAll(done);
				if (countdowns.isEmpty()) {
					stopSelf();
					return;
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	/** Starts counting the account's countdown down (the service must be started). */
	public static void cacheBean(Account account) {
		synchronized (countdowns) {
			countdowns.add(account);
		}
	}

	public static void removeBean(Account account) {
		synchronized (countdowns) {
			countdowns.remove(account);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** {@link #cacheBean} under the name the video match page uses. */
	public static void register(com.cyvaza.re.data.beans.ActionFilterRegistrar registrar) {
		cacheBean(registrar);
	}

	/** {@link #removeBean} under the name the phone binding guide uses (none registered: nothing). */
	public static void unregister(com.cyvaza.re.data.beans.ActionFilterRegistrar registrar) {
		removeBean(registrar);
	}
}
