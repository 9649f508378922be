/*
 * Clips point, polyline and polygon geoms to an axis-aligned rectangle. Points are filtered with
 * Observer.isPointInside. Each polyline segment is trimmed by a parametric entry/exit test, and
 * the surviving pairs are rejoined into polylines. Each region ring goes through four half-plane
 * passes, one per rectangle side. Every public clip returns null when nothing survives, except
 * clipRegion on a geom with no nodes, which returns the input itself.
 */
package com.fentetix.util2;

import com.fentetix.geom.LineGeom;
import com.fentetix.geom.PointGeom;
import com.fentetix.geom.RegionGeom;

import java.util.ArrayList;

/**
 * 
 * This class provides algorithms for clipping point, line and region geoms.
 */
public class Clipper {
	
	/**
	 * Clip a PointGeom with a rectangle.
	 */
	public static PointGeom clipPoint(PointGeom g,DoubleRect r) {
		// Surviving points keep their order and the source coordinate system.
		DoublePoint p;ArrayList points = new ArrayList();
		for(int i=0;i<g.getNumParts();i++) {
			p = g.pointAt(i);
			if(Observer.isPointInside(p,r)) points.add(p);
		}
		if(points.size() == 0) return null;
		DoublePointArray pointArray = new DoublePointArray((DoublePoint[])points.toArray(new DoublePoint[0]));
		return new PointGeom(pointArray,g.getCoordSys());
	}
	
	public static LineGeom clipLine(LineGeom g, DoubleRect r) {
		ArrayList lines = new ArrayList();
		if(g.getNumNodes() == 0) return null;
		for(int i = 0; i < g.getNumParts(); i++) {
			DoublePoint[] ps = g.partLine(i).pointArr;
			// plist holds two points per surviving segment, start then end, in part order.
			ArrayList plist = clipPartLine(ps, r);
			ArrayList relines = reformLines(plist);
			// reformLines gives null when no segment of the part survived.
			if(relines != null) lines.addAll(relines);
		}
		if(lines.size() == 0) return null;
		DoublePointArray[] dpa = (DoublePointArray[])lines.toArray(new DoublePointArray[0]);
		return new LineGeom(dpa,g.getCoordSys());
	}
	
	/**
	 * Joins consecutive clipped segments that share an end point into polylines.
	 */
	private static ArrayList reformLines(ArrayList plist) {
		// Pairs sit at (0,1), (2,3) and so on, so i=3 reads the second pair. A pair whose start
		// equals the current end exactly extends the line; otherwise a new line starts. Example:
		// (A,B),(B,C),(D,E) with D not equal to C gives A-B-C and D-E.
		if(plist.size() > 1) {
			DoublePoint p1;DoublePoint p2;
			ArrayList lines = new ArrayList(); 
			ArrayList lplist = new ArrayList();
			lplist.add((DoublePoint)plist.get(0));
			lplist.add((DoublePoint)plist.get(1));
			for(int i = 3; i < plist.size(); i += 2) {
				p1 = (DoublePoint)plist.get(i-1);
				p2 = (DoublePoint)plist.get(i);
				if((p1.x != ((DoublePoint)lplist.get(lplist.size()-1)).x) || 
					   (p1.y != ((DoublePoint)lplist.get(lplist.size()-1)).y)) {
					DoublePointArray dpa = new DoublePointArray((DoublePoint[])lplist.toArray(new DoublePoint[0]));
					lines.add(dpa);
					lplist.clear();
					lplist.add(p1);
					lplist.add(p2);
					   }
				else lplist.add(p2);
			}
			DoublePointArray dpa = new DoublePointArray((DoublePoint[])lplist.toArray(new DoublePoint[0]));
			lines.add(dpa);
			lplist.clear();
			return lines;
		}
		return null;
	}
	
	private static ArrayList clipPartLine(DoublePoint[] ps, DoubleRect r) {
		ArrayList plist = new ArrayList();
		if(ps.length > 1) {
			DoublePoint p1,p2;
			for (int i = 1; i < ps.length; i++) {
				// Copies, because clipLineSegment moves the points in place and must not alter the
				// geom's own points.
				p1 = new DoublePoint(ps[i-1].x, ps[i-1].y);
				p2 = new DoublePoint(ps[i].x, ps[i].y);
				if(clipLineSegment(r, p1, p2)) {
					plist.add(p1);
					plist.add(p2);
				}
			}
		}
		return plist;
	}
	
