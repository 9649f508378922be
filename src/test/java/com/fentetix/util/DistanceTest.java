/*
 * Checks Distance.getDistance for each pairing of point, line and region geoms, and the Line,
 * Region and UtilGeom helpers beside it. All geoms are in Mercator metres near the equator, so
 * expected distances equal coordinate differences. getDistance returns the shortest distance and
 * writes each geom's nearest point into the DoublePoint in the same argument position; either
 * output may be null. Touching, crossing or containment gives 0.
 */
package com.fentetix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentetix.coordsys.Convertor_LL_Mer;
import com.fentetix.geom.Geom;
import com.fentetix.geom.LineGeom;
import com.fentetix.geom.PointGeom;
import com.fentetix.geom.RegionGeom;
import com.fentetix.unit.Line;
import com.fentetix.unit.Region;
import com.fentetix.util2.CoordSystem;
import com.fentetix.util2.DoublePoint;

import org.junit.Test;

/**
 * Points near the equator, where Mercator metres and ground metres agree.
 */
public class DistanceTest {
	private static final int MER = CoordSystem.MERCATOR_NONEARTH;
	/**
	 * WGS84 equatorial radius in metres, used to turn a latitude into a Mercator y.
	 */
	private static final double R = 6378137;

	/**
	 * Each x,y pair becomes its own part, so one point geom can hold several points.
	 */
	private static PointGeom point(double... xy) {
		return new PointGeom(xy, MER);
	}

	private static LineGeom line(double... xy) {
		return new LineGeom(new double[][] { xy }, MER);
	}

	private static RegionGeom box(double x1, double y1, double x2, double y2) {
		// A closed ring: the four corners, with the first repeated at the end.
		return new RegionGeom(new double[][] { { x1, y1, x2, y1, x2, y2, x1, y2, x1, y1 } }, MER);
	}

	private static double dist(Geom a, Geom b, DoublePoint dp1, DoublePoint dp2) throws Exception {
		// The precision argument is fixed at 0.001 for every case here.
		return Distance.getDistance(a, b, dp1, dp2, 0.001);
	}

	private static void assertPoint(double x, double y, DoublePoint p) {
		assertEquals(x, p.x, 1e-6);
		assertEquals(y, p.y, 1e-6);
	}

	@Test
	public void distanceMerIsGroundDistance() {
		assertEquals(111319.49, Convertor_LL_Mer.DistanceMer(0, 0, 111319.49, 0), 1e-6);
		// y60 = R·ln(tan 75°) is the Mercator y of latitude 60°. There the scale factor cos 60° =
		// 0.5 turns 1000 Mercator metres into 500 ground metres.
		double y60 = R * Math.log(Math.tan(Math.toRadians(75)));
		assertEquals(500, Convertor_LL_Mer.DistanceMer(12000000, y60, 12001000, y60), 1e-3);
		assertEquals(1000, Convertor_LL_Mer.DistanceMer(0, 0, 0, 1000), 1e-3);
	}

	@Test
	public void pointToPoint() throws Exception {
		DoublePoint dp1 = new DoublePoint(0, 0), dp2 = new DoublePoint(0, 0);
		// The second geom has parts (3000,0) and (1000,0); the nearer part is picked and written
		// to dp2.
		assertEquals(1000, dist(point(0, 0), point(3000, 0, 1000, 0), dp1, dp2), 1e-3);
		assertPoint(0, 0, dp1);
		assertPoint(1000, 0, dp2);
	}

	@Test
	public void pointToLine() throws Exception {
		DoublePoint dp1 = new DoublePoint(9, 9), dp2 = new DoublePoint(9, 9);
		// The nearest point on the line is the perpendicular foot (300,0).
		assertEquals(1000, dist(point(300, 1000), line(-500, 0, 500, 0), dp1, dp2), 1e-3);
		assertPoint(300, 1000, dp1);
		assertPoint(300, 0, dp2);
		// line first: each output point stays with its own geom
		assertEquals(1000, dist(line(-500, 0, 500, 0), point(300, 1000), dp1, dp2), 1e-3);
		assertPoint(300, 0, dp1);
		assertPoint(300, 1000, dp2);
		// an open line has no edge from its last node back to its first
		assertEquals(1000, dist(point(0, 1000), line(0, 0, 1000, 0, 1000, 1000), null, null), 1e-3);
	}

