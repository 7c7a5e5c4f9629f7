/*
 * Holds one caller's location settings (key, coordinate type, extra flags, strategy), its result
 * and error listener sets, and the state of a repeating watch. Lifecycle and watch calls update
 * that state under the instance lock and post ResumeTask or PauseTask to a Handler created on the
 * constructing thread; results reach that thread through ResultTask. One-shot requests submit a
 * LocCallback to the LocRequestor's service. SGLocService.doRunTask uses tryAddGpsKeeper and
 * tryRmvGpsKeeper to register or remove the client's own GPS listener with the platform
 * LocationManager.
 */
package com.evrovan.map.loc;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import java.util.LinkedHashSet;
import java.util.Set;

public class SGLocClient {
	String key;
	CoordType coordType;
	/**
	 * Bit flags such as Extra_Region; SGLocService.doRunTask copies this value, narrowed to a
	 * byte, into its clientStrategy field on every task.
	 */
	int extra;
	/**
	 * 使用GPS, 有卫星信号才行. 否则报错.
	 */
	public final static int GPS_ONLY = 1;
	/**
	 * 优先使用GPS, 无卫星信号时使用网络定位
	 */
	public final static int GPS_FIRST = 2;
	/**
	 * 优先使用网络定位.
	 * 当不能切到网络条件且有卫星信号时才使用GPS
	 */
	public final static int NETWORK_FIRST = 4;
	/**
	 * 只使用网络定位.
	 */
	public final static int NETWORK_ONLY = 8;
	/**
	 * 用于省区域查询
	 */
	public final static int Extra_Region = 1;
	/**
	 * Defaults to NETWORK_ONLY. SGLocService.doRunTask handles 1, 4 and 8 in their own branches,
	 * and GPS_FIRST or any other value goes to its default branch.
	 */
	private byte strategy;
	Handler handler;
	/**
	 * Insertion-ordered sets, so adding the same listener twice keeps one entry; the add, remove
	 * and clear methods do not take the instance lock.
	 */
	Set locListeners;
	Set errorListeners;

	LocRequestor requestor;
	private LocationManager locationManager;

	// Watch用
	int watchInterval;
	/**
	 * watchInterval is -1 while no watch is active and otherwise the interval in milliseconds; it
	 * is also the minimum time given to the GPS registration.
	 */
	boolean paused;
	boolean unused;
	long watchStartTime;
	final Runnable resumeTask = new ResumeTask(this);
	private final Runnable pauseTask = new PauseTask(this);
	final Runnable watchTask = new WatchTask(this);

	/**
	 * Set true after the first tryAddGpsKeeper even if the platform request threw, so later calls
	 * skip registration until tryRmvGpsKeeper resets it.
	 */
	private boolean gpsAdded;
	private final LocationListener gpsListener = new GpsLocListener(this);

	public SGLocClient(Context context) {
		this.extra = 0;
		this.coordType = CoordType.SG;
		this.strategy = NETWORK_ONLY;
		this.handler = new Handler();
		this.locListeners = new LinkedHashSet();
		this.errorListeners = new LinkedHashSet();
		this.watchInterval = -1;
		this.paused = false;
		this.unused = false;
		this.watchStartTime = -1;
		this.gpsAdded = false;
		this.locationManager = (LocationManager) context.getSystemService("location");
		this.requestor = new LocRequestor(context, (byte) 0);
	}

	static void postResult(SGLocClient client, LocResult result) {
		client.handler.post(new ResultTask(client, result));
	}

	final byte getStrategy() {
		return this.strategy;
	}

	public void addErrorListener(SGErrorListener paramSGErrorListener) {
		Logger.log("addErrorListener");
		this.errorListeners.add(paramSGErrorListener);
	}

	public void addLocListener(SGLocListener paramSGLocListener) {
		Logger.log("addLocListener");
		this.locListeners.add(paramSGLocListener);
	}

	public void clearErrorListener() {
		Logger.log("clearErrorListener");
		this.errorListeners.clear();
	}

	public void clearLocListener() {
		Logger.log("clearLocListener");
		this.locListeners.clear();
	}

