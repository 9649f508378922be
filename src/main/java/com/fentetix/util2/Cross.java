package com.fentetix.util2;

import com.fentetix.geom.RegionGeom;

public class Cross {
	
	
	/**
	 * Even-odd rule across parts: a point inside an odd number of rings is inside, so a point in a
	 * ring nested in another counts as outside.
	 */
	public static boolean pointWithinRegion( DoublePoint point, RegionGeom region ) {
		boolean odd = false;
		for(int i=0;i<region.pointArrayArr.length;i++) {
			if( pointWithinRing( point, region.pointArrayArr[i] ) ) {
				odd = !odd;
			}
		}
		return odd;
	}
	
	
	/**
	 * Judge if a point is within a polygon.
	 * @param point
	 * @param pointArr
	 * @return
	 */
	public static boolean pointWithinRing( DoublePoint point, DoublePointArray pointArr) {
		
		boolean odd = false;
		// Stops at the second-to-last point, so the ring must repeat its first point at the end or
		// its closing edge is never tested. The ray runs toward +x.
		for(int i=0;i<pointArr.getPointsNum()-1;i++) {
			DoublePoint beginPoint = pointArr.pointAt(i);
			DoublePoint endPoint = pointArr.pointAt(i+1);
			
			// if the point is outside the bound of the segment, then the segment is ignored.
			double xmin, xmax, ymin, ymax;
			if(beginPoint.x < endPoint.x ) {
				xmin = beginPoint.x; xmax = endPoint.x;
			} else {
				xmin = endPoint.x; xmax = beginPoint.x;
			}
			if(beginPoint.y < endPoint.y) {
				ymin = beginPoint.y; ymax = endPoint.y;
			} else {
				ymin = endPoint.y;  ymax = beginPoint.y;
			}
			if( (point.x > xmax) || (point.y < ymin) || ( point.y > ymax ) ) {
				continue;
			} 
			
			// if the point is on the end point of the segment, then we should consider it
			// is on segment.
			if( (point.x == beginPoint.x && point.y == beginPoint.y) || (point.x == endPoint.x && point.y == endPoint.y) ) {
				return true;
			}
			
			// if the point is at the upper bound of the segment, the segment is ignored
			// unless it is horizontal and reaches the point.
			if( point.y == ymax )  {
				if( (ymin == ymax) && !((point.x < xmin)) ) {
					return true;
				}
			}
			
			// if the point is to the left of the segment, the ray crosses it.
			else if( point.x < xmin ) {
				odd = !odd;
			} else {
				
				if( xmin == xmax && ymin == ymax ) {
					return true;
				}
				
				// From here on, xmin is the x of the lower end point and xmax the x of the upper
				// one, no longer the minimum and maximum.
				if( beginPoint.y == ymax ) {
					xmin = endPoint.x; xmax = beginPoint.x;
				} else {
					xmin = beginPoint.x; xmax = endPoint.x;
				}
				
				// determine if the point is in the left or right of the segment
				double temp = ((point.y - ymin) * (xmax - xmin)) - ((point.x - xmin) * (ymax - ymin));
				// Absolute threshold on the cross product, which is twice a triangle area. The
				// distance it accepts as on the segment therefore shrinks as the segment gets
				// longer.
				if( Math.abs(temp) < 0.9 ) {
					return true;
				} else if( temp > 0 ) {
					odd = !odd;
				}
				
			}
			
		}
		
		return odd;
	}

	
	
	
	public static void main(String[] args) {
		
		
		
			double[] ordinates = new double[]{ 1.235127934E7,2.91572502E6,1.235127934E7,2.97573421E6,1.247487075E7,2.97573421E6,1.247487075E7,2.91572502E6,1.235127934E7,2.91572502E6 };
			DoublePointArray pointArr = new DoublePointArray(ordinates);
			DoublePoint point1 = new DoublePoint( 1.241057434E7, 2.94215755E6 );
			DoublePoint point2 = new DoublePoint( 1.251987709E7, 2.94715861E6 );
			System.out.println( pointWithinRing( point2, pointArr ) );
		
		
	}
	
	

}
