/*
 * Computes signed polygon areas with the cross-product formula, and sums them over every ring of a
 * region. Counterclockwise rings (with y pointing up) come out positive and clockwise ones
 * negative, so rings of opposite winding subtract from each other.
 */
package com.fentetix.util2;

import com.fentetix.geom.RegionGeom;

public class Area {
	
	public static double getRegionArea(RegionGeom region) {
		double area = 0;
		for(int i=0;i<region.pointArrayArr.length;i++) {
			double partArea = getRingArea(region.pointArrayArr[i]);
			area += partArea;
		}
		return area;
	}
	
	/**
	 * Fans out from the first point: each term is the cross product of (p[i]-p0) and
	 * (p[i+1]-p[i]), which is twice the triangle p0,p[i],p[i+1]; a repeated closing point adds
	 * zero.
	 */
	private static double getRingArea(DoublePointArray pointArray) {
		if(pointArray.getPointsNum() < 3) return 0;
		double area = 0; double x1,y1,x2,y2;
		
		for(int i=1;i<pointArray.getPointsNum()-1;i++) {
			x1 = pointArray.pointAt(i).x - pointArray.firstPoint().x;
			y1 = pointArray.pointAt(i).y - pointArray.firstPoint().y;
			x2 = pointArray.pointAt(i+1).x - pointArray.pointAt(i).x;
			y2 = pointArray.pointAt(i+1).y - pointArray.pointAt(i).y;
			area += (x1*y2 - x2*y1);
		}
		area = area/2.0;
		return area;
	}
	
	private static double getRingArea(double[] coordinates) {
		
		// Ordinates are interleaved x,y pairs; an odd trailing value is ignored.
		int pointsNum = coordinates.length/2;

		if(pointsNum < 3) return 0;
	
		double area = 0; double x1,y1,x2,y2;
		
		for(int i=1;i<pointsNum-1;i++) {
			x1 = coordinates[2*i] - coordinates[0];
			y1 = coordinates[2*i+1] - coordinates[1];
			x2 = coordinates[2*(i+1)] - coordinates[2*i];
			y2 = coordinates[2*(i+1)+1] - coordinates[2*i+1];
			area += (x1*y2 - x2*y1);
		}
		area = area/2.0;
		return area;
	}
	
	
	public static void main(String[] args) {
		double[] coordinates = {0.0,0.0,4.0,0.0,4.0,5.0,0.0,5.0,0.0,0.0};
		// For the 4-by-5 rectangle the terms are 20, 20 and 0, so this prints 40/2 = 20.0.
		double area = getRingArea(coordinates);
		System.out.println(area);
	}

}
