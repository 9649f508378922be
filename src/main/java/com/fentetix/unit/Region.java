package com.fentetix.unit;

import com.fentetix.geom.Geom;
import com.fentetix.geom.LineGeom;
import com.fentetix.geom.PointGeom;
import com.fentetix.geom.RegionGeom;
import com.fentetix.util.UtilGeom;
import com.fentetix.util2.Cross;
import com.fentetix.util2.DoublePoint;

/**
 * Containment in regions. A point lies in a region when Cross.pointWithinRegion says so, or when
 * it lies within precision of the region's border.
 */
public class Region {

	/**
	 * True when one of the points lies in the region; dp, when not null, receives it.
	 */
	public static boolean isInside(PointGeom pGeom, RegionGeom rGeom, DoublePoint dp, double precision) {
		for (int i = 0; i < pGeom.getNumParts(); i++) {
			DoublePoint p = pGeom.pointAt(i);
			if (isPointInside(p, rGeom, precision)) {
				if (dp != null) {
					dp.x = p.x;
					dp.y = p.y;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * True when every node of the line lies in the region; dp receives the first node. Distance
	 * passes 0 as mode, the only one there is.
	 */
	public static boolean isLineInside(LineGeom lGeom, RegionGeom rGeom, DoublePoint dp, double precision, int mode) {
		return isNodesInside(lGeom, rGeom, dp, precision);
	}

	/**
	 * True when every node of inner lies in outer; dp receives the first node. Distance passes 0
	 * as mode, the only one there is.
	 */
	public static boolean isPolygonInside(RegionGeom inner, RegionGeom outer, DoublePoint dp, double precision, int mode) {
		return isNodesInside(inner, outer, dp, precision);
	}

	private static boolean isNodesInside(Geom g, RegionGeom rGeom, DoublePoint dp, double precision) {
		DoublePoint[] nodes = g.getNodes();
		if (nodes.length == 0) {
			return false;
		}
		for (DoublePoint p : nodes) {
			if (!isPointInside(p, rGeom, precision)) {
				return false;
			}
		}
		if (dp != null) {
			dp.x = nodes[0].x;
			dp.y = nodes[0].y;
		}
		return true;
	}

	private static boolean isPointInside(DoublePoint p, RegionGeom rGeom, double precision) {
		if (Cross.pointWithinRegion(p, rGeom)) {
			return true;
		}
		for (int i = 0; i < rGeom.getNumParts(); i++) {
			if (UtilGeom.getP2PolyLineDis(p.x, p.y, rGeom.partRegion(i).pointArr) <= precision * precision) {
				return true;
			}
		}
		return false;
	}
}
