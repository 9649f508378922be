/*
 * Axis-aligned box with public bounds that grows by merge, normalises with reform, and tests
 * overlap, containment and its centre.
 */
package com.fentetix.geom;

import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoubleRect;

/**
 * 原始矩形数据结构 与DoubleRect代表的区间相同 可以跟踪其几何中心
 */
public class Rectangle {
	public double xmin;
	public double xmax;
	public double ymin;
	public double ymax;

	/**
	 * Starts inverted, with min at the largest double and max at the most negative, so the first
	 * merge takes the other box's bounds exactly.
	 */
	public Rectangle() {
		this.ymin = this.xmin = Double.MAX_VALUE;
		this.ymax = this.xmax = -Double.MAX_VALUE;
	}

	public Rectangle(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = xmin;
		this.xmax = xmax;
		this.ymin = ymin;
		this.ymax = ymax;
	}

	public void merge(Rectangle rect) {
		if (xmin > rect.xmin) {
			xmin = rect.xmin;
		}
		if (xmax < rect.xmax) {
			xmax = rect.xmax;
		}

		if (ymin > rect.ymin) {
			ymin = rect.ymin;
		}
		if (ymax < rect.ymax) {
			ymax = rect.ymax;
		}

	}

	public void reform() { // 维持最大最小关系 xmax>xmin; ymax>ymin;
		double temp;
		if (xmin > xmax) {
			temp = xmin;
			xmin = xmax;
			xmax = temp;
		}
		if (ymin > ymax) {
			temp = ymin;
			ymin = ymax;
			ymax = temp;
		}

	}

	public boolean intersect(Rectangle rect) {
		// Edges are inclusive: boxes that only touch, such as one xmax of 2 and another xmin of 2,
		// count as intersecting.
		if ((xmax < rect.xmin) || (xmin > rect.xmax) || (ymax < rect.ymin)
				|| (ymin > rect.ymax)) {
			return false;
		}
		return true;
	}

	public boolean within(Rectangle rect) {
		return (xmin >= rect.xmin && xmax <= rect.xmax && ymin >= rect.ymin && ymax <= rect.ymax);

	}

	public boolean contains(DoublePoint point) {
		return (point.x >= xmin && point.x <= xmax && point.y >= ymin && point.y <= ymax);
	}

	public DoubleRect toDoubleRect() {
		return new DoubleRect(xmin, ymin, xmax, ymax);
	}

	/**
	 * Returns the midpoint of each axis; for example, x from 0 to 4 and y from 2 to 6 gives (2,
	 * 4).
	 */
	public RawPoint getCentriod() {

		return new RawPoint((xmin + xmax) / 2, (ymin + ymax) / 2);
	}
}