	/**
	 * Clips the segment p1-p2 to the rectangle in place; pTemp holds the entry (x)
	 * and exit (y) parameters along the segment.
	 */
	private static boolean clipLineSegment(DoubleRect r, DoublePoint p1, DoublePoint p2) {
		// Entry parameter starts at 0 and exit at 1. The four tests cover the xmin, xmax, ymin and
		// ymax sides, with q as the signed distance of p1 inside that side. Example with x from 0
		// to 10: for (-5,5)-(5,5), the first test sets entry to 0.5 and p1 moves to (0,5).
		DoublePoint pTemp = new DoublePoint(0, 1);
		double dx = p2.x - p1.x, dy;
		if(clipTest(-dx,p1.x - r.xmin,pTemp)) {
			if(clipTest(dx,r.xmax - p1.x,pTemp)) {
				dy = p2.y - p1.y;
				if(clipTest(-dy,p1.y - r.ymin,pTemp)) {
					if(clipTest(dy,r.ymax - p1.y,pTemp)) {
						// The exit end is moved first, because both ends are computed from the
						// unmoved p1.
						if(pTemp.y < 1.0) {
							p2.x = p1.x + pTemp.y * dx;
							p2.y = p1.y + pTemp.y * dy;
						}
						if(pTemp.x > 0.0) {
							p1.x += pTemp.x * dx;
							p1.y += pTemp.x * dy;
						}
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * For p<0 the segment enters across this side at t=q/p: a t beyond the exit rejects the
	 * segment, otherwise t raises the entry. For p>0 it leaves: a t before the entry rejects it,
	 * otherwise t lowers the exit. For p==0 the segment is parallel and is rejected only when q<0.
	 */
	private static boolean clipTest(double p, double q, DoublePoint pTemp) {
		boolean boolReturn = true;
		double r;
		if (p < 0.0) {
			r = q / p;
			if(r > pTemp.y) {
				boolReturn = false;
			}
			else if(r > pTemp.x) {
				pTemp.x = r;
			}
		}
		else if(p > 0.0) {
			r = q / p;
			if(r < pTemp.x) {
				boolReturn = false;
			}
			else if(r < pTemp.y) {
				pTemp.y = r;
			}
		}
		else if (q < 0.0) {
			boolReturn = false;
		}
		return boolReturn;
	}
	
	/**
	 * Region Clip.
	 */
	public static RegionGeom clipRegion(RegionGeom g,DoubleRect r) {
		if(g.getNumNodes() == 0) return g;
		ArrayList plist = new ArrayList();
		for(int i=0;i<g.getNumParts();i++) {
			DoublePoint[] ps = g.partRegion(i).pointArr;
			// A null result means the ring vanished, and that part is dropped.
			ps = clipPartRegion(ps,r);
			if(ps != null)
				plist.add(new DoublePointArray(ps));
		}
		if(plist.size() == 0) return null;
		DoublePointArray[] dpa = (DoublePointArray[])plist.toArray(new DoublePointArray[0]);
		return new RegionGeom(dpa,g.getCoordSys());
	}
	 
	private static DoublePoint[] clipPartRegion(DoublePoint[] ps, DoubleRect r) {
		// The passes run against the left, top, right and bottom edges, each feeding the next; an
		// empty result stops early.
		if(ps.length <= 0) return null;
		ps = clipSide(ps,new Edge(r.xmin,r.ymin,r.xmin,r.ymax));
		if(ps.length <= 0) return null;
		ps = clipSide(ps,new Edge(r.xmin,r.ymax,r.xmax,r.ymax));
		if(ps.length <= 0) return null;
		ps = clipSide(ps,new Edge(r.xmax,r.ymax,r.xmax,r.ymin));
		if(ps.length <= 0) return null;
		ps = clipSide(ps,new Edge(r.xmax,r.ymin,r.xmin,r.ymin));
		if(ps.length <= 0) return null;
		return ps;
	}
	
	
	private static DoublePoint[] clipSide(DoublePoint[] ps, Edge e) {
		ArrayList plist = new ArrayList();
		DoublePoint intersect; DoublePoint thisp;
		// Starting from the last vertex makes the first step test the closing edge last-to-first.
		DoublePoint lastp = new DoublePoint(ps[ps.length-1]);
		for (int j=0; j<ps.length; j++) {
			thisp = ps[j];
			// Both ends inside keeps the vertex; leaving adds only the crossing; entering adds the
			// crossing and then the vertex; both outside adds nothing.
			if(e.inside(thisp) && e.inside(lastp))
				plist.add(ps[j]);
			else if(!e.inside(thisp) && e.inside(lastp)) {
				intersect = e.intersect(thisp,lastp);
				plist.add(intersect);
			}
			else if(e.inside(thisp) || e.inside(lastp)) {
				if(e.inside(thisp) && !e.inside(lastp)) {
					intersect = e.intersect(thisp,lastp);
					plist.add(intersect);
					plist.add(thisp);
				}
			}
			lastp = thisp;
		}
		// Crossings can replace the original closing vertex, so the ring is re-closed here.
		close(plist);
		return (DoublePoint[])plist.toArray(new DoublePoint[0]);
	}
	
	/**
	 * Appends a copy of the first point when the last one differs; an empty list is left empty.
	 */
	private static void close(ArrayList plist) {
		if(plist.size() <= 0) return;
		DoublePoint first = (DoublePoint)plist.get(0);
		DoublePoint last = (DoublePoint)plist.get(plist.size()-1);
		if((first.x != last.x) || (first.y != last.y)) 
			plist.add(new DoublePoint(first.x,first.y));
	}
	
	/**
	 * Runs 1000 region clips to print the elapsed milliseconds, then prints each clipped part's
	 * vertices.
	 */
	private void  testRegionClip() {
		DoublePoint[] points1 = { new DoublePoint(370,550),
				new DoublePoint(340,430),
				new DoublePoint(540,440),
				new DoublePoint(530,360),
				new DoublePoint(385,360),
				new DoublePoint(385,220),
				new DoublePoint(650,250),
				new DoublePoint(640,530),
				new DoublePoint(370,550) };

		DoublePoint[] points2 = { new DoublePoint(50,120),
				new DoublePoint(120,80),
				new DoublePoint(170,170),
				new DoublePoint(70,260),
				new DoublePoint(50,120) };

		DoublePointArray[] dpa = { new DoublePointArray(points1), new DoublePointArray(points2) };

		RegionGeom g = new RegionGeom(dpa,CoordSystem.MERCATOR_NONEARTH);

		DoubleRect r = new DoubleRect(300,300,500,500);

		long s = System.currentTimeMillis();
		for(int i=0;i<1000;i++) clipRegion(g,r);
		long e = System.currentTimeMillis();
		System.out.println(e-s);

		g = clipRegion(g,r);

		if(g != null) {
			for(int i=0;i<g.pointArrayArr.length;i++) {
				System.out.println("part:"+i);
					for(int j=0;j<g.pointArrayArr[i].pointArr.length;j++) {
						System.out.println(g.pointArrayArr[i].pointArr[j].x+"\t"+g.pointArrayArr[i].pointArr[j].y);
					}
			}
		}
	}
	
	/**
	 * Same timing and printing harness for clipLine.
	 */
	private void testLineClip() {
		DoublePoint[] points1 = {
				new DoublePoint(370,550),
				new DoublePoint(340,430),
				new DoublePoint(540,440),
				new DoublePoint(530,360),
				new DoublePoint(385,360),
				new DoublePoint(385,220),
				new DoublePoint(650,250),
				new DoublePoint(640,530) };

		DoublePoint[] points2 = {
				new DoublePoint(200,500),
				new DoublePoint(330,350),
				new DoublePoint(250,330),
				new DoublePoint(265,230),
				new DoublePoint(365,320),
				new DoublePoint(465,200),
				new DoublePoint(450,600) };

		DoublePointArray[] dpa = { new DoublePointArray(points1), new DoublePointArray(points2) };

		LineGeom g = new LineGeom(dpa, CoordSystem.MERCATOR_NONEARTH);

		DoubleRect r = new DoubleRect(600,0,800,200);
		long s = System.currentTimeMillis();
		for(int i=0;i<1000;i++) clipLine(g,r);
		long e = System.currentTimeMillis();
		System.out.println(e-s);
		g = clipLine(g,r);
		if(g != null) {
			for(int i=0;i<g.pointArrayArr.length;i++) {
				System.out.println("part:"+i);
					for(int j=0;j<g.pointArrayArr[i].pointArr.length;j++) {
						System.out.println(g.pointArrayArr[i].pointArr[j].x+"\t"+g.pointArrayArr[i].pointArr[j].y);
					}
			}
		}	
	}
	
	/**
	 * Only the region test runs.
	 */
	public static void main(String[] args) {
		Clipper c = new Clipper();
		c.testRegionClip();
	}
}
