package com.fentetix.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fentetix.geom.LineGeom;
import com.fentetix.geom.PointGeom;
import com.fentetix.geom.RegionGeom;

import org.junit.Test;

public class GeometryTest {
	private static final int MER = CoordSystem.MERCATOR_NONEARTH;

	private static double[] box(double x1, double y1, double x2, double y2) {
		// Corners in counterclockwise order, so the ring's signed area is positive.
		return new double[] { x1, y1, x2, y1, x2, y2, x1, y2, x1, y1 };
	}

	private static RegionGeom region(double[]... rings) {
		// The first ring is the outer boundary and later rings are holes.
		return new RegionGeom(rings, MER);
	}

	@Test
	public void areaSumsSignedRings() {
		assertEquals(20, Area.getRegionArea(region(box(0, 0, 4, 5))), 1e-9);
		// a clockwise inner ring is a hole
		double[] hole = { 1, 1, 1, 2, 2, 2, 2, 1, 1, 1 };
		// The hole runs clockwise around a 1×1 square, so the area is 20 − 1 = 19.
		assertEquals(19, Area.getRegionArea(region(box(0, 0, 4, 5), hole)), 1e-9);
	}

	@Test
	public void crossTellsPointsInRegions() {
		RegionGeom r = region(box(0, 0, 10, 10), box(3, 3, 6, 6));
		assertTrue(Cross.pointWithinRegion(new DoublePoint(1, 1), r));
		// A point in the hole and one beyond the outer ring are both outside.
		assertFalse(Cross.pointWithinRegion(new DoublePoint(4, 4), r));
		assertFalse(Cross.pointWithinRegion(new DoublePoint(11, 5), r));
		// border points count as inside
		assertTrue(Cross.pointWithinRegion(new DoublePoint(0, 5), r));
		assertTrue(Cross.pointWithinRegion(new DoublePoint(10, 10), r));
		assertTrue(Cross.pointWithinRegion(new DoublePoint(5, 10), r));
		// slanted edges: inside the diamond, and outside it but within its box
		RegionGeom diamond = region(new double[] { 0, 5, 5, 0, 10, 5, 5, 10, 0, 5 });
		// (1,1) lies inside the diamond's box but below its edge x + y = 5.
		assertTrue(Cross.pointWithinRegion(new DoublePoint(2, 5), diamond));
		assertFalse(Cross.pointWithinRegion(new DoublePoint(1, 1), diamond));
	}

	@Test
	public void clipperClipsPoints() {
		PointGeom g = new PointGeom(new double[] { 1, 1, 5, 5, 20, 20 }, MER);
		// Parts (1,1) and (5,5) are kept in input order and (20,20) is dropped. A rect holding no
		// point gives null rather than an empty geom.
		PointGeom c = Clipper.clipPoint(g, new DoubleRect(0, 0, 10, 10));
		assertEquals(2, c.getNumParts());
		assertEquals(5, c.pointAt(1).x, 0);
		assertNull(Clipper.clipPoint(g, new DoubleRect(30, 30, 40, 40)));
	}

	@Test
	public void clipperClipsLines() {
		LineGeom g = new LineGeom(new double[][] { { -5, 5, 5, 5, 15, 5 }, { 20, 20, 30, 30 } }, MER);
		// The first part is cut where it crosses x = 0 and x = 10, giving (0,5),(5,5),(10,5). The
		// second part lies wholly outside and is dropped, leaving one part.
		LineGeom c = Clipper.clipLine(g, new DoubleRect(0, 0, 10, 10));
		assertEquals(1, c.getNumParts());
		assertArrayEquals(new double[] { 0, 5, 5, 5, 10, 5 }, c.partLine(0).toDoubleArray(), 1e-9);
		// the input is left as it was
		assertEquals(-5, g.pointAt(0).x, 0);
		// a line leaving and entering again gives two parts
		LineGeom zig = new LineGeom(new double[][] { { 2, 2, 2, 20, 8, 20, 8, 2 } }, MER);
		// The line leaves through y = 10 on its way up and re-enters coming down at x = 8.
		assertEquals(2, Clipper.clipLine(zig, new DoubleRect(0, 0, 10, 10)).getNumParts());
		assertNull(Clipper.clipLine(g, new DoubleRect(40, 40, 50, 50)));
		// Clipping an empty LineGeom also gives null.
		assertNull(Clipper.clipLine(new LineGeom(), new DoubleRect(0, 0, 10, 10)));
	}

	@Test
	public void clipperClipsRegions() {
		RegionGeom c = Clipper.clipRegion(region(box(-5, -5, 5, 5)), new DoubleRect(0, 0, 10, 10));
		// The box clipped to the quarter 0..5 gives area 25. Math.abs leaves the orientation of
		// the output ring unchecked.
		assertEquals(25, Math.abs(Area.getRegionArea(c)), 1e-9);
		DoublePointArray ring = c.partRegion(0);
		assertEquals(ring.firstPoint().x, ring.lastPoint().x, 0);
		assertEquals(ring.firstPoint().y, ring.lastPoint().y, 0);
		// a triangle over a corner keeps the part inside
		RegionGeom t = region(new double[] { 5, 5, 15, 5, 5, 15, 5, 5 });
		// The hypotenuse x + y = 20 passes through (10,10), so the whole square 5..10 is kept,
		// with area 25.
		assertEquals(25, Math.abs(Area.getRegionArea(Clipper.clipRegion(t, new DoubleRect(0, 0, 10, 10)))), 1e-9);
		assertNull(Clipper.clipRegion(t, new DoubleRect(20, 20, 30, 30)));
	}

