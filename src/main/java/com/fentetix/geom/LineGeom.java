/*
 * Holds one or more polylines, each part a DoublePointArray, behind the Geom contract.
 * Constructors take raw ordinates per part or ready point arrays, with an optional bound. They sum
 * part sizes into numNodes and pick the single or multi line type from the part count. getNodes,
 * pointAt and getNumNodes all treat the parts as one sequence in part order. RegionGeom builds its
 * border line through this class.
 */
package com.fentetix.geom;

import com.fentetix.util2.CoordSystem;
import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoublePointArray;
import com.fentetix.util2.DoubleRect;

import java.io.Serializable;

/**
 * 线几何体
 */

public class LineGeom implements Geom, Serializable {
	private static final long serialVersionUID = 1L;
	public DoublePointArray[] pointArrayArr; // part of line(s)
	private int geomType;
	private int numParts;
	private int numNodes;
	private DoubleRect bound;
	private int coordSys;

	/**
	 * An empty line has no parts and type GTYPE_OTHER; the zero-length part array lets getNodes
	 * and pointAt loop zero times.
	 */
	public LineGeom() { // default null Line
		pointArrayArr = new DoublePointArray[0];
		geomType = Geom.GTYPE_OTHER;
		numParts = 0;
		numNodes = 0;
		bound = new DoubleRect();
		coordSys = CoordSystem.MERCATOR_NONEARTH;
	}

	public LineGeom(double ordinates[][], DoubleRect bound, int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			numParts = ordinates.length;
			pointArrayArr = new DoublePointArray[numParts];

			for (int i = 0; i < numParts; i++) {
				pointArrayArr[i] = new DoublePointArray(ordinates[i]);
				numNodes += pointArrayArr[i].getPointsNum();
			}
			// Zero or one part both give GTYPE_POLYLINE, and two or more parts give
			// GTYPE_MULTIPOLYLINE.
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYLINE;
			} else {
				geomType = Geom.GTYPE_POLYLINE;
			}

		}
		this.bound = bound;
	}

	public LineGeom(double ordinates[][], int coordSys) {
		this.coordSys = coordSys;
		if (ordinates != null) {
			numParts = ordinates.length;
			pointArrayArr = new DoublePointArray[numParts];

			for (int i = 0; i < numParts; i++) {
				pointArrayArr[i] = new DoublePointArray(ordinates[i]);
				numNodes += pointArrayArr[i].getPointsNum();
			}
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYLINE;
			} else {
				geomType = Geom.GTYPE_POLYLINE;
			}
			bound = DoubleRect.partBound(pointArrayArr, numParts);
		}
	}

	public LineGeom(DoublePointArray[] pointArrayArr, DoubleRect bound,
			int coordSys) {

		this.coordSys = coordSys;
		if (pointArrayArr != null) {

			numParts = pointArrayArr.length;
			// Keeps the caller's array itself rather than a copy, so numNodes matches the part
			// sizes only as they were at construction.
			this.pointArrayArr = pointArrayArr;
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYLINE;
			} else {
				geomType = Geom.GTYPE_POLYLINE;
			}
			for (int i = 0; i < numParts; i++) {
				numNodes += this.pointArrayArr[i].getPointsNum();
			}

		}
		this.bound = bound;
	}

	public LineGeom(DoublePointArray[] pointArrayArr, int coordSys) {
		this.coordSys = coordSys;
		if (pointArrayArr != null) {

			numParts = pointArrayArr.length;
			this.pointArrayArr = pointArrayArr;
			if (numParts > 1) {
				geomType = Geom.GTYPE_MULTIPOLYLINE;
			} else {
				geomType = Geom.GTYPE_POLYLINE;
			}
			for (int i = 0; i < numParts; i++) {
				numNodes += this.pointArrayArr[i].getPointsNum();
			}
			bound = DoubleRect.partBound(pointArrayArr, numParts);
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
		// Concatenates each part's first getPointsNum points in part order, with k as the write
		// offset: parts of 3 and 4 points fill slots 0-2, then 3-6.
		DoublePoint[] pointArr = new DoublePoint[numNodes];
		int k = 0;
		for (int i = 0; i < numParts; i++) {
			System.arraycopy(partLine(i).pointArr, 0, pointArr, k, partLine(i)
					.getPointsNum());
			k += partLine(i).getPointsNum();
		}

		return pointArr;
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
	 * Maps a global node index to its part by subtracting each earlier part's size. With parts of
	 * 3 and 4 points, i=5 passes part 0 (i becomes 2) and returns point 2 of part 1. An index at
	 * or past the total returns null.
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
	 * An index past the last part returns null instead of throwing.
	 */
	public DoublePointArray partLine(int i) {
		if (i > pointArrayArr.length - 1) {
			return null;
		}
		return pointArrayArr[i];
	}
}
