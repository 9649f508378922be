/*
 * Holds one or more region parts as DoublePointArrays behind the Geom contract, in the same way as
 * LineGeom but with polygon type codes. Constructors take raw ordinates per part or ready point
 * arrays, with an optional bound. They sum part sizes into numNodes and pick GTYPE_POLYGON or
 * GTYPE_MULTIPOLYGON from the part count. getNodes and pointAt read the parts as one sequence in
 * part order. getBorderLine hands the same part arrays to a LineGeom, which computes its own
 * bound.
 */
package com.fentetix.geom;

import com.fentetix.util2.CoordSystem;
import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoublePointArray;
import com.fentetix.util2.DoubleRect;

import java.io.Serializable;

/**
 * 面几何体
 */

public class RegionGeom implements Geom, Serializable {
	private static final long serialVersionUID = 3L;
	public DoublePointArray[] pointArrayArr; // part of region(s)
	private int geomType;
	private int numParts;
	private int numNodes;
	private DoubleRect bound;
	private int coordSys;

	/**
	 * numParts is not set here and stays at its default of zero, matching the empty part array.
	 */
	public RegionGeom() { // null Region
		pointArrayArr = new DoublePointArray[0]; // empty array rather than null
		geomType = Geom.GTYPE_OTHER;
		numNodes = 0;
		bound = new DoubleRect();
		coordSys = CoordSystem.MERCATOR_NONEARTH;
	}

	public RegionGeom(double ordinates[][], DoubleRect bound, int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			numParts = ordinates.length;
			pointArrayArr = new DoublePointArray[numParts];

			for (int i = 0; i < numParts; i++) {
				pointArrayArr[i] = new DoublePointArray(ordinates[i]);
				numNodes += pointArrayArr[i].getPointsNum();
			}
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYGON;
			} else {
				geomType = Geom.GTYPE_POLYGON;
			}
			// The passed bound is stored without being checked against the points.
			this.bound = bound;
		}
	}

	public RegionGeom(double ordinates[][], int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			numParts = ordinates.length;
			pointArrayArr = new DoublePointArray[numParts];

			for (int i = 0; i < numParts; i++) {
				pointArrayArr[i] = new DoublePointArray(ordinates[i]);
				numNodes += pointArrayArr[i].getPointsNum();
			}
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYGON;
			} else {
				geomType = Geom.GTYPE_POLYGON;
			}
			bound = DoubleRect.partBound(pointArrayArr, numParts);
		}
	}

	public RegionGeom(DoublePointArray[] pointArrayArr, DoubleRect bound,
			int coordSys) {
		this.coordSys = coordSys;
		if (pointArrayArr != null) {
			numParts = pointArrayArr.length;
			// Keeps the caller's array itself, so numNodes reflects the part sizes only as they
			// were at construction.
			this.pointArrayArr = pointArrayArr;
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYGON;
			} else {
				geomType = Geom.GTYPE_POLYGON;
			}
			for (int i = 0; i < numParts; i++) {
				numNodes += this.pointArrayArr[i].getPointsNum();
			}
			this.bound = bound;
		}
	}

	public RegionGeom(DoublePointArray[] pointArrayArr, int coordSys) {
		this.coordSys = coordSys;
		if (pointArrayArr != null) {
			numParts = pointArrayArr.length;
			this.pointArrayArr = pointArrayArr;
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYGON;
			} else {
				geomType = Geom.GTYPE_POLYGON;
			}
			for (int i = 0; i < numParts; i++) {
				numNodes += this.pointArrayArr[i].getPointsNum();
			}
			bound = DoubleRect.partBound(this.pointArrayArr, numParts);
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
		// Fills slots part by part: parts of 4 and 5 points occupy slots 0-3, then 4-8.
		DoublePoint[] dps = new DoublePoint[numNodes];

		int k = 0;
		for (int i = 0; i < numParts; i++) {
			System.arraycopy(partRegion(i).pointArr, 0, dps, k, partRegion(i)
					.getPointsNum());
			k += partRegion(i).getPointsNum();
		}
		return dps;
	}

	@Override
	public int getNumParts() {
		return numParts;
	}

	@Override
	public int getNumPoints(int part) {
		return pointArrayArr[part].getPointsNum();
	}

	public int getNumNodes() {
		return numNodes;
	}

	/**
	 * Subtracts each part's size until the index fits. With parts of 4 and 5 points, i=6 becomes 2
	 * in part 1. Indexes at or beyond numNodes return null.
	 */
	public DoublePoint pointAt(int i) {

		int k;

		DoublePoint point = null;
		for (k = 0; k < this.getNumParts(); k++) {
			if (i < pointArrayArr[k].getPointsNum()) {
				point = pointArrayArr[k].pointAt(i);
				break;
			}
			i -= pointArrayArr[k].getPointsNum();
		}
		return point;

	}

	/**
	 * Indexes past the last part return null.
	 */
	public DoublePointArray partRegion(int i) {
		if (i > pointArrayArr.length - 1) {
			return null;
		}
		return pointArrayArr[i];
	}

	/**
	 * The line shares this region's part arrays without copying points, and its type becomes
	 * polyline or multipolyline from the same part count.
	 */
	public LineGeom getBorderLine() {
		return new LineGeom(pointArrayArr, coordSys);

	}

}
