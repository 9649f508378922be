package com.fentetix.geom;

import com.fentetix.util2.DoublePoint;

/**
 * 原始点数据结构 与DoublePoint代表的点相同
 */
public class RawPoint {
	public double x;
	public double y;

	public RawPoint() { // default
		x = y = 0.0;
	}

	public RawPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Each call builds a new DoublePoint, so later changes to x and y do not reach it.
	 */
	public DoublePoint toDoublePoint() {
		return new DoublePoint(x, y);
	}

}
