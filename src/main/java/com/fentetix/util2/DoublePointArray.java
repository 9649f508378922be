/*
 * Holds the ordered points of one part, both as DoublePoint objects and as parallel x and y arrays
 * filled at construction. The x and y arrays are snapshots: a later change to a point through the
 * public pointArr is not reflected in them. The part's length comes from Observer.distanceMer
 * summed over consecutive points.
 */
package com.fentetix.util2;

import java.io.Serializable;

public class DoublePointArray implements Serializable {
	
	private double[] xArr;
	private double[] yArr;
	public DoublePoint[] pointArr; // inner representation of the sequence points in the part
	
	public DoublePointArray() {
		pointArr = new DoublePoint[0];
		xArr = new double[0];
		yArr = new double[0];
	}
	
	/**
	 * Shares the source's point objects.
	 */
	public DoublePointArray(DoublePointArray pointArray) {
		this(pointArray.pointArr);
	}
	
	/**
	 * The given array is kept as is, not copied, so the caller shares it.
	 */
	public DoublePointArray(DoublePoint[] pointArr) {
		this.pointArr = pointArr;
		xArr = new double[pointArr.length];
		yArr = new double[pointArr.length];
		for(int i=0;i<pointArr.length;i++) {
			xArr[i] = pointArr[i].x;
			yArr[i] = pointArr[i].y;
		}
	}
	
	/**
	 * Builds the points from interleaved x, y ordinates.
	 */
	public DoublePointArray(double[] pointArr) {
		// Null input leaves all three arrays null. For odd-length input the trailing value is
		// dropped, so {1,2,3} gives one point.
		if(pointArr != null) {
			int length = pointArr.length / 2;
			this.pointArr = new DoublePoint[length];
			xArr = new double[length];		
			yArr = new double[length];
			for(int i=0;i<length;i++) {
				this.pointArr[i] = new DoublePoint(pointArr[2*i],pointArr[2*i+1]);
				xArr[i] = pointArr[2*i];
				yArr[i] = pointArr[2*i+1];
			}
		}
	}

	public final DoublePoint firstPoint() {
		if(pointArr.length == 0) return null;
		return pointArr[0];
	}
	
	public final DoublePoint pointAt(int index) {
		return pointArr[index];
	}
	
	public final DoublePoint lastPoint() {
		if(pointArr.length == 0) return null;
		return pointArr[pointArr.length-1];
	}
	
	
	/**
	 * Gives zero for fewer than two points.
	 */
	public double partLength() {
		double partLength = 0;
		for(int i = 1; i < pointArr.length; i++) {
			DoublePoint p1 = pointArr[i-1];
			DoublePoint p2 = pointArr[i];
			double segLength = Observer.distanceMer(p1,p2);
			partLength += segLength;
		}
		return partLength;
	}
	
	
	/**
	 * Produces the interleaved x,y layout that the double[] constructor reads.
	 */
	public double[] toDoubleArray() {
		if(pointArr != null) {
			int length = pointArr.length;
			double[] points = new double[2*length];
			for(int i=0;i<length;i++) {
				points[2*i] = pointArr[i].x;
				points[2*i+1] = pointArr[i].y;
			}	
			return points;	
		}
		return null;
	}
	
	/**
	 * Get the number of points in the array.
	 * 
	 * @return
	 */
	public int getPointsNum(){
		return pointArr.length;
	}

	/**
	 * Returns the internal array, not a copy.
	 */
	public final double[] getXArr() {
		return xArr;
	}
	

	public final double[] getYArr() {
		return yArr;
	}
	
	
}
