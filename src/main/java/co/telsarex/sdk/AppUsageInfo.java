package co.telsarex.sdk;

/**
 * Plain record of one app's time in the foreground: its package name and when it started and
 * ended. Callers fill the fields directly.
 */
public class AppUsageInfo {

	public AppUsageInfo() {};

	public String pname;
	public long start_time;
	public long end_time;
}
