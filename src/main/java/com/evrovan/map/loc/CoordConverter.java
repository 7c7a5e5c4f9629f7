package com.evrovan.map.loc;

/**
 * Coordinate conversions of SGLocation. Each converter takes latitude and longitude and returns
 * {longitude, latitude} (for SG {x, y} in metres).
 */
final class CoordConverter {
	private static final double EARTH_RADIUS = 6378137.0D;
	// The ellipsoid of the GCJ-02 offset.
	private static final double GCJ_A = 6378245.0D;
	private static final double GCJ_EE = 0.00669342162296594323D;

	private CoordConverter() {
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0D, Math.sqrt(h)));
	}

	/** WGS84 to GCJ-02; a position outside China is not offset. */
	static double[] toGcj02(double lat, double lon) {
		if (lon < 72.004D || lon > 137.8347D || lat < 0.8293D || lat > 55.8271D) {
			return new double[] { lon, lat };
		}
		double x = lon - 105.0D;
		double y = lat - 35.0D;
		double dLat = -100.0D + 2.0D * x + 3.0D * y + 0.2D * y * y + 0.1D * x * y
				+ 0.2D * Math.sqrt(Math.abs(x)) + waves(x)
				+ (20.0D * Math.sin(y * Math.PI) + 40.0D * Math.sin(y / 3.0D * Math.PI)) * 2.0D / 3.0D
				+ (160.0D * Math.sin(y / 12.0D * Math.PI) + 320.0D * Math.sin(y * Math.PI / 30.0D)) * 2.0D / 3.0D;
		double dLon = 300.0D + x + 2.0D * y + 0.1D * x * x + 0.1D * x * y
				+ 0.1D * Math.sqrt(Math.abs(x)) + waves(x)
				+ (20.0D * Math.sin(x * Math.PI) + 40.0D * Math.sin(x / 3.0D * Math.PI)) * 2.0D / 3.0D
				+ (150.0D * Math.sin(x / 12.0D * Math.PI) + 300.0D * Math.sin(x / 30.0D * Math.PI)) * 2.0D / 3.0D;
		double radLat = Math.toRadians(lat);
		double magic = 1.0D - GCJ_EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = dLat * 180.0D / ((GCJ_A * (1.0D - GCJ_EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = dLon * 180.0D / (GCJ_A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lon + dLon, lat + dLat };
	}

	/** WGS84 to GCJ-02, then spherical Mercator: {x, y} in metres. */
	static double[] toSg(double lat, double lon) {
		double[] gcj = toGcj02(lat, lon);
		double x = EARTH_RADIUS * Math.toRadians(gcj[0]);
		double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(gcj[1]) / 2));
		return new double[] { x, y };
	}

	private static double waves(double x) {
		return (20.0D * Math.sin(6.0D * x * Math.PI) + 20.0D * Math.sin(2.0D * x * Math.PI)) * 2.0D / 3.0D;
	}
}
