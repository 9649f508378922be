/*
 * Holds one or more points in a single DoublePointArray behind the Geom contract, treating each
 * point as its own part. Constructors take a flat ordinate array, whose length is halved to get
 * the point count, or a ready point array, with an optional bound. More than one point selects
 * GTYPE_MULTIPOINT. Otherwise the type is GTYPE_POINT.
 */
package com.fentetix.geom;

import com.fentetix.util2.CoordSystem;
import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoublePointArray;
import com.fentetix.util2.DoubleRect;

import java.io.Serializable;

/**
 * 点几何体
 */
public class PointGeom implements Geom, Serializable {
	private static final long serialVersionUID = 2L;
	public DoublePointArray pointArray;
	private int geomType;
	private int numPoints;
	private DoubleRect bound;
	private int coordSys;

	/**
	 * The empty geometry is still typed GTYPE_POINT, unlike the empty line and region, which use
	 * GTYPE_OTHER.
	 */
	public PointGeom() { // default null Point
		geomType = Geom.GTYPE_POINT;
		pointArray = new DoublePointArray();
		numPoints = 0;
		bound = new DoubleRect();
		coordSys = CoordSystem.MERCATOR_NONEARTH;
	}

	public PointGeom(double[] ordinates, int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			// Integer division rounds odd lengths down; for example, five values give two points
			// and GTYPE_MULTIPOINT.
			numPoints = ordinates.length / 2;
			pointArray = new DoublePointArray(ordinates);
			if (ordinates.length / 2 > 1) {
				geomType = Geom.GTYPE_MULTIPOINT;
			} else {
				geomType = Geom.GTYPE_POINT;
			}
			bound = DoubleRect.partBound(pointArray, numPoints);
		}
	}

	public PointGeom(double[] ordinates, DoubleRect bound, int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			numPoints = ordinates.length / 2;
			pointArray = new DoublePointArray(ordinates);
			if (ordinates.length / 2 > 1) {
				geomType = Geom.GTYPE_MULTIPOINT;
			} else {
				geomType = Geom.GTYPE_POINT;
			}

			// The bound is stored only when ordinates is non-null.
			this.bound = bound;
		}
	}

	public PointGeom(DoublePointArray pointArray, DoubleRect bound,
			int coordSys) {
		this.coordSys = coordSys;
		if (pointArray != null) {
			numPoints = pointArray.getPointsNum();
			this.pointArray = pointArray;
			if (numPoints > 1) {
				geomType = Geom.GTYPE_MULTIPOINT;
			} else {
				geomType = Geom.GTYPE_POINT;
			}
			this.bound = bound;
		}

	}

	public PointGeom(DoublePointArray pointArray, int coordSys) {
		this.coordSys = coordSys;
		if (pointArray != null) {
			numPoints = pointArray.getPointsNum();
			this.pointArray = pointArray;
			if (numPoints > 1) {
				geomType = Geom.GTYPE_MULTIPOINT;
			} else {
				geomType = Geom.GTYPE_POINT;
			}
			bound = DoubleRect.partBound(pointArray, numPoints);
		}

	}

	@Override
	public DoubleRect getBound() {
		return bound;
	}

	@Override
	public int getCoordSys() {
		return coordSys;
	}

	@Override
	public int getGeomType() {
		return geomType;
	}

	@Override
	public DoublePoint[] getNodes() {
		// Returns the backing array itself, so changes to the result change this geometry.
		return pointArray.pointArr;
	}

	@Override
	public int getNumParts() {
		// Each point counts as one part, which is why getNumPoints answers 1 for any part index.
		return numPoints;
	}

	@Override
	public int getNumPoints(int part) {
		return 1;
	}

	public DoublePoint firstPoint() {
		return pointArray.firstPoint();
	}

	public DoublePoint lastPoint() {
		return pointArray.lastPoint();
	}

	public DoublePoint pointAt(int i) {
		return pointArray.pointAt(i);
	}

	/**
	 * Points have nothing to simplify, so the tolerance is ignored and this same object is
	 * returned.
	 */
	public Geom simplify(double tol) {
		return this;
	}

}
