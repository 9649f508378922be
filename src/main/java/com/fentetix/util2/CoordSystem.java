package com.fentetix.util2;

public class CoordSystem {


	// MapInfo 
	public final static String MI_NON_EARTH = "mapinfo:coordsys113";
	
	// Some Non-Earth Map Coordinate Systems as the following:
	
	
	// Map in Go2Map
	public final static int MERCATOR_NONEARTH = 262148;
	
	
	/**
	 * Holds only constants and cannot be instantiated.
	 */
	private CoordSystem(){}

}