	@Test
	public void pointToRegion() throws Exception {
		DoublePoint dp1 = new DoublePoint(9, 9), dp2 = new DoublePoint(9, 9);
		// A point inside the region is at distance 0 and is itself the nearest point; dp2 may be
		// null.
		assertEquals(0, dist(point(0, 0), box(-500, -500, 500, 1000), dp1, null), 0);
		assertPoint(0, 0, dp1);
		assertEquals(1000, dist(box(-500, -500, 500, 1000), point(0, 2000), dp1, dp2), 1e-3);
		// With the region first, its nearest point (0,1000) on the top edge goes to dp1.
		assertPoint(0, 1000, dp1);
		assertPoint(0, 2000, dp2);
	}

	@Test
	public void lineToLine() throws Exception {
		DoublePoint dp1 = new DoublePoint(9, 9), dp2 = new DoublePoint(9, 9);
		// The lines cross at (100,0), which both outputs receive.
		assertEquals(0, dist(line(-500, 0, 500, 0), line(100, -500, 100, 500), dp1, dp2), 0);
		assertPoint(100, 0, dp1);
		assertPoint(100, 0, dp2);
		// The nearest pair is the second line's start (-200,1000) and its foot (-200,0) on the
		// first line.
		assertEquals(1000, dist(line(-500, 0, 500, 0), line(-200, 1000, 200, 1500), dp1, dp2), 1e-3);
		assertPoint(-200, 0, dp1);
		assertPoint(-200, 1000, dp2);
	}

	@Test
	public void lineToRegion() throws Exception {
		RegionGeom r = box(-500, -500, 500, 500);
		// A line wholly inside the region crosses no edge yet still gives 0, as does a line
		// leaving it. The last line's nearest end (-100,1500) lies 1000 above the edge y = 500.
		assertEquals(0, dist(line(-100, 0, 100, 0), r, null, null), 0);
		assertEquals(0, dist(r, line(0, 0, 0, 3000), null, null), 0);
		assertEquals(1000, dist(line(-100, 1500, 100, 1600), r, null, null), 1e-3);
	}

	@Test
	public void regionToRegion() throws Exception {
		RegionGeom r = box(-500, -500, 500, 500);
		// Covers containment in either order, a corner overlap, a gap of 1000 between x = 500 and
		// x = 1500, and a null first geom, which gives 0.
		assertEquals(0, dist(r, box(-100, -100, 100, 100), null, null), 0);
		assertEquals(0, dist(box(-100, -100, 100, 100), r, null, null), 0);
		assertEquals(0, dist(r, box(400, 400, 900, 900), null, null), 0);
		assertEquals(1000, dist(r, box(1500, -100, 1600, 100), null, null), 1e-3);
		assertEquals(0, dist(null, r, null, null), 0);
	}

	@Test
	public void precisionIsTheTouchingDistance() {
		DoublePoint dp = new DoublePoint(9, 9);
		// The second segment starts 0.5 above the first. With precision 1 they count as meeting,
		// at (5,0) on the first segment; with 0.1 they do not.
		assertTrue(Line.isL2LIntersect(line(0, 0, 10, 0), line(5, 0.5, 5, 10), dp, 1));
		assertPoint(5, 0, dp);
		assertFalse(Line.isL2LIntersect(line(0, 0, 10, 0), line(5, 0.5, 5, 10), null, 0.1));
		// collinear overlapping segments meet at an end of the other
		assertTrue(Line.isL2LIntersect(line(0, 0, 10, 0), line(5, 0, 20, 0), dp, 0));
		assertPoint(5, 0, dp);
		RegionGeom r = box(0, 0, 10, 10);
		// The point part (10.5,5) is 0.5 outside the right edge. It counts as inside at precision
		// 1, where dp takes that point, but not at 0.1.
		assertTrue(Region.isInside(point(20, 20, 10.5, 5), r, dp, 1));
		assertPoint(10.5, 5, dp);
		assertFalse(Region.isInside(point(20, 20, 10.5, 5), r, null, 0.1));
		// The line's last segment runs to (11,5), 1 beyond the region, so the line is not inside
		// at 0.1.
		assertFalse(Region.isLineInside(line(1, 1, 5, 5, 11, 5), r, null, 0.1, 0));
		// A box sharing two edges with the region counts as inside, and dp takes its first vertex
		// (1,1).
		assertTrue(Region.isPolygonInside(box(1, 1, 10, 10), r, dp, 0, 0));
		assertPoint(1, 1, dp);
	}

