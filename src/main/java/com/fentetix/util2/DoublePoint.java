package com.fentetix.util2;

import java.io.Serializable;

/**
 * A point in map units (Mercator metres here). The fields are public and changed in place by the
 * geometry code.
 */
public class DoublePoint implements Serializable {
	public double x;
	public double y;

	public DoublePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public DoublePoint(DoublePoint copy) {
		this(copy.x, copy.y);
	}

	/**
	 * From {x, y}.
	 */
	public DoublePoint(double[] xy) {
		this(xy[0], xy[1]);
	}

	public double[] toDoubleArray() {
		return new double[] { x, y };
	}
}
