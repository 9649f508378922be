/*
 * Computes the shortest distance between point, line and region geometries and can report the
 * closest pair of locations through caller-supplied DoublePoint outputs. getDistance chooses a
 * method from the two geom types. Region cases first test containment through Region and otherwise
 * fall back to the region's border line. Line cases test intersection through Line and otherwise
 * measure every vertex of each line against the other. Every measuring case except point-to-point
 * ends in a point-to-polyline search over each part of a LineGeom, which uses squared planar
 * distances to pick the nearest vertex or perpendicular foot and then measures it with
 * Convertor_LL_Mer.DistanceMer.
 */
package com.fentetix.util;

import com.fentetix.coordsys.Convertor_LL_Mer;
import com.fentetix.geom.Geom;
import com.fentetix.geom.LineGeom;
import com.fentetix.geom.PointGeom;
import com.fentetix.geom.RegionGeom;
import com.fentetix.unit.Line;
import com.fentetix.unit.Region;
import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoublePointArray;

/**
 * 距离计算方法
 */
public class Distance {
	/**
	 * Create a new Distance.
	 */
	public Distance() {
	}

	/**
	 * Distance between two geoms, dispatched by their geom types.
	 */
	public static double getDistance(Geom g1, Geom g2, DoublePoint dp1, DoublePoint dp2, double precision) throws com.fentetix.unit.ArithmeticException {
		// Stays 0.0 when either geom is null or when the type pair matches none of the groups
		// below, so such input reads as zero distance.
		double factor = 0.0;
		if(g1 == null || g2 == null) {
			return factor;
		}

		int t1 = g1.getGeomType();
		int t2 = g2.getGeomType();
		// The groups test disjoint type pairs, so at most one branch assigns factor; single and
		// multi variants go to the same method, which loops over all points or parts.
		if (//geoms are all points
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_MULTIPOINT) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_MULTIPOINT)) {
			factor = getP2PDistance((PointGeom)g1, (PointGeom)g2, dp1, dp2);
		}

		if (//g1 is point, g2 is Line
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_MULTIPOLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_MULTIPOLYLINE)) {
			factor = getP2PolylineDistance((PointGeom)g1, (LineGeom)g2, dp1, dp2);
		}

		if (//g2 is point, g1 is Line
				(t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_MULTIPOINT) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_MULTIPOINT)) {
			// Geoms and outputs are both swapped so the point geom comes first while dp1 still
			// receives the location on g1. For example, with g1 a polyline and g2 a point, the
			// foot on the line goes into dp1 and the point into dp2.
			factor = getP2PolylineDistance((PointGeom)g2, (LineGeom)g1, dp2, dp1);
		}

		if (//line, line
				(t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_MULTIPOLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_MULTIPOLYLINE)) {
			// Line-line pairs keep the caller's order, so dp1 lies on g1 and dp2 on g2.
			factor = getL2PolylineDistance((LineGeom)g1, (LineGeom)g2, dp1, dp2,precision);
		}
		if ((t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_POLYLINE && t2 == Geom.GTYPE_MULTIPOLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOLYLINE && t2 == Geom.GTYPE_MULTIPOLYGON)) {
			factor = getL2PolygonDistance((LineGeom)g1, (RegionGeom)g2, dp1, dp2,precision);
		}

		if ((t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_MULTIPOLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_POLYLINE) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_MULTIPOLYLINE)) {
			// Swapped like the point-line case: the line goes first, so dp2 gets the location on
			// line g2 and dp1 the one on region g1.
			factor = getL2PolygonDistance((LineGeom)g2, (RegionGeom)g1, dp2, dp1,precision);
		}

		if ((t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_MULTIPOLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_MULTIPOLYGON)) {
			// Region pairs also keep order; precision is passed on to the containment and
			// intersection tests.
			factor = getPolygon2PolygonDistance((RegionGeom)g1, (RegionGeom)g2, dp1, dp2,precision);
		}

		if (//point, region
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_POINT && t2 == Geom.GTYPE_MULTIPOLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_POLYGON) ||
				(t1 == Geom.GTYPE_MULTIPOINT && t2 == Geom.GTYPE_MULTIPOLYGON)) {
			factor = getP2PolygonDistance((PointGeom)g1, (RegionGeom)g2, dp1, dp2,precision);
		}

		if (//region, point
				(t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_POLYGON && t2 == Geom.GTYPE_MULTIPOINT) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_POINT) ||
				(t1 == Geom.GTYPE_MULTIPOLYGON && t2 == Geom.GTYPE_MULTIPOINT)) {
			// Same swap as above, keeping dp1 tied to the region g1 and dp2 to the point g2.
			factor = getP2PolygonDistance((PointGeom)g2, (RegionGeom)g1, dp2, dp1,precision);
		}
		return factor;
	}

	/**
	 * 两条折线之间最小距离
	 * @param lGeom1 LineGeom1
	 * @param lGeom2 LineGeom2
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @param precision double
	 * @return Two polylines distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getL2PolylineDistance(LineGeom lGeom1, LineGeom lGeom2,
	                                           DoublePoint dp1, DoublePoint dp2, double precision) throws
	    com.fentetix.unit.ArithmeticException {
		// Starts at Double.MAX_VALUE so any real measurement replaces it; if neither line has
		// nodes, this value is returned.
		double minDistance = Double.MAX_VALUE;
		double[] tempPoint = new double[2];
		double[] tp1 = null;
		double[] tp2 = null;

		// An intersection short-circuits to zero. dp1 is handed to the test and then copied into
		// dp2, so both outputs name the same location.
		if (Line.isL2LIntersect(lGeom1, lGeom2, dp1, precision)) {
			minDistance = 0.0;
			if (dp1 != null && dp2 != null) {
				dp2.x = dp1.x;
				dp2.y = dp1.y;
			}
			return minDistance;
		}

		// Scratch arrays exist only for the outputs the caller asked for; a null one is passed
		// down and the helpers skip writing it.
		if (dp1 != null) {
			tp1 = new double[2];
		}
		if (dp2 != null) {
			tp2 = new double[2];
		}
		//compute from first to second LineGeom
		int numNodes1 = lGeom1.getNumNodes();
		// When two polylines do not cross, their shortest gap touches a vertex of one of them, so
		// measuring every vertex of each line against the other line finds it.
		for (int i = 0; i < numNodes1; i++) {
			tempPoint[0] = lGeom1.pointAt(i).x;
			tempPoint[1] = lGeom1.pointAt(i).y;
			// tp1 receives the vertex itself and tp2 its nearest point on lGeom2.
			double tempDis = getsP2PolylineDistance(tempPoint, lGeom2, tp1, tp2);
			// Strict less-than keeps the first of equally near pairs.
			if (tempDis < minDistance) {
				minDistance = tempDis;
				if (dp1 != null) {
					dp1.x = tp1[0];
					dp1.y = tp1[1];
				}
				if (dp2 != null) {
					dp2.x = tp2[0];
					dp2.y = tp2[1];
				}
			}
		}
		//compute from second to first Linegeom
		int numNodes2 = lGeom2.getNumNodes();
		// In this pass tp2 holds a vertex of lGeom2 and tp1 the nearest point on lGeom1.
		for (int i = 0; i < numNodes2; i++) {
			tempPoint[0] = lGeom2.pointAt(i).x;
			tempPoint[1] = lGeom2.pointAt(i).y;
			double tempDis = getsP2PolylineDistance(tempPoint, lGeom1, tp2, tp1);
			if (tempDis < minDistance) {
				minDistance = tempDis;
				if (dp1 != null) {
					dp1.x = tp1[0];
					dp1.y = tp1[1];
				}
				if (dp2 != null) {
					dp2.x = tp2[0];
					dp2.y = tp2[1];
				}
			}
		}
		return minDistance;
	}

	/**
	 * region to region distance
	 * @param rGeom1 RegionGeom
	 * @param rGeom2 RegionGeom
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @param precision double
	 * @return Two Polygons distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getPolygon2PolygonDistance(RegionGeom rGeom1,
	    RegionGeom rGeom2, DoublePoint dp1, DoublePoint dp2, double precision) throws
	    com.fentetix.unit.ArithmeticException {
		double result = 0.0;

		// Containment in either direction gives zero. Both tests receive dp1, whose value is then
		// mirrored into dp2.
		if (Region.isPolygonInside(rGeom1, rGeom2, dp1, precision, 0) ||
		    Region.isPolygonInside(rGeom2, rGeom1, dp1, precision, 0)) {
			result = 0.0;
			if (dp1 != null && dp2 != null) {
				dp2.x = dp1.x;
				dp2.y = dp1.y;
			}
		}
		else {
			// Without containment the distance comes from the two border lines, and
			// getL2PolylineDistance itself returns zero when they intersect.
			LineGeom lg1 = rGeom1.getBorderLine();
			LineGeom lg2 = rGeom2.getBorderLine();
			//line to line distance
			result = getL2PolylineDistance(lg1, lg2, dp1, dp2, precision);
		}
		return result;
	}

	/**
	 * line to region distance
	 * @param lGeom1 LineGeom
	 * @param rGeom2 RegionGeom
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @param precision double
	 * @return Line to Polygon distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getL2PolygonDistance(LineGeom lGeom1,
	                                          RegionGeom rGeom2, DoublePoint dp1,
	                                          DoublePoint dp2, double precision) throws
	    com.fentetix.unit.ArithmeticException {
		double result = 0.0;
		// A line inside the region is at distance zero; otherwise the line is compared with the
		// region's border, which also yields zero when the two intersect.
		if (Region.isLineInside(lGeom1, rGeom2, dp1, precision, 0)) {
			result = 0.0;
			if (dp1 != null && dp2 != null) {
				dp2.x = dp1.x;
				dp2.y = dp1.y;
			}
		}
		else {
			LineGeom border = rGeom2.getBorderLine();
			result = getL2PolylineDistance(lGeom1, border, dp1, dp2, precision);
		}
		return result;
	}

	/**
	 * point to point distance
	 * @param pGeom1 PointGeom
	 * @param pGeom2 PointGeom
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @return Two Point distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getP2PDistance(PointGeom pGeom1, PointGeom pGeom2,
	                                    DoublePoint dp1, DoublePoint dp2) throws com.fentetix.unit.ArithmeticException {
		// Brute force over all pairs: n by m DistanceMer calls, e.g. 3 and 4 points give 12. With
		// zero points on either side, Double.MAX_VALUE comes back and the outputs are untouched.
		double result = Double.MAX_VALUE;
		double temp = 0.0;
		// getNumParts serves as the point count, and each point is read through pointAt.
		int numPoints1 = pGeom1.getNumParts();
		int numPoints2 = pGeom2.getNumParts();
		for (int i = 0; i < numPoints1; i++) {
			for (int j = 0; j < numPoints2; j++) {
				temp = Convertor_LL_Mer.
				    DistanceMer(pGeom1.pointAt(i).x, pGeom1.pointAt(i).y,
				    pGeom2.pointAt(j).x, pGeom2.pointAt(j).y);
				if (temp < result) {
					result = temp;
					if (dp1 != null) {
						dp1.x = pGeom1.pointAt(i).x;
						dp1.y = pGeom1.pointAt(i).y;
					}
					if (dp2 != null) {
						dp2.x = pGeom2.pointAt(j).x;
						dp2.y = pGeom2.pointAt(j).y;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 点到polyline最短距离
	 * @param pGeom PointGeom
	 * @param lGeom LineGeom
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @return Point to Polyline distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getP2PolylineDistance(PointGeom pGeom, LineGeom lGeom, DoublePoint dp1, DoublePoint dp2) throws com.fentetix.unit.ArithmeticException {
		double mostShortDis = Double.MAX_VALUE;
		double tempDis;
		double[] tp2 = null;
		// Only dp2 needs a scratch array. The query point is already known here, so null is passed
		// for the helper's first output and dp1 is filled directly from point.
		if (dp2 != null) {
			tp2 = new double[2];
		}
		// Points are read from pointArray by index, up to getNumParts.
		int numPoints = pGeom.getNumParts();
		DoublePointArray dps = pGeom.pointArray;
		double[] point = new double[2];
		for (int i = 0; i < numPoints; i++) {
			point[0] = dps.pointAt(i).x;
			point[1] = dps.pointAt(i).y;
			tempDis = getsP2PolylineDistance(point, lGeom, null, tp2);
			if (tempDis < mostShortDis) {
				mostShortDis = tempDis;
				if (dp1 != null) {
					dp1.x = point[0];
					dp1.y = point[1];
				}
				if (dp2 != null) {
					dp2.x = tp2[0];
					dp2.y = tp2[1];
				}
			}
		}
		return mostShortDis;
	}

	/**
	 * point to region distance
	 * @param pGeom PointGeom
	 * @param rGeom1 RegionGeom
	 * @param dp1 DoublePoint
	 * @param dp2 DoublePoint
	 * @param precision double
	 * @return Point to Polygon distance
	 * @throws com.fentetix.unit.ArithmeticException
	 */
	public static double getP2PolygonDistance(PointGeom pGeom,
	                                          RegionGeom rGeom1, DoublePoint dp1,
	                                          DoublePoint dp2, double precision) throws
	    com.fentetix.unit.ArithmeticException {
		double result = 0.0;
		// Inside the region gives zero. Only dp1 goes to the containment test, and dp2 is left as
		// the caller passed it.
		if (Region.isInside(pGeom, rGeom1, dp1, precision)) {
			result = 0.0;
		}
		else {
			// Outside, the point's distance to the region is taken as its distance to the border
			// line, so the polyline method is reused.
			LineGeom border = rGeom1.getBorderLine();
			result = getP2PolylineDistance(pGeom, border, dp1, dp2);
		}
		return result;
	}

	/**
	 * point[x,y] to the parts of a LineGeom distance
	 * @param point double[]
	 * @param lGeom LineGeom
	 * @param dp1 double[]
	 * @param dp2 double[]
	 * @return Point P to polyline distance
	 */
	private static double getsP2PolylineDistance(double[] point, LineGeom lGeom,
	                                             double[] dp1, double[] dp2) {
		// With no parts the loop never runs, and Double.MAX_VALUE is returned with dp1 and dp2
		// unchanged.
		double mostShortDis = Double.MAX_VALUE;
		double tempDis = 0.0;
		double[] tp1 = null;
		double[] tp2 = null;
		if (dp1 != null) {
			tp1 = new double[2];
		}
		if (dp2 != null) {
			tp2 = new double[2];
		}

		int numParts = lGeom.getNumParts();
		// pointArrayArr holds one DoublePointArray per part; only the first numParts entries are
		// read.
		DoublePointArray parts[] = lGeom.pointArrayArr;
		for (int i = 0; i < numParts; i++) {
			// Each part is flattened into x,y pairs and measured separately, so no segment joins
			// the end of one part to the start of the next.
			double[] ordinates = parts[i].toDoubleArray();
			tempDis = getsP2sPolylineDistance2(point, ordinates, tp1, tp2);
			if (tempDis < mostShortDis) {
				mostShortDis = tempDis;
				if (dp1 != null) {
					dp1[0] = tp1[0];
					dp1[1] = tp1[1];
				}
				if (dp2 != null) {
					dp2[0] = tp2[0];
					dp2[1] = tp2[1];
				}
			}
		}
		return mostShortDis;
	}

	/**
	 * Min distance between a point and a line string,
	 *
	 * <pre>
	 * 1.=&gt;  (LineString) point-&gt;vertex
	 * 2.=&gt;  (Segment)    point-&gt;line
	 * </pre>
	 *
	 * @param p  point ordinates
	 * @param ordinates  line string ordinates
	 * @param dp1 point ordinates
	 * @param dp2 point ordinates
	 * @return the point-line space distance
	 */
	private static double getsP2sPolylineDistance(double[] p,
	                                              double[] ordinates,
	                                              double[] dp1, double[] dp2) {
		// Unlike getsP2sPolylineDistance2, this calls getP2LineDistance, and so DistanceMer, once
		// per segment rather than once at the end.
		double mostShortDis = Double.MAX_VALUE;
		double tempDis = 0.0;
		double[] tp1 = null;
		double[] tp2 = null;
		//每个线段有2个端点
		double[] xd = new double[4];
		if (dp1 != null) {
			tp1 = new double[2];
		}
		if (dp2 != null) {
			tp2 = new double[2];
		}
		// n points give n-1 segments. A single point gives none, so Double.MAX_VALUE returns and
		// the outputs are not written.
		int numSegments = ordinates.length / 2 -1;
		for (int i = 0; i < numSegments; i++) {
			// Consecutive segments share a vertex: segment i uses points i and i+1, e.g. i=1 reads
			// ordinates[2] through ordinates[5].
			xd[0] = ordinates[2 * i];
			xd[1] = ordinates[2 * i + 1];
			xd[2] = ordinates[2 * i + 2];
			xd[3] = ordinates[2 * i + 3];
			tempDis = getP2LineDistance(p, xd, tp1, tp2);
			if (tempDis < mostShortDis) {
				mostShortDis = tempDis;
				if (dp1 != null) {
					dp1[0] = tp1[0];
					dp1[1] = tp1[1];
				}
				if (dp2 != null) {
					dp2[0] = tp2[0];
					dp2[1] = tp2[1];
				}
			}
		}
		return mostShortDis;
	}

	/**
	 * Min distance between a point and segment
	 *
	 * <pre>
	 * Notes :
	 * 1.= (Segment)    point-&gt;vertex
	 * 2.= (Segment)    point-&gt;line
	 * </pre>
	 *
	 * @param p
	 *            the point ordinates
	 * @param xd
	 *            the segment ordinates {x1,y1,x2,y2}
	 * @param dp1
	 *            the point ordinates
	 * @param dp2
	 *            the point ordinates
	 * @return the point-line space distance
	 */
	private static double getP2LineDistance(double[] p, double[] xd, double[] dp1, double[] dp2) {
		double distance = 0.0;
		// deltaES is the segment vector from start to end, and deltaPS the vector from the start
		// to the point.
		double deltaESX = xd[2] - xd[0];
		double deltaESY = xd[3] - xd[1];
		double deltaPSX = p[0] - xd[0];
		double deltaPSY = p[1] - xd[1];
		double[] footPerpendicular = new double[2];
		double factor = Math.sqrt(deltaESX * deltaESX + deltaESY * deltaESY);
		// A zero-length segment degenerates to its start point, which also avoids dividing by zero
		// below.
		if (factor == 0.0) {
			footPerpendicular[0] = xd[0];
			footPerpendicular[1] = xd[1];
		} else {
			double lineSin = deltaESY / factor;
			double lineCos = deltaESX / factor;
			// r is the signed length of the point's projection onto the segment direction; rr
			// works out to factor, the segment length, so it is positive in this branch. Example:
			// segment (0,0)-(4,0) and point (2,3) give r=2 and rr=4, so the foot is (2,0).
			double r = deltaPSX * lineCos + deltaPSY * lineSin;
			double rr = deltaESX * lineCos + deltaESY * lineSin;
			// A projection behind the start point clamps the foot to the start; e.g. point (-1,2)
			// on that segment gives r=-1 and foot (0,0).
			if ((r < 0 && rr > 0) || (r > 0 && rr < 0)) { //反向
				footPerpendicular[0] = xd[0];
				footPerpendicular[1] = xd[1];
			} else if ((!(rr <= 0) && !(r <= rr)) || (!(rr >= 0) && !(r >= rr))) { //没有垂点
				footPerpendicular[0] = xd[2];
				footPerpendicular[1] = xd[3];
			} else {
				footPerpendicular[0] = r * lineCos + xd[0];
				footPerpendicular[1] = r * lineSin + xd[1];
			}
		}
		// The returned value comes from DistanceMer on the point and the chosen foot, not from r.
		distance = Convertor_LL_Mer.DistanceMer(p[0], p[1],
			footPerpendicular[0], footPerpendicular[1]);
		// dp1 receives the query point and dp2 the foot, whichever case chose it.
		if (dp1 != null) {
			dp1[0] = p[0];
			dp1[1] = p[1];
		}
		if (dp2 != null) {
			dp2[0] = footPerpendicular[0];
			dp2[1] = footPerpendicular[1];
		}
		return distance;
	}

	/**
	 * square of the distance point to point
	 *
	 * @param p1 point ordinates
	 * @param p2 point ordinates
	 * @return square of the distance point to point
	 */
	public static double getSquareDistancePoint2Point(double[] p1, double[] p2) {
		// No square root is taken, which keeps comparisons cheap and preserves ordering; e.g.
		// (0,0) and (3,4) give 25.
		double disX = 0.0;
		double disY = 0.0;
		disX = p1[0] - p2[0];
		disY = p1[1] - p2[1];
		return disX * disX + disY * disY;
	}

	/**
	 * calculate foot of perpendicular.
	 *
	 * @param p point ordinates
	 * @param sp start point ordinates
	 * @param ep end point ordinates
	 * @param footPoint foot of perpendicular
	 */
	public static void getFootOfPerpendicular(double[] p, double[] sp,
	                                          double[] ep,
	                                          double[] footPoint) {
		// r is the dot product of (p - sp) with the segment vector. Its sign, and its size against
		// the squared length, decide where the foot lies without any square root.
		double disX = ep[0] - sp[0];
		double disY = ep[1] - sp[1];
		double r = (p[0] - sp[0]) * disX + (p[1] - sp[1]) * disY;
		//foot of perpendicular is start point.
		if (r < 0) {
			footPoint[0] = sp[0];
			footPoint[1] = sp[1];
		} else {
			// A zero-length segment gives r = 0 and squareDisLine = 0, so the end-point branch is
			// taken and the division below is never reached.
			double squareDisLine = disX * disX + disY * disY;
			if (r >= squareDisLine) {
				//foot of perpendicular is end point.
				footPoint[0] = ep[0];
				footPoint[1] = ep[1];
			} else {
				//compute foot of perpendicular
				double proportion = r / squareDisLine;
				// Example: sp (0,0), ep (4,0) and p (2,3) give r=8, squared length 16 and
				// proportion 0.5, so the foot is (2,0).
				footPoint[0] = sp[0] + disX * proportion;
				footPoint[1] = sp[1] + disY * proportion;
			}
		}
	}

	/**
	 * Improved version of point line distance, working on squared distances.
	 *
	 * <pre>
	 * Notes :
	 * 1.=  point-&gt;vertex
	 * 2.=  point-&gt;Segand
	 * 3.=  point-&gt;line
	 * </pre>
	 *
	 * @param p point ordinates
	 * @param ordinates line string ordinates
	 * @param dp1 point ordinate
	 * @param dp2 point ordinate
	 * @return distanceOfSegment point to the Segment distance
	 */
	public static double getsP2sPolylineDistance2(double[] p,
	                                              double[] ordinates,
	                                              double[] dp1, double[] dp2) {
		// Starts at Double.MAX_VALUE so the first segment becomes the nearest.
		double distanceOfSegment = Double.MAX_VALUE;
		double[] sp = new double[2];
		double[] ep = new double[2];
		double[] footPoint = new double[2];
		double squareDisSp2Point = 0.0;
		double squareDisEp2Point = 0.0;
		double squareDisOfLine = 0.0;
		double temp = 0.0;
		double distance = 0.0;
		int nearestSegment = 0;
		// isPointOfLine starts true, so a string with one point, which has no segments, takes its
		// foot from the first vertex. An empty array fails on the first read below.
		boolean isPointOfLine = true;
		boolean isPointOfLineTemp = false;
		sp[0] = ordinates[0];
		sp[1] = ordinates[1];
		// Squared distance from the current segment start, carried forward so each vertex is
		// measured only once.
		squareDisSp2Point = getSquareDistancePoint2Point(sp, p);
		int numLines = (ordinates.length / 2)-1;
		for (int i = 0; i < numLines; i++) {
			ep[0] = ordinates[2 * i + 2];
			ep[1] = ordinates[2 * i + 3];
			squareDisEp2Point = getSquareDistancePoint2Point(ep, p);
			squareDisOfLine = getSquareDistancePoint2Point(sp, ep);
			// With t the projection parameter along the segment, temp equals (2t - 1) times the
			// squared length. So temp >= L² means t >= 1 and temp <= -L² means t <= 0, with no
			// square root or division in the test.
			temp = squareDisSp2Point - squareDisEp2Point;
			int vertexOffset = 0;
			// Zero-length segments land here, since temp and squareDisOfLine are both 0, which
			// keeps the division below safe.
			if (temp >= squareDisOfLine) { //end point is nearest
				distance = squareDisEp2Point;
				vertexOffset = 1;
				isPointOfLineTemp = true;
			} else if (temp <= -1 * squareDisOfLine) { //start point is nearest
				distance = squareDisSp2Point;
				vertexOffset = 0;
				isPointOfLineTemp = true;
			} else { //foot of perpendicular lies inside the segment
				// temp plus L² equals twice the dot product, so this is the squared start distance
				// minus the squared projection length, i.e. the squared perpendicular distance.
				// Example: start (0,0), end (4,0), point (2,3): 13 and 13 give temp 0, then 16,
				// and 13 - 256/64 = 9, a distance of 3.
				temp = temp + squareDisOfLine;
				distance = squareDisSp2Point - temp * temp / (4 * squareDisOfLine);
				vertexOffset = 0;
				isPointOfLineTemp = false;
			}
			//to query next line,we need update first(sp) of the line
			squareDisSp2Point = squareDisEp2Point;
			sp[0] = ep[0];
			sp[1] = ep[1];
			// Strict comparison keeps the earliest segment on ties.
			if (distance < distanceOfSegment) { //get distanceOfSegment
				distanceOfSegment = distance;
				// With vertexOffset 1 the index names the end vertex i+1, which the vertex branch
				// below reads as ordinates[2*nearestSegment].
				nearestSegment = i + vertexOffset;
				isPointOfLine = isPointOfLineTemp;
			}
		}
		// Only the winning location is turned into coordinates; the vertex case reads the vertex
		// index stored in nearestSegment.
		if (isPointOfLine) { //if point is near to a vertex.
			footPoint[0] = ordinates[2 * nearestSegment];
			footPoint[1] = ordinates[2 * nearestSegment + 1];
		} else { //point is near to a line that has a length.
			// Here nearestSegment is a segment index, so its start and end sit at 2*i and 2*i+2.
			sp[0] = ordinates[2 * nearestSegment ];
			sp[1] = ordinates[2 * nearestSegment + 1];
			ep[0] = ordinates[2 * nearestSegment +2];
			ep[1] = ordinates[2 * nearestSegment + 3];
			// getFootOfPerpendicular clamps to the ends again, so the foot lies on the segment.
			getFootOfPerpendicular(p, sp, ep, footPoint);
		}
		// The squared value only chose the nearest location; the returned distance is DistanceMer
		// between the point and that foot, called once per search.
		distanceOfSegment = Convertor_LL_Mer.DistanceMer(p[0], p[1],
			footPoint[0], footPoint[1]);
		if (dp1 != null) {
			dp1[0] = p[0];
			dp1[1] = p[1];
		}
		if (dp2 != null) {
			dp2[0] = footPoint[0];
			dp2[1] = footPoint[1];
		}
		return distanceOfSegment;
	}

	/**
	 * test whether the new method works ok compare to the old one
	 */
	public static void main(String[] args) {
		// Sample line string for the timing comparison, read as consecutive x,y pairs.
		double[] coord1 = {12964872.7140760,
			4836985.096376,
			12964888.46372900,
			4836971.405165,
			12964888.46372900,
			4836971.405165,
			12964900.84704400,
			4836960.723231,
			12964900.84704400,
			4836960.723231,
			12964921.60612900,
			4836942.846934,
			12964921.60612900,
			4836942.846934,
			12964940.84234600,
			4836926.843962,
			12964940.84234600,
			4836926.843962,
			12965059.54583700,
			4836826.222532,
			12965115.53124400,
			4836778.950987,
			12965122.34407100,
			4836773.032080,
			12965122.34407100,
			4836773.032080,
			12965135.96972500,
			4836761.792134,
			12965135.96972500,
			4836761.792134,
			12965140.97915700,
			4836757.029107,
			12965229.22530400,
			4836682.634218,
			12965229.22530400,
			4836682.634218,
			12965256.11593300,
			4836659.436883,
			12965256.11593300,
			4836659.436883,
			12965305.60911700,
			4836619.080695,
			12965305.60911700,
			4836619.080695,
			12965428.24000200,
			4836512.679860,
			12965428.24000200,
			4836512.679860,
			12965475.04813100,
			4836471.725802,
			12965475.04813100,
			4836471.725802,
			12965523.29897600,
			4836429.775296,
			12965575.11653600,
			4836386.967842,
			12965575.11653600,
			4836386.967842,
			12965645.36880500,
			4836329.014363,
			12965645.36880500,
			4836329.014363,
			12965673.94260300,
			4836305.239088,
			12965673.94260300,
			4836305.239088,
			12965684.24199400,
			4836296.151472,
			12965684.24199400,
			4836296.151472,
			12965694.18070600,
			4836287.502294,
			12965694.18070600,
			4836287.502294,
			12965701.67481600,
			4836280.288002,
			12965701.67481600,
			4836280.288002,
			12965733.61495200,
			4836251.749700,
			12965733.61495200,
			4836251.749700,
			12965817.25242200,
			4836177.354811,
			12965838.81301500,
			4836158.183130,
			12965880.25103300,
			4836121.274656,
			12965882.69563600,
			4836119.102397,
			12965882.69563600,
			4836119.102397,
			12965936.55704500,
			4836071.531917,
			12965936.55704500,
			4836071.531917,
			12965946.69613400,
			4836062.444301,
			12965983.36517300,
			4836029.999919,
			12966047.80650100,
			4835972.763883,
			12966047.80650100,
			4835972.763883,
			12966104.51326700,
			4835921.725760,
			12966104.51326700,
			4835921.725760,
			12966140.14034500,
			4835890.736193,
			12966154.24690400,
			4835878.180935,
			12966154.24690400,
			4835878.180935,
			12966220.57177800,
			4835819.071575,
			12966220.57177800,
			4835819.071575,
			12966262.00979600,
			4835782.462035,
			12966256.43930800,
			4835798.205930,
			12966145.75090800,
			4835896.097090,
			12966109.12194400,
			4835928.680975,
			12966109.12194400,
			4835928.680975,
			12965736.30000700,
			4836260.578239,
			12965709.36930300,
			4836284.652449,
			12965699.75119400,
			4836293.461059,
			12965699.75119400,
			4836293.461059,
			12965689.25142600,
			4836301.950806,
			12965689.25142600,
			4836301.950806,
			12965678.63143100,
			4836310.898919,
			12965678.63143100,
			4836310.898919,
			12965528.86946400,
			4836435.435126,
			12965310.97922700,
			4836624.740525,
			12965261.72649600,
			4836666.691032,
			12965261.72649600,
			4836666.691032,
			12965233.79390500,
			4836690.187302,
			12965142.18142000,
			4836769.903229,
			12965129.15689800,
			4836782.458488,
			12965077.98054500,
			4836827.438200,
			12964908.34115400,
			4836969.571699,
			12964908.34115400,
			4836969.571699,
			12964895.91776300,
			4836980.094201,
			12964895.91776300,
			4836980.094201,
			12964880.16811000,
			4836993.944844,
			12965519.05097800,
			4836091.381183,
			12965626.33296500,
			4836197.742159,
			12965674.54373500,
			4836247.225821,
			12965674.54373500,
			4836247.225821,
			12965680.55505200,
			4836253.463593,
			12964853.83853800,
			4836962.476981,
			12964870.02902100,
			4836949.642717,
			12964870.02902100,
			4836949.642717,
			12964881.85127900,
			4836939.558652,
			12964881.85127900,
			4836939.558652,
			12964901.52832700,
			4836922.399799,
			12964901.52832700,
			4836922.399799,
			12964922.84846800,
			4836904.523502,
			12964922.84846800,
			4836904.523502,
			12965096.41525300,
			4836756.032658,
			12965110.04090700,
			4836744.633280,
			12965110.04090700,
			4836744.633280,
			12965119.21818600,
			4836736.562043,
			12965175.16351800,
			4836688.692628,
			12965210.59021800,
			4836658.719440,
			12965210.59021800,
			4836658.719440,
			12965236.03813100,
			4836635.502176,
			12965236.03813100,
			4836635.502176,
			12965283.84814600,
			4836593.551669,
			12965283.84814600,
			4836593.551669,
			12965406.47903100,
			4836488.167212,
			12965406.47903100,
			4836488.167212,
			12965456.85387500,
			4836445.339830,
			12965456.85387500,
			4836445.339830,
			12965556.04062100,
			4836359.844498,
			12965556.04062100,
			4836359.844498,
			12965560.40884500,
			4836356.396784,
			12965625.05055000,
			4836301.034073,
			12965625.05055000,
			4836301.034073,
			12965650.53853800,
			4836279.849565,
			12965650.53853800,
			4836279.849565,
			12965660.91808100,
			4836270.761949,
			12965660.91808100,
			4836270.761949,
			12965670.61634000,
			4836261.973268,
			12965670.61634000,
			4836261.973268,
			12965680.55505200,
			4836253.463593,
			12965680.55505200,
			4836253.463593,
			12965714.97986600,
			4836223.470475,
			12965714.97986600,
			4836223.470475,
			12965824.74653100,
			4836130.501775,
			12965866.18455000,
			4836091.421041,
			12965866.18455000,
			4836091.421041,
			12965914.43539500,
			4836047.597210,
			12965914.43539500,
			4836047.597210,
			12965948.41937900,
			4836017.305157,
			12966028.61036000,
			4835946.955851,
			12966028.61036000,
			4835946.955851,
			12966086.79991700,
			4835895.339788,
			12966086.79991700,
			4835895.339788,
			12966121.98616400,
			4835864.350221,
			12966135.49159200,
			4835852.671838,
			12966135.49159200,
			4835852.671838,
			12966201.93669300,
			4835793.841483,
			12966201.93669300,
			4835793.841483,
			12966241.93199400,
			4835759.244771,
			12966225.50105900,
			4835761.955112,
			12966081.42980600,
			4835887.368195,
			12965938.68104400,
			4836013.817586,
			12965907.98324700,
			4836040.761569,
			12965894.35759300,
			4836052.878390,
			12965860.61406200,
			4836083.588951,
			12965823.10343800,
			4836119.202042,
			12965709.40937800,
			4836217.810644,
			12965674.54373500,
			4836247.225821,
			12965664.60502200,
			4836256.014502,
			12965655.34759300,
			4836264.663681,
			12965645.96993700,
			4836273.751296,
			12965554.79828200,
			4836350.736953,
			12965551.35179300,
			4836353.905662,
			12965452.04482100,
			4836439.261491,
			12965401.79020300,
			4836481.929441,
			12965278.27765800,
			4836588.170844,
			12965230.90847300,
			4836628.965470,
			12965170.35446400,
			4836681.458408,
			12964916.07571600,
			4836896.392478,
			12964894.03421700,
			4836915.125720,
			12964875.63958400,
			4836931.726562,
			12964862.77536400,
			4836942.388568,
			12964848.02759700,
			4836955.501838
		};
		double[] coord2 = {1.243303715E7, 3.35967326E6, 1.24331395E7, 3.35968431E6, 1.243312884E7, 3.35958362E6, 1.243303715E7, 3.35967326E6};
		// p is the query point for both timed runs.
		double[] p = {12972442.806797, 4825901.792388};
		// Both runs write the query point into dpbymyversion and the nearest point into
		// dpbyreference; the second run overwrites them after the first run's output is printed.
		double[] dpbyreference = new double[2];
		double[] dpbymyversion = new double[2];
		double result = 0.0;
		try {
			double begin = System.currentTimeMillis();
			// 10,000 calls of the per-segment method are timed here, against 100,000 calls of the
			// squared-distance method below.
			for (int i = 0; i < 10000; i++) {
				result = getsP2sPolylineDistance(p, coord1, dpbymyversion, dpbyreference);
			}
			// Prints elapsed milliseconds, then the distance and nearest point from the last call.
			System.out.println((double) System.currentTimeMillis() - begin);
			System.out.println(result);
			System.out.println(dpbyreference[0] + "," + dpbyreference[1]);
			begin = System.currentTimeMillis();
			for (int i = 0; i < 100000; i++) {
				result = getsP2sPolylineDistance2(p, coord1, dpbymyversion, dpbyreference);
			}
			System.out.println((double) System.currentTimeMillis() - begin);
			System.out.println(result);
			System.out.println(dpbyreference[0] + "," + dpbyreference[1]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
