package com.fentetix.unit;

import com.fentetix.geom.LineGeom;
import com.fentetix.util.UtilGeom;
import com.fentetix.util2.DoublePoint;

/**
 * Relations between lines.
 */
public class Line {

	/**
	 * True when a segment of one line crosses or touches a segment of the other; a segment end
	 * lying within precision of the other segment touches it. dp, when not null, receives a point
	 * where they meet.
	 */
	public static boolean isL2LIntersect(LineGeom l1, LineGeom l2, DoublePoint dp, double precision) {
		for (int i = 0; i < l1.getNumParts(); i++) {
			DoublePoint[] a = l1.partLine(i).pointArr;
			for (int j = 0; j < l2.getNumParts(); j++) {
				DoublePoint[] b = l2.partLine(j).pointArr;
				for (int m = 0; m + 1 < a.length; m++) {
					for (int n = 0; n + 1 < b.length; n++) {
						if (isS2SIntersect(a[m], a[m + 1], b[n], b[n + 1], dp, precision)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private static boolean isS2SIntersect(DoublePoint p1, DoublePoint p2, DoublePoint q1,
			DoublePoint q2, DoublePoint dp, double precision) {
		double[] foot = new double[2];
		if (UtilGeom.isCaseLine(p1.x, p1.y, p2.x, p2.y, q1.x, q1.y, q2.x, q2.y)) {
			double d = (p2.x - p1.x) * (q2.y - q1.y) - (p2.y - p1.y) * (q2.x - q1.x);
			if (d != 0) {
				double t = ((q1.x - p1.x) * (q2.y - q1.y) - (q1.y - p1.y) * (q2.x - q1.x)) / d;
				foot[0] = p1.x + t * (p2.x - p1.x);
				foot[1] = p1.y + t * (p2.y - p1.y);
			} else {
				// Collinear and overlapping: an end of one segment lies on the other.
				DoublePoint on = UtilGeom.isOnline(q1.x, q1.y, p1.x, p1.y, p2.x, p2.y) ? q1
						: UtilGeom.isOnline(q2.x, q2.y, p1.x, p1.y, p2.x, p2.y) ? q2 : p1;
				foot = on.toDoubleArray();
			}
		} else {
			double limit = precision * precision;
			if (UtilGeom.getP2LineDis(p1.x, p1.y, q1.x, q1.y, q2.x, q2.y, foot) > limit
					&& UtilGeom.getP2LineDis(p2.x, p2.y, q1.x, q1.y, q2.x, q2.y, foot) > limit
					&& UtilGeom.getP2LineDis(q1.x, q1.y, p1.x, p1.y, p2.x, p2.y, foot) > limit
					&& UtilGeom.getP2LineDis(q2.x, q2.y, p1.x, p1.y, p2.x, p2.y, foot) > limit) {
				return false;
			}
		}
		if (dp != null) {
			dp.x = foot[0];
			dp.y = foot[1];
		}
		return true;
	}
}
