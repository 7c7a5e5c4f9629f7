/*
 * Location value object holding the raw latitude and longitude as given, a corrected pair derived
 * from them for a coordinate type, and descriptive fields such as type, accuracy, confidence,
 * address parts and creation time. setCoordinates stores the raw pair and derives the corrected
 * one; the public getters return the corrected pair, while distanceBetween and toString use the
 * raw pair. clone copies every field, and cloneAtLocation builds on it to move a copy to another
 * location's raw position.
 */
package com.evrovan.map.loc;

public class SGLocation {
	private double rawLongitude;
	private double rawLatitude;
	private double correctedLongitude;
	private double correctedLatitude;
	private CoordType coordType;
	int reserved;
	byte type;
	float accuracy;
	String province;
	String city;
	String county;
	String address;
	private long createTime;
	byte confidence;
	String street;
	public static final int CODE_OK = 0;
	public static final int CODE_PERMISSION_DENIED = 1;
	public static final int CODE_POSITION_UNAVAILABLE = 2;
	public static final int CODE_TIMEOUT = 3;
	// 定位类型
	public static final byte TYPE_GPS = 4;
	public static final byte TYPE_NET = 5;

	// 置信度
	public static final byte CONFIDENCE_LOW = 1;
	public static final byte CONFIDENCE_MEDIUM = 2;
	public static final byte CONFIDENCE_HIGH = 3;
	
	public SGLocation() {
		// Corrected coordinates stay 0.0 until a conversion in setCoordinates succeeds; createTime
		// is stamped at construction.
		this.correctedLongitude = 0.0D;
		this.correctedLatitude = 0.0D;

		this.createTime = TimeUtil.now();
	}

	/**
	 * 返回两个位置间的距离
	 * 
	 * @param paramSGLocation1
	 *            位置 1
	 * @param paramSGLocation2
	 *            位置 2
	 * @return Distance.
	 */
	static double distanceBetween(SGLocation paramSGLocation1,
			SGLocation paramSGLocation2) {
		// Uses the raw coordinates of both locations, so the result does not depend on either
		// one's coordinate type.
		return CoordConverter.distance(paramSGLocation1.rawLatitude,
				paramSGLocation1.rawLongitude, paramSGLocation2.rawLatitude,
				paramSGLocation2.rawLongitude);
	}

	/**
	 * 自身新建的位置, 改变位置的经纬度.
	 */
	static SGLocation cloneAtLocation(SGLocation paramSGLocation1,
			SGLocation paramSGLocation2) {
		// The copy keeps every field and the coordinate type of the first location; only the raw
		// position comes from the second, and the corrected pair is recomputed for it.
		SGLocation location = paramSGLocation1.clone();
		location.setCoordinates(paramSGLocation2.rawLatitude,
				paramSGLocation2.rawLongitude, paramSGLocation1.coordType);
		return location;
	}

	final void setCoordinates(double lat_x, double lon_y, CoordType paramCoordType) {
		this.rawLatitude = lat_x;
		this.rawLongitude = lon_y;
		this.coordType = paramCoordType;
		try {
			// Converter results are read as longitude at index 0 and latitude at index 1. A null
			// or wrong-length result, or a thrown exception, leaves the earlier corrected values,
			// which are 0.0 on a new instance.
			if (paramCoordType == CoordType.GCJ02) {
				double[] arrayOfDouble = CoordConverter.toGcj02(lat_x, lon_y);
				if ((arrayOfDouble != null) && (arrayOfDouble.length == 2)) {
					this.correctedLongitude = arrayOfDouble[0];
					this.correctedLatitude = arrayOfDouble[1];
				}
			} else if (paramCoordType == CoordType.SG) {
				double[] arrayOfDouble = CoordConverter.toSg(lat_x, lon_y);
				if ((arrayOfDouble != null) && (arrayOfDouble.length == 2)) {
					this.correctedLongitude = arrayOfDouble[0];
					this.correctedLatitude = arrayOfDouble[1];
				}
			} else {
				// Any other coordinate type copies the raw values unchanged.
				this.correctedLongitude = lon_y;
				this.correctedLatitude = lat_x;
			}
		} catch (Exception localException) {
		}
	}

	@Override
	protected SGLocation clone() {
		// The constructor stamps the current time, so createTime is copied right after to keep the
		// original's.
		SGLocation location = new SGLocation();
		location.createTime = this.createTime;
		location.type = this.type;
		location.rawLongitude = this.rawLongitude;
		location.rawLatitude = this.rawLatitude;
		location.accuracy = this.accuracy;
		location.street = this.street;
		location.province = this.province;
		location.city = this.city;
		location.county = this.county;
		location.address = this.address;
		
		location.confidence = this.confidence;
		location.reserved = this.reserved;
		location.coordType = this.coordType;
		location.correctedLongitude = this.correctedLongitude;
		location.correctedLatitude = this.correctedLatitude;
		return location;
	}

	public float getAccuracy() {
		return this.accuracy;
	}

	public String getAddress() {
		return this.address;
	}

	public String getCity() {
		return this.city;
	}

	public byte getConfidence() {
		return this.confidence;
	}

	public String getCounty() {
		return this.county;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	/**
	 * Corrected latitude, not the raw value given to setCoordinates.
	 */
	public double getLatitude() {
		return this.correctedLatitude;
	}

	public double getLongitude() {
		return this.correctedLongitude;
	}

	public String getProvince() {
		return this.province;
	}

	public byte getType() {
		return this.type;
	}

	@Override
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("[SGLocation@");
		localStringBuilder.append(this.createTime);
		localStringBuilder.append(", ");
		// Raw longitude then latitude, which can differ from getLongitude and getLatitude.
		localStringBuilder.append(this.rawLongitude);
		localStringBuilder.append(", ");
		localStringBuilder.append(this.rawLatitude);
		localStringBuilder.append("]");
		return localStringBuilder.toString();
	}
}
