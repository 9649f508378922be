package com.fentetix.coordsys;

/**
 * Spherical Mercator (coord system 262148) and longitude/latitude.
 */
public class Convertor_LL_Mer {
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * Ground distance in metres between two Mercator points: both are turned into longitude and
	 * latitude and the great-circle distance between them is returned.
	 */
	public static double DistanceMer(double x1, double y1, double x2, double y2) {
		double lon1 = x1 / EARTH_RADIUS, lat1 = latitude(y1);
		double lon2 = x2 / EARTH_RADIUS, lat2 = latitude(y2);
		double sinLat = Math.sin((lat2 - lat1) / 2);
		double sinLon = Math.sin((lon2 - lon1) / 2);
		double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon;
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/**
	 * Latitude in radians of a Mercator y.
	 */
	private static double latitude(double y) {
		return 2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2;
	}
}
