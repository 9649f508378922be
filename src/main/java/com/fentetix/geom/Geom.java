/*
 * Common contract for point, line and region geometries: a type code, a coordinate-system code, a
 * bounding rectangle, a flat node list and per-part point counts.
 */
package com.fentetix.geom;

import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoubleRect;

/**
 * 几何体接口
 */

public interface Geom {
	public final static int GTYPE_POINT = 1; // 点
	public final static int GTYPE_POLYLINE = 2; // 单条线
	public final static int GTYPE_POLYGON = 3; // 单个区
	public final static int GTYPE_OTHER = 4; // 其他

	/**
	 * Each multi-part code is its single-part code plus four.
	 */
	public final static int GTYPE_MULTIPOLYLINE = 6; // 多条线
	public final static int GTYPE_MULTIPOINT = 5; // 多点
	public final static int GTYPE_MULTIPOLYGON = 7; // 多区

	// operations
	public int getGeomType();

	public int getCoordSys();

	public DoubleRect getBound();

	public DoublePoint[] getNodes();

	public int getNumParts(); // 几何组成部分数量, 如: 多点为点的数量

	public int getNumPoints(int k); // 几何组成部分k中点的数量
}
