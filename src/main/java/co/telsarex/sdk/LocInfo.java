/*
 * Plain holder for one location record: ids, category, coordinates and time span.
 */
package co.telsarex.sdk;

public class LocInfo {

	public LocInfo() {};

	public String lid;
	public String lname;
	int cat_id;
	public double lat;
	public double lon;
	public long start_time;
	public long end_time;
	String ltag;
}
