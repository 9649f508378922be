/*
 * Planar geometry helpers: rectangle overlap, segment intersection by cross products,
 * point-on-segment tests, bounding boxes, point-in-polygon tests and point-to-vertex, segment and
 * polyline distances. The polygon tests share one scheme: a horizontal ray runs left from the
 * point to an x beyond every vertex, a point on an edge counts as inside at once, and an odd
 * crossing count means inside. Polygons come as parallel x/y arrays or DoublePoint arrays, which
 * close by wrapping the last vertex to the first, or as flat x,y arrays, which close only if the
 * first point is repeated. The segment and polyline distance methods return squared distances.
 */
package com.fentetix.util;

import com.fentetix.coordsys.Convertor_LL_Mer;
import com.fentetix.util2.DoublePoint;

public class UtilGeom {

    /**
     * 两个矩形相交
     *
     */
    public static boolean isInterset(double xMin, double yMin, double xMax,
            double yMax, double xtMin, double ytMin, double xtMax, double ytMax) {
        // Touching edges count as overlapping: [0,1]x[0,1] and [1,2]x[0,1] share x=1 and return
        // true.
        if (xMin > xtMax || xMax < xtMin || yMin > ytMax || yMax < ytMin) {
            return false;
        }
        return true;
    }

    /**
     * 两个直线段是否相交
     *
     */
    public static boolean isCaseLine(double x1, double y1, double x2,
            double y2, double x3, double y3, double x4, double y4) {
        // The first four tests reject segments whose bounding boxes don't overlap. Each
        // cross-product pair then checks that one segment's endpoints lie on opposite sides of, or
        // on, the line through the other, so touching or collinear overlapping segments return
        // true.
        return (Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
                && Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2)
                && multiply(x3, y3, x2, y2, x1, y1)
                        * multiply(x2, y2, x4, y4, x1, y1) >= 0 && multiply(x1,
                y1, x4, y4, x3, y3) * multiply(x4, y4, x2, y2, x3, y3) >= 0);
    }

    public static double multiply(double x1, double y1, double x2, double y2,
            double x0, double y0) {
        // Cross product of (x1-x0, y1-y0) and (x2-x0, y2-y0): positive for a counter-clockwise
        // turn, zero when collinear; (1,0),(0,1) about the origin gives 1.
        return (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
    }

    /**
     * 点是否在直线段上,这里有误差默认是10^-5
     *
     */
    public static boolean isOnline(double x, double y, double x1, double y1,
            double x2, double y2) {
        // The two products are non-positive only inside the segment's bounding box, tested
        // exactly; only the collinearity check uses the absolute 1e-5 tolerance, which does not
        // scale with segment length.
        if ((x - x1) * (x - x2) <= 0 && (y - y1) * (y - y2) <= 0
                && Math.abs(multiply(x1, y1, x2, y2, x, y)) < 0.00001)
            return true;
        return false;
    }

    /**
     * 求两个点之间的距离
     *
     */
    public static double getDist(double x1, double y1, double x2, double y2) {
        return Math.sqrt((y2 - y1) * (y2 - y1) + (x2 - x1) * (x2 - x1));
    }

    /**
     * 计算外接矩形范围 mbr[0]存最小x,mbr[1]存最小y,mbr[2]存最大x,mbr[3]存最大y
     *
     * @param x
     *            x坐标数组
     * @param y
     *            y坐标数组
     * @param mbr
     *            存放外接矩形
     */
    public static void getMBR(double x[], double y[], double[] mbr) {
        // With empty arrays the box stays inverted (min MAX_VALUE, max -MAX_VALUE); y must be at
        // least as long as x.
        double xMin = Double.MAX_VALUE, yMin = Double.MAX_VALUE;
        double xMax = -Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
        for (int i = 0; i < x.length; i++) {
            xMin = Math.min(xMin, x[i]);
            xMax = Math.max(xMax, x[i]);

            yMin = Math.min(yMin, y[i]);
            yMax = Math.max(yMax, y[i]);
        }
        mbr[0] = xMin;
        mbr[1] = yMin;
        mbr[2] = xMax;
        mbr[3] = yMax;
    }

    /**
     * Ring counts are summed before the parity test, so a point inside an outer ring and one hole
     * gets an even sum and is outside.
     */
    public static boolean isInRegion2(double dx, double dy, double cPoints[][]) {
        int iCot = 0;
        for (int i = 0; i < cPoints.length; i++) {
            double Points[] = cPoints[i];
            iCot += isInRegion_(dx, dy, Points);
        }
        return (iCot % 2 == 1);
    }

    /**
     * Each element must be a double[], otherwise the cast throws ClassCastException.
     */
    public static boolean isInRegion2(double dx, double dy, Object cPoints[]) {
        int iCot = 0;
        for (int i = 0; i < cPoints.length; i++) {
            double Points[] = (double[]) cPoints[i];
            iCot += isInRegion_(dx, dy, Points);
        }
        return (iCot % 2 == 1);
    }

    /**
     * Flat x,y array; the loop has no wraparound, so a closed ring must repeat its first point at
     * the end. Returns a crossing count for a horizontal ray from the point to x = -1, or further
     * left of every vertex, or 1 at once if the point lies on an edge.
     */
    public static int isInRegion_(double dx, double dy, double points[]) {
        int iCot = 0;
        // lx ends up one unit left of the smallest vertex x, or stays -1: x values 3,5 keep -1,
        // while -7 gives -8.
        double lx = -1, ly = dy, px, py, qx, qy;
        for (int i = 0; i < points.length; i += 2)
            lx = Math.min(lx, points[i] - 1);
        // The bound length-3 visits each consecutive vertex pair; an odd trailing value is
        // ignored.
        for (int i = 0; i < points.length - 3; i += 2) {
            px = points[i];
            py = points[i + 1];
            qx = points[i + 2];
            qy = points[i + 3];
            // Horizontal and zero-length edges are skipped unless the point lies on them, since
            // they never cross a horizontal ray in a single point.
            if ((Math.abs(py - qy) < 0.00001 || (px == qx && py == qy))
                    && !isOnline(dx, dy, px, py, qx, qy))
                continue;

            if (isOnline(dx, dy, px, py, qx, qy)) {
                return 1;
            } else if (isOnline(px, py, dx, dy, lx, ly)) {
                if (py > qy)
                    iCot++;
            } else if (isOnline(qx, qy, dx, dy, lx, ly)) {
                if (qy > py)
                    iCot++;
            } else if (isCaseLine(px, py, qx, qy, lx, ly, dx, dy))
                iCot++;
        }

        // The raw count is returned so that isInRegion2 can sum it over rings.
        return iCot;
    }

    /**
     * Same ray cast as isInRegion_, but it returns true on an edge and otherwise the parity of the
     * count.
     */
    public static boolean isInRegion_l(double dx, double dy, double points[]) {
        int iCot = 0;
        double lx = -1, ly = dy, px, py, qx, qy;
        for (int i = 0; i < points.length; i += 2)
            lx = Math.min(lx, points[i] - 1);
        for (int i = 0; i < points.length - 3; i += 2) {
            px = points[i];
            py = points[i + 1];
            qx = points[i + 2];
            qy = points[i + 3];
            if ((Math.abs(py - qy) < 0.00001 || (px == qx && py == qy))
                    && !isOnline(dx, dy, px, py, qx, qy))
                continue;

            if (isOnline(dx, dy, px, py, qx, qy)) {
                return true;
            } else if (isOnline(px, py, dx, dy, lx, ly)) {
                if (py > qy)
                    iCot++;
            } else if (isOnline(qx, qy, dx, dy, lx, ly)) {
                if (qy > py)
                    iCot++;
            } else if (isCaseLine(px, py, qx, qy, lx, ly, dx, dy))
                iCot++;
        }

        return (iCot % 2 == 1);
    }

    /**
     * 判断点(dx, dy)是否在多边形内 按逆时针存入(x,y)
     *
     * @param dx
     *            被判断点的x坐标
     * @param dy
     *            被判断点的y坐标
     * @param x
     *            多边形的x坐标数组
     * @param y
     *            多边形的y坐标数组
     * @return 在内部或边上返回true否则返回false
     */
    public static boolean isInRegion(double dx, double dy, double x[],
            double y[])
    {
        int iCot = 0;
        double[] mbr = new double[4];
        getMBR(x, y, mbr);
        // The early box check also lets the ray end at mbr[0]-1 without another scan for the
        // smallest x.
        if (dx < mbr[0] || dy < mbr[1] || dx > mbr[2] || dy > mbr[3])
            return false;

        double lx = mbr[0] - 1, ly = dy;
        int num = x.length;

        // The modulo closes the ring; a repeated closing point only adds a zero-length edge, which
        // is skipped.
        for (int i = 0; i < num; i++) {
            double px = x[i], py = y[i], qx = x[(i + 1) % num], qy = y[(i + 1)
                    % num];
            if ((Math.abs(py - qy) < 0.00001 || (px == qx && py == qy))
                    && !isOnline(dx, dy, px, py, qx, qy))
                continue;

            if (isOnline(dx, dy, px, py, qx, qy)) {
                return true;
            } else if (isOnline(px, py, dx, dy, lx, ly)) {
                if (py > qy)
                    iCot++;
            } else if (isOnline(qx, qy, dx, dy, lx, ly)) {
                if (qy > py)
                    iCot++;
            } else if (isCaseLine(px, py, qx, qy, lx, ly, dx, dy))
                iCot++;
        }

        return (iCot % 2 == 1);
    }

    /**
     * 判断点(dx, dy)是否在多边形内 按逆时针存入(x,y)
     *
     * @param dx
     *            被判断点的x坐标
     * @param dy
     *            被判断点的y坐标
     * @param dps
     *            多边形的点数据
     * @return 在内部或边上返回true否则返回false
     */
    public static boolean isInRegion_dps(double dx, double dy,
            DoublePoint[] dps)
    {
        int iCot = 0;

        int num = dps.length;

        // Unlike isInRegion there is no bounding-box check; lx is found as in isInRegion_.
        double lx = -1, ly = dy, px, py, qx, qy;
        for (int i = 0; i < num; i++)
            lx = Math.min(lx, dps[i].x - 1);
        for (int i = 0; i < num; i++) {
            px = dps[i].x;
            py = dps[i].y;
            qx = dps[(i + 1) % num].x;
            qy = dps[(i + 1) % num].y;

            if ((Math.abs(py - qy) < 0.00001 || (px == qx && py == qy))
                    && !isOnline(dx, dy, px, py, qx, qy))
                continue;

            if (isOnline(dx, dy, px, py, qx, qy)) {
                return true;
            } else if (isOnline(px, py, dx, dy, lx, ly)) {
                if (py > qy)
                    iCot++;
            } else if (isOnline(qx, qy, dx, dy, lx, ly)) {
                if (qy > py)
                    iCot++;
            } else if (isCaseLine(px, py, qx, qy, lx, ly, dx, dy))
                iCot++;
        }

        return (iCot % 2 == 1);
    }

    /**
     * 求出点到多边形的曼哈顿距离
     *
     */
    public static double distance(double x, double y, DoublePoint[] dps) {
        // Only vertices are compared, not edges: point (0,0) and vertex (3,-4) give 7. An empty
        // array gives Double.MAX_VALUE.
        double dis = Double.MAX_VALUE;
        double tempDis;

        for (int i = 0; i < dps.length; i++) {

            tempDis = Math.abs(x - dps[i].x) + Math.abs(y - dps[i].y);

            if (tempDis < dis)
                dis = tempDis;
        }

        return dis;
    }

    /**
     * 求出点到多边形的实际距离
     *
     */
    public static double distanceMerLL(double x, double y, DoublePoint[] dps) {
        double dis = Double.MAX_VALUE;
        double tempDis;

        for (int i = 0; i < dps.length; i++) {

            // Only vertices are measured, with Convertor_LL_Mer.DistanceMer; an empty array gives
            // Double.MAX_VALUE.
            tempDis = Convertor_LL_Mer.DistanceMer(x, y, dps[i].x, dps[i].y);

            if (tempDis < dis)
                dis = tempDis;
        }

        return dis;
    }

    /**
     * 点点到线段的距离
     *
     */
    public static double getP2LineDis(double x, double y, double XPa,
            double YPa, double XPb, double YPb) {
        double XAB = XPb - XPa;
        double YAB = YPb - YPa;
        double tempX = 0;
        double tempY = 0;
        // dot/abLength is the fraction of AB at the foot of the perpendicular, clamped to A at or
        // below 0 and to B at or above 1. A zero-length segment has dot 0, so it takes the first
        // branch and never divides by zero.
        double dot = (x - XPa) * XAB + (y - YPa) * YAB;
        double abLength = XAB * XAB + YAB * YAB;

        if (dot <= 0) {
            tempX = XPa;
            tempY = YPa;
        } else if (dot >= abLength) {
            tempX = XPb;
            tempY = YPb;
        } else {
            double k = dot / abLength;
            tempX = XPa + XAB * k;
            tempY = YPa + YAB * k;
        }
        // Squared distance: P(1,1), A(0,0), B(2,0) gives dot 2, abLength 4, k 0.5, foot (1,0) and
        // a result of 1.
        return (x - tempX) * (x - tempX) + (y - tempY) * (y - tempY);

    }

    /**
     * 点点到线段的距离
     *
     */
    public static double getP2LineDis(double x, double y, double XPa,
            double YPa, double XPb, double YPb, double[] point) {
        double XAB = XPb - XPa;
        double YAB = YPb - YPa;

        double tempX = 0;
        double tempY = 0;

        double dot = (x - XPa) * XAB + (y - YPa) * YAB;
        double abLength = XAB * XAB + YAB * YAB;

        if (dot <= 0) {
            tempX = XPa;
            tempY = YPa;
        } else if (dot >= abLength) {
            tempX = XPb;
            tempY = YPb;
        } else {
            double k = dot / abLength;
            tempX = XPa + XAB * k;
            tempY = YPa + YAB * k;
        }
        // The closest point goes into point, which needs a length of at least 2.
        point[0] = tempX;
        point[1] = tempY;
        return (x - tempX) * (x - tempX) + (y - tempY) * (y - tempY);

    }

    /**
     * 点到多边形折线距离
     *
     */
    public static double getP2PolyLineDis(double x, double y, DoublePoint[] dps)
    {
        double dis = Double.MAX_VALUE;
        double tempDis;

        int num = dps.length;

        double px, py, qx, qy;

        // The wrap adds the edge from the last vertex back to the first, so the shape is measured
        // as a closed ring.
        for (int i = 0; i < num; i++) {
            px = dps[i].x;
            py = dps[i].y;
            qx = dps[(i + 1) % num].x;
            qy = dps[(i + 1) % num].y;

            tempDis = getP2LineDis(x, y, px, py, qx, qy);

            if (tempDis < dis)
                dis = tempDis;
        }

        return dis;
    }

    /**
     * 点到多边形折线距离 带交点
     *
     */
    public static double getP2PolyLineDis(double x, double y,
            DoublePoint[] dps, double[] point) {
        double dis = Double.MAX_VALUE;
        double tempDis;

        int num = dps.length;

        double px, py, qx, qy;
        double[] tempPoint = new double[2];

        for (int i = 0; i < num; i++) {
            px = dps[i].x;
            py = dps[i].y;

            qx = dps[(i + 1) % num].x;
            qy = dps[(i + 1) % num].y;

            tempDis = getP2LineDis(x, y, px, py, qx, qy, tempPoint);

            // point changes only on a strictly smaller distance, so ties keep the earlier edge and
            // an empty array leaves point as it was.
            if (tempDis < dis) {
                dis = tempDis;
                point[0] = tempPoint[0];
                point[1] = tempPoint[1];
            }
        }

        return dis;
    }

    public static double getP2MultPolyDis(double x, double y,
            double points[][], double[] point) {

        double dis = Double.MAX_VALUE;
        double tempDis;

        int lineNum = points.length;

        // 每条线段的两个端点坐标
        double[] xd = new double[4];

        double tempPoint[] = new double[2];

        for (int i = 0; i < lineNum; i++) {
            // Each row is an open x,y polyline with length/2-1 edges; a row with fewer than two
            // points adds nothing.
            int num = points[i].length / 2 - 1;
            for (int j = 0; j < num; j++) {

                xd[0] = points[i][2 * j];
                xd[1] = points[i][2 * j + 1];
                xd[2] = points[i][2 * j + 2];
                xd[3] = points[i][2 * j + 3];

                tempDis = getP2LineDis(x, y, xd[0], xd[1], xd[2], xd[3],
                        tempPoint);

                if (tempDis < dis) {
                    dis = tempDis;
                    point[0] = tempPoint[0];
                    point[1] = tempPoint[1];
                }
            }
        }

        return dis;
    }

    public static double getP2MultPolyDis(double x, double y,
            double points[][], double[] point, double radius) {

        // The square of half-width radius around the point screens edges by box overlap before the
        // projection.
        double minX = x - radius;
        double maxX = x + radius;
        double minY = y - radius;
        double maxY = y + radius;

        double tempMinX = 0;
        double tempMaxX = 0;
        double tempMinY = 0;
        double tempMaxY = 0;

        double dis = Double.MAX_VALUE;
        double tempDis;

        int lineNum = points.length;

        // 每条线段的两个端点坐标
        double[] xd = new double[4];

        double tempPoint[] = new double[2];

        for (int i = 0; i < lineNum; i++) {
            int num = points[i].length / 2 - 1;
            for (int j = 0; j < num; j++) {

                xd[0] = points[i][2 * j];
                xd[1] = points[i][2 * j + 1];
                xd[2] = points[i][2 * j + 2];
                xd[3] = points[i][2 * j + 3];

                tempMinX = Math.min(xd[0], xd[2]);
                tempMaxX = Math.max(xd[0], xd[2]);
                tempMinY = Math.min(xd[1], xd[3]);
                tempMaxY = Math.max(xd[1], xd[3]);

                // If no edge box meets the square, the result stays Double.MAX_VALUE and point is
                // unchanged. An edge that passes may still lie farther than radius, so the squared
                // result can exceed radius squared.
                if (isInterset(minX, minY, maxX, maxY, tempMinX, tempMinY,
                        tempMaxX, tempMaxY)) {
                    tempDis = getP2LineDis(x, y, xd[0], xd[1], xd[2], xd[3],
                            tempPoint);

                    if (tempDis < dis) {
                        dis = tempDis;
                        point[0] = tempPoint[0];
                        point[1] = tempPoint[1];
                    }
                }
            }
        }

        return dis;
    }
}
