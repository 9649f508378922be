package com.fentetix.util2;

import com.fentetix.util.UtilGeom;

/**
 * One side of the clip rectangle, directed so that Clipper walks the rectangle clockwise: the
 * inside lies to the right of the edge.
 */
class Edge {
	private final double x1, y1, x2, y2;

	Edge(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * A point on the edge's line counts as inside.
	 */
	boolean inside(DoublePoint p) {
		return side(p) <= 0;
	}

	/**
	 * Where the segment p-q crosses the edge's line; p and q lie on opposite sides of it.
	 */
	DoublePoint intersect(DoublePoint p, DoublePoint q) {
		double dp = side(p);
		double t = dp / (dp - side(q));
		return new DoublePoint(p.x + t * (q.x - p.x), p.y + t * (q.y - p.y));
	}

	/**
	 * Cross product of the edge and the vector from its start to p: negative right of the edge,
	 * zero on its line.
	 */
	private double side(DoublePoint p) {
		return UtilGeom.multiply(x2, y2, p.x, p.y, x1, y1);
	}
}
