/*
 * Android Service that hosts the location engine: onCreate builds a LocCore, takes its Handler,
 * creates and starts the GPS, helper, Wi-Fi and cell providers and, unless Consts.noc is set, an
 * uploader given all four. doRunTask serves one client request by copying that client's key,
 * coordinate type and extra flags into service fields, choosing a task by the client's strategy
 * and returning the TaskResult handed to the started task. onBind returns a ServiceBinder built
 * around this service, and onDestroy stops everything onCreate started.
 */
package com.evrovan.map.loc;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SGLocService extends Service {
	Handler handler;
	CoordType coordType;
	LocCore locCore;
	String clientKey;
	byte clientStrategy;
	LocSource gpsSource;
	LocSource networkSource;
	AtomicLong requestCounter;
	/**
	 * Filled once in onCreate by getUuidBytes.
	 */
	byte[] uuidBytes;
	TaskQueue taskQueue;
	GpsProvider gpsProvider;
	String versionName;
	static String blank;
	String packageName;
	private final IBinder binder;
	private LocHelper locHelper;
	WifiProvider wifiProvider;
	CellProvider cellProvider;
	private CoreUploader uploader;

	static {
		blank = "";
	}

	public SGLocService() {
		this.locCore = null;
		this.handler = null;
		this.coordType = CoordType.SG;
		this.clientStrategy = 0;
		this.requestCounter = new AtomicLong(0L);
		this.taskQueue = new TaskQueue((byte) 0);
		this.gpsProvider = null;
		this.locHelper = null;
		this.wifiProvider = null;
		this.cellProvider = null;
		this.uploader = null;

		this.binder = new ServiceBinder(this);
	}

	/**
	 * Reads a UUID string from the "SGLocSDK" preferences in mode 0, creating and committing a
	 * random one on first use so later starts get the same value. Dashes are removed and each pair
	 * of hex digits becomes one byte: a 36-character UUID leaves 32 digits and yields 16 bytes,
	 * and a pair "ff" parses to 255 and is stored as -1. Any exception, including an unparsable
	 * stored string, yields an empty array.
	 */
	private byte[] getUuidBytes() {
		byte[] arrayOfByte;
		try {
			SharedPreferences localSharedPreferences = getSharedPreferences(
					"SGLocSDK", 0);
			String str = localSharedPreferences.getString("SDKUUID", "");
			if ((str == null) || ("".equals(str))) {
				str = UUID.randomUUID().toString();
				SharedPreferences.Editor localEditor = localSharedPreferences.edit();
				localEditor.putString("SDKUUID", str);
				localEditor.commit();
			}
			Logger.log("getUUID: " + str);
			// 去掉'-'后按十六进制两位一组转为字节
			String hex = str.replaceAll("[-]", "");
			int i = hex.length() / 2;
			arrayOfByte = new byte[i];
			for (int j = 0; j < i; j++) {
				arrayOfByte[j] = ((byte) Integer.parseInt(hex.substring(j * 2, j * 2 + 2), 16));
			}
			return arrayOfByte;
		} catch (Exception localException) {
			arrayOfByte = new byte[0];
		}
		return arrayOfByte;
	}

	/**
	 * The boolean only decides whether the client's GPS listener is added or removed; a task is
	 * started, or an error set, in either case.
	 */
	final TaskResult doRunTask(SGLocClient paramSGLocClient,
			boolean paramBoolean) {
		TaskResult localTaskResult = new TaskResult();
		// These fields are shared by all callers and overwritten on every call, so they reflect
		// whichever client ran last.
		this.clientKey = paramSGLocClient.key;
		this.coordType = paramSGLocClient.coordType;
		this.clientStrategy = ((byte) paramSGLocClient.extra);
		byte b = paramSGLocClient.getStrategy();
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("service.doRunTask(");
		localStringBuilder.append(paramBoolean);
		localStringBuilder.append(", ");
		localStringBuilder.append(b);
		localStringBuilder.append(")");
		Logger.log(localStringBuilder.toString());
		switch (b) {
		// With GPS enabled a NetTask is started with true; with GPS off no task starts and the
		// result carries a GPS_OFF error instead.
		case SGLocClient.GPS_ONLY: {
			if (paramBoolean) {
				paramSGLocClient.tryAddGpsKeeper();
			}
			if (this.gpsProvider.isEnabled()) {
				new NetTask(this, localTaskResult, true).start();
			} else {
				localTaskResult.setError(new LocResult(2, "GPS_OFF"));
			}
			break;
		}
		case SGLocClient.NETWORK_FIRST: {
			if (paramBoolean) {
				paramSGLocClient.tryAddGpsKeeper();
			}
			LocHelper localLocHelper2 = this.locHelper;
			if (this.gpsProvider.isEnabled()) {
				new TimedTask(this, localTaskResult, 5000L, 0L).start();
			} else {
				new NetTask(this, localTaskResult, false).start();
			}
			break;
		}
		// The only branch that removes the client's GPS listener; it starts a NetTask whether or
		// not GPS is enabled.
		case SGLocClient.NETWORK_ONLY: {
			if (paramBoolean) {
				paramSGLocClient.tryRmvGpsKeeper();
			}
			LocHelper localLocHelper1 = this.locHelper;
			new NetTask(this, localTaskResult, false).start();
			break;
		}
		// Reached by GPS_FIRST (2) and by any value not listed above.
		default:
			if (paramBoolean) {
				paramSGLocClient.tryAddGpsKeeper();
			}
			if (this.gpsProvider.isEnabled()) {
				int i = 5000;
				LocHelper localLocHelper = this.locHelper;
				// When the last GPS fix is more than 300000 ms old the value passed to TimedTask
				// drops from 5000 to 0: a fix 400000 ms old gives 0, one 60000 ms old keeps 5000.
				if (TimeUtil.now() - this.gpsProvider.getLastFixTime() > 300000L) {
					i = 0;
				}
				new TimedTask(this, localTaskResult, 0L, i).start();
			} else {
				LocHelper localLocHelper3 = this.locHelper;
				new NetTask(this, localTaskResult, false).start();
			}
			break;
		}
		return localTaskResult;
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		// The core is built first because every provider below takes it.
		this.locCore = new LocCore(this);
		this.handler = this.locCore.getHandler();
		this.gpsSource = new GpsSource(this);
		this.networkSource = new NetworkSource(this);
		this.gpsProvider = new GpsProvider(this.locCore);
		this.locHelper = new LocHelper(this);
		this.wifiProvider = new WifiProvider(this.locCore);
		this.cellProvider = new CellProvider(this.locCore);
		this.gpsProvider.start();
		this.locHelper.start();
		this.wifiProvider.start();
		this.cellProvider.start();
		this.uuidBytes = getUuidBytes();
		// The uploader exists only when Consts.noc is false, which is why onDestroy checks it for
		// null.
		if (!Consts.noc) {
			this.uploader = new CoreUploader(this.locCore, this.cellProvider,
					this.wifiProvider, this.gpsProvider, this.locHelper);
			this.uploader.start();
		}
		PackageManager localPackageManager;
		try {
			localPackageManager = getPackageManager();
			PackageInfo localPackageInfo = localPackageManager
					.getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, versionName and packageName stay null.
			this.versionName = localPackageInfo.versionName;
			this.packageName = localPackageInfo.packageName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		StringBuilder localStringBuilder;
		if (Consts.enableSdcardLog) {
			Logger.log("enableSdcardLog");
		}
		if (Consts.enableUpDebug) {
			Logger.log("enableUpDebug");
		}
		// The level is logged only when it differs from 4.
		if (Consts.logLevel != 4) {
			localStringBuilder = new StringBuilder();
			localStringBuilder.append("logLevel: ");
			localStringBuilder.append(Consts.logLevel);
			Logger.log(localStringBuilder.toString());
		}
		if (!TimeUtil.isEmpty(Consts.extra)) {
			localStringBuilder = new StringBuilder();
			localStringBuilder.append("extra: ");
			localStringBuilder.append(Consts.extra);
			Logger.log(localStringBuilder.toString());
		}
	}

	@Override
	public void onDestroy() {
		Logger.log("service.onDestroy()");
		if (this.uploader != null) {
			this.uploader.stop();
		}
		// Each provider started in onCreate is stopped before the core quits.
		this.gpsProvider.stop();
		this.locHelper.stop();
		this.wifiProvider.stop();
		this.cellProvider.stop();
		this.locCore.quit();
	}
}