	@Test
	public void observerMeasures() {
		// A 3-4-5 triangle: distanceMer gives 5 and distanceMer2 its square.
		assertEquals(5, Observer.distanceMer(0, 0, 3, 4), 1e-12);
		assertEquals(25, Observer.distanceMer2(0, 0, 3, 4), 1e-12);
		// Segment lengths 5 and 7 sum to 12; distanceMerArr returns each segment's length
		// separately.
		assertEquals(12, Observer.distanceMer(new double[] { 0, 0, 3, 4, 3, 11 }), 1e-12);
		assertArrayEquals(new double[] { 5, 7 }, Observer.distanceMerArr(new double[] { 0, 0, 3, 4, 3, 11 }), 1e-12);
		// Angles are in degrees counterclockwise from +x, within 0 to 360, so (1,-1) gives 315
		// rather than -45.
		assertEquals(45, Observer.rotation(0, 0, 1, 1), 1e-9);
		assertEquals(135, Observer.rotation(0, 0, -1, 1), 1e-9);
		assertEquals(315, Observer.rotation(0, 0, 1, -1), 1e-9);
		assertEquals(270, Observer.rotation(0, 0, 0, -1), 1e-9);
		assertArrayEquals(new double[] { 3, 0 }, Observer.offsetXY(0, 0, 10, 0, 3, 10), 1e-12);
		assertEquals(6, Observer.sumArr(new double[] { 1, 2, 3 }), 0);
	}

	@Test
	public void observerPointInsideTests() {
		DoublePointArray ring = new DoublePointArray(box(0, 0, 10, 10));
		// The third argument may be null.
		assertTrue(Observer.isPointInside(new DoublePoint(5, 5), ring, null, 1e-6));
		assertFalse(Observer.isPointInside(new DoublePoint(15, 5), ring, null, 1e-6));
		// inside the box of an L-shaped ring but outside the ring
		double[] l = { 0, 0, 10, 0, 10, 4, 4, 4, 4, 10, 0, 10, 0, 0 };
		assertFalse(Observer.isPointInside(new double[] { 8, 8 }, l, null, 1e-6));
		// Given the L's box as the third argument, (2,8) in the upper arm is found inside.
		assertTrue(Observer.isPointInside(new double[] { 2, 8 }, l, new double[] { 0, 0, 10, 10 }, 1e-6));
		DoubleRect r = new DoubleRect(0, 0, 10, 10);
		// A rect lying on the outer rect's edges counts as inside; one reaching x = 11 does not.
		assertTrue(Observer.isRectInside(new DoubleRect(0, 2, 10, 3), r));
		assertFalse(Observer.isRectInside(new DoubleRect(5, 5, 11, 6), r));
	}

	@Test
	public void partBoundTakesTheFirstPoint() {
		DoubleRect b = new PointGeom(new double[] { 1, 2 }, MER).getBound();
		// A single point gives a bound of zero width and height.
		assertArrayEquals(new double[] { 1, 2, 1, 2 }, b.toDoubleArray(), 0);
		LineGeom open = new LineGeom(new double[][] { { 0, 9, 5, 5, 7, 6 } }, MER);
		// For (0,9),(5,5),(7,6) the bound is xmin 0, ymin 5, xmax 7, ymax 9.
		assertArrayEquals(new double[] { 0, 5, 7, 9 }, open.getBound().toDoubleArray(), 0);
		assertArrayEquals(new double[] { -1, 0, 5, 4 },
				DoubleRect.partBound(new double[] { -1, 4, 5, 0, 100, 100 }, 2).toDoubleArray(), 0);
		LineGeom parts = new LineGeom(new double[][] { { 0, 0, 1, 1 }, { -3, 2, 4, -1 } }, MER);
		// The bound spans every part.
		assertArrayEquals(new double[] { -3, -1, 4, 2 }, parts.getBound().toDoubleArray(), 0);
	}

	@Test
	public void doubleRectOperations() {
		DoubleRect a = new DoubleRect(0, 0, 10, 10);
		// Rects that only share the edge x = 10 have no intersection and give null.
		assertNull(a.intersect(new DoubleRect(10, 0, 20, 10)));
		assertArrayEquals(new double[] { 5, 5, 10, 10 }, a.intersect(new DoubleRect(5, 5, 20, 20)).toDoubleArray(), 0);
		DoubleRect[] rest = a.minus(new DoubleRect(2, 3, 5, 6));
		// The four remaining pieces come out in this order: the strip above the cut within its x
		// span, the full-height strip right of it, the strip below, and the full-height strip left
		// of it.
		assertArrayEquals(new double[] { 2, 6, 5, 10 }, rest[0].toDoubleArray(), 0);
		assertArrayEquals(new double[] { 5, 0, 10, 10 }, rest[1].toDoubleArray(), 0);
		assertArrayEquals(new double[] { 2, 0, 5, 3 }, rest[2].toDoubleArray(), 0);
		assertArrayEquals(new double[] { 0, 0, 2, 10 }, rest[3].toDoubleArray(), 0);
		// Subtracting a disjoint rect gives null.
		assertNull(a.minus(new DoubleRect(20, 20, 30, 30)));
		// union and enlarge are applied to copies of a. enlarge(2,1) widens by 2 on each side in x
		// and by 1 in y.
		assertArrayEquals(new double[] { -1, 0, 10, 12 }, new DoubleRect(a).union(new DoubleRect(-1, 2, 3, 12)).toDoubleArray(), 0);
		assertArrayEquals(new double[] { -2, -1, 12, 11 }, new DoubleRect(a).enlarge(2, 1).toDoubleArray(), 0);
	}
}