	/**
	 * 停止用于获得坐标的位置监听器
	 * 
	 * @see #watchLocation(int)
	 */
	public synchronized void clearWatch() {
		// The interval of -1 marks that no watch is active; the actual teardown runs later as the
		// posted pauseTask.
		this.watchInterval = -1;
		Logger.log(this + ".clearWatch()");
		this.handler.post(this.pauseTask);
	}

	/**
	 * 释放当前SDK占有的资源.
	 * <p>
	 * SDK将不可用.
	 * </p>
	 * <p>
	 * 通常在主程序退出前调用.
	 * </p>
	 */
	public synchronized void destroy() {
		// pauseTask is only posted here and runs later on the handler thread, so it can execute
		// after release has returned.
		pause();
		Logger.log(this + ".destroy()");
		this.requestor.release();
	}

	/**
	 * 短暂停止当前SDK的使用. 释放一些占有的资源.
	 * <p>
	 * 程序不再使用定位功能, 但在短时间内有可能使用时, 调用本方法.
	 * </p>
	 */
	public synchronized void pause() {
		Logger.log(this + ".pause()");
		this.paused = true;
		this.handler.post(this.pauseTask);
	}

	public void removeErrorListener(SGErrorListener paramSGErrorListener) {
		Logger.log("removeErrorListener");
		this.errorListeners.remove(paramSGErrorListener);
	}

	public void removeLocListener(SGLocListener paramSGLocListener) {
		Logger.log("removeLocListener");
		this.locListeners.remove(paramSGLocListener);
	}

	/**
	 * 请求一次位置
	 * <p>
	 * 根据策略选择的方式进行定位
	 * </p>
	 */
	public synchronized void requestLocation() {
		Logger.log(this + ".requestLocation()");
		// A new ReqState is made per call and passed with this client to the submitted
		// LocCallback; the method returns without waiting for a location.
		ReqState localReqState = new ReqState(this);
		this.requestor.getService().submit(new LocCallback(this, localReqState));
	}

	/**
	 * 恢复当前SDK的使用.
	 */
	public synchronized void resume() {
		Logger.log(this + ".resume()");
		this.paused = false;
		this.handler.post(this.resumeTask);
	}

	/**
	 * 设置一些定位的比较特殊的设定
	 */
	public void setExtra(int paramInt) {
		this.extra = paramInt;
	}

	/**
	 * 设置申请的Key
	 */
	public void setKey(String paramString) {
		this.key = paramString;
	}

	public void setProp(String paramString1, String paramString2) {
		PropHandler.apply(this, paramString1, paramString2);
	}

	/***
	 * 设置获取位置的策略
	 * <p>
	 * <b>注意: SDK默认只支持<font color="#FF0000">网络定位</font>.</b>
	 * </p>
	 * 
	 * @param paramInt
	 *            GPS_ONLY|GPS_FIRST|NETWORK_FIRST|NETWORK_ONLY
	 */
	public void setStrategy(int paramInt) {
		this.strategy = ((byte) paramInt);
	}

	@Override
	public String toString() {
		return "Client";
	}

	protected synchronized void tryAddGpsKeeper() {
		if (!this.gpsAdded) {
			try {
				// Minimum time is the current watchInterval in milliseconds and minimum distance
				// is 100 metres; any exception from the request is swallowed.
				this.locationManager.requestLocationUpdates("gps",
						this.watchInterval, 100.0F, this.gpsListener);
			} catch (Exception localException) {
			}
			this.gpsAdded = true;
		}
	}

	protected synchronized void tryRmvGpsKeeper() {
		if (this.gpsAdded) {
			this.locationManager.removeUpdates(this.gpsListener);
			this.gpsAdded = false;
		}
	}

	/**
	 * 使Client在后台监听位置信息
	 * <p>
	 * 你可以在适当的时候使用{@link #clearWatch()}或{@link #pause()}放弃监听.
	 * </p>
	 * 
	 * @param paramInt
	 *            Watch的时间间隔. 单位毫秒
	 */
	public synchronized void watchLocation(int paramInt) {
		// Non-positive intervals become the 1000 ms default: -5 gives max(0, -5) = 0 and then
		// 1000, while 200 stays 200.
		int i = Math.max(0, paramInt);
		this.watchInterval = (i > 0 ? i : 1000);
		Logger.log(this + ".watchLocation(" + this.watchInterval + ")");
		this.handler.post(this.resumeTask);
	}
}