	@Test
	public void getMBRStartsFromTheFirstPoint() {
		double[] mbr = new double[4];
		UtilGeom.getMBR(new double[] { 5, 7 }, new double[] { 6, 8 }, mbr);
		// Every input is above zero, so the minima 5 and 6 cannot come from a bound seeded at
		// zero.
		assertArrayEquals(new double[] { 5, 6, 7, 8 }, mbr, 0);
	}

	@Test
	public void utilGeomRegionRules() {
		double[] outer = { 0, 0, 10, 0, 10, 10, 0, 10, 0, 0 };
		double[] hole = { 3, 3, 6, 3, 6, 6, 3, 6, 3, 3 };
		// With the second ring acting as a hole, (1,1) is inside and (4,4), in the hole, is not.
		assertTrue(UtilGeom.isInRegion2(1, 1, new double[][] { outer, hole }));
		assertFalse(UtilGeom.isInRegion2(4, 4, new double[][] { outer, hole }));
		// A point on an edge, (10,5), counts as inside.
		assertTrue(UtilGeom.isInRegion_l(10, 5, outer));
		assertFalse(UtilGeom.isInRegion_l(11, 5, outer));
		// a ray through a vertex counts it once
		DoublePoint[] diamond = { new DoublePoint(0, 5), new DoublePoint(5, 0), new DoublePoint(10, 5), new DoublePoint(5, 10) };
		assertTrue(UtilGeom.isInRegion_dps(5, 5, diamond));
		assertFalse(UtilGeom.isInRegion_dps(-5, 5, diamond));
		// the ray reaches past rings that lie left of x = -1
		double[] origin = { -5, -5, 5, -5, 5, 5, -5, 5, -5, -5 };
		assertTrue(UtilGeom.isInRegion2(0, 0, new double[][] { origin }));
		assertTrue(UtilGeom.isInRegion_l(0, 0, origin));
		DoublePoint[] around = { new DoublePoint(-5, 0), new DoublePoint(0, -5), new DoublePoint(5, 0), new DoublePoint(0, 5) };
		assertTrue(UtilGeom.isInRegion_dps(0, 1, around));
		// The two diagonals of a square cross; the second pair of segments does not.
		assertTrue(UtilGeom.isCaseLine(0, 0, 10, 10, 0, 10, 10, 0));
		assertFalse(UtilGeom.isCaseLine(0, 0, 1, 1, 2, 2, 3, 0));
	}

	@Test
	public void utilGeomDistances() {
		double[] foot = new double[2];
		// getP2LineDis returns the squared distance. (1,2) has foot (1,0) at distance 2, giving 4.
		// (-1,2) lies before the segment start, so its nearest point (0,0) gives 1 + 4 = 5.
		assertEquals(4, UtilGeom.getP2LineDis(1, 2, 0, 0, 4, 0, foot), 1e-12);
		assertArrayEquals(new double[] { 1, 0 }, foot, 0);
		assertEquals(5, UtilGeom.getP2LineDis(-1, 2, 0, 0, 4, 0), 1e-12);
		DoublePoint[] tri = { new DoublePoint(0, 0), new DoublePoint(4, 0), new DoublePoint(0, 4) };
		// (3,3) is √2 from the edge x + y = 4, which squares to 2.
		assertEquals(2, UtilGeom.getP2PolyLineDis(3, 3, tri), 1e-12);
		assertEquals(4, UtilGeom.distance(3, 3, tri), 0);
		assertEquals(996, UtilGeom.distanceMerLL(0, 1000, tri), 1e-3);
		double[][] lines = { { 0, 0, 4, 0 }, { 0, 10, 4, 10 } };
		// The nearest is the upper segment, at foot (2,10) and squared distance 1.
		assertEquals(1, UtilGeom.getP2MultPolyDis(2, 9, lines, foot), 1e-12);
		assertArrayEquals(new double[] { 2, 10 }, foot, 0);
		// only segments within the radius window are measured
		assertEquals(Double.MAX_VALUE, UtilGeom.getP2MultPolyDis(2, 5, lines, foot, 2), 0);
		// Both segments lie 5 from (2,5), so radius 2 reaches neither while radius 5 gives 5
		// squared.
		assertEquals(25, UtilGeom.getP2MultPolyDis(2, 5, lines, foot, 5), 1e-12);
	}
}
