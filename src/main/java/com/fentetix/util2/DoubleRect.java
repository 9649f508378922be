/*
 * Represents an axis-aligned rectangle as four public double bounds: a min corner and a max
 * corner. It is used as a bounding box for point sets and for overlap tests. union and enlarge
 * change this rectangle in place and return it for chaining, while intersect and minus create new
 * rectangles. The static partBound overloads scan points starting from an inverted infinite
 * rectangle, so the first point sets every bound. The overload for multiple parts merges the
 * bounds of each part through union.
 */
package com.fentetix.util2;

public class DoubleRect {
	public double xmax; //右上角经度
	public double xmin; //左下角经度
	public double ymax; //右上角y坐标
	public double ymin; //左下角y坐标
	
	public DoubleRect(){
		xmin = 0;
		ymin = 0;
		xmax = 0;
		ymax = 0;		
	}

	public DoubleRect(double xmin, double ymin, double xmax, double ymax){
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}

	public DoubleRect(DoubleRect copy){
		this.xmin = copy.xmin;
		this.ymin = copy.ymin;
		this.xmax = copy.xmax;
		this.ymax = copy.ymax;					
	}

	/**
	 * Corner order does not matter: (3,1) and (1,5) give x 1..3 and y 1..5. If either corner is
	 * null, all bounds stay 0.
	 */
	public DoubleRect(DoublePoint corner1, DoublePoint corner2){
		if(corner1!=null && corner2!=null){
			this.xmax = Math.max(corner1.x, corner2.x);
			this.xmin = Math.min(corner1.x, corner2.x);
			this.ymax = Math.max(corner1.y, corner2.y);
			this.ymin = Math.min(corner1.y, corner2.y);		
		}
	}

	/**
	 * Center (10,10) with width 4 and height 2 gives x 8..12 and y 9..11. A negative size leaves
	 * the min above the max, and a null center leaves zeros.
	 */
	public DoubleRect(DoublePoint center, double width, double height){
		if(center != null){
			this.xmax = center.x + width/2.0;
			this.xmin = center.x - width/2.0;
			this.ymax = center.y + height/2.0;
			this.ymin = center.y - height/2.0;
		}
	}
	
	public DoubleRect(double mbr[]){
		this.xmax = mbr[2];
		this.xmin = mbr[0];
		this.ymax = mbr[3];
		this.ymin = mbr[1];		
	}
	
	/**
	 * Returns null instead of this when other is null, so chained calls must check the result.
	 */
	public DoubleRect union(DoubleRect other){
		if(other!=null){
			this.xmin = Math.min(this.xmin, other.xmin);
			this.ymin = Math.min(this.ymin, other.ymin);
			this.xmax = Math.max(this.xmax, other.xmax);
			this.ymax = Math.max(this.ymax, other.ymax);
			return this;
		}else{
			return null;
		}
	}
	
	public DoubleRect intersect(DoubleRect other){
		if(other == null){
			return null;
		}
		double left, bottom, right, top;
		left = Math.max(this.xmin, other.xmin);
		bottom = Math.max(this.ymin, other.ymin);
		right = Math.min(this.xmax, other.xmax);
		top = Math.min(this.ymax, other.ymax);
		// Rectangles that only share an edge count as disjoint: x ranges 0..2 and 2..4 give left
		// == right, so the result is null.
		if(left >= right || bottom >=top){
			return null;
		}else{
			return new DoubleRect(left, bottom, right, top);
		}
	}
	
	/**
	 * @param rect 在this中减去rect
	 * @return 返回rect之外的四个残差矩形
	 */
	public DoubleRect[] minus(DoubleRect rect){
		DoubleRect ret [] = null;
		DoubleRect common = this.intersect(rect);
		if(common == null){
			return null;
		}
		// The left and right strips span the full height of this rectangle. The top and bottom
		// strips span only the x range of common, so the pieces never overlap. Slots with no
		// leftover stay null.
		DoubleRect front = null, right = null, behind = null, left = null;
		if(this.xmin < common.xmin){ //左侧有残差
			left = new DoubleRect(this.xmin, this.ymin, common.xmin, this.ymax);
		}
		if(common.xmax < this.xmax) {//右侧有残差
			right = new DoubleRect(common.xmax, this.ymin, this.xmax, this.ymax);
		}
		if(common.ymax < this.ymax){//上侧有残差
			front = new DoubleRect(common.xmin, common.ymax, common.xmax, this.ymax);
		}
		if(this.ymin < common.ymin){//下侧有残差
			behind = new DoubleRect(common.xmin, this.ymin, common.xmax, common.ymin);
		}
		ret = new DoubleRect[]{front, right, behind, left};
		return ret;
	}
	
	/**
	 * 全方向扩充rect
	 * @param offset 该数值大于0，是绝对扩大；如果小于0，则是缩小
	 * @return this
	 */
	public DoubleRect enlarge(double offset){
		// A negative offset shrinks the rectangle. If it exceeds half the width or height, min
		// ends up above max.
		xmax += offset;
		xmin -= offset;
		ymax += offset;
		ymin -= offset;
		return this;
	}
	
	/**
	 * 按x、y方向分别扩充rect
	 * @param offsetX 该数值大于0，是绝对扩大；如果小于0，则是缩小
	 * @param offsetY 该数值大于0，是绝对扩大；如果小于0，则是缩小
	 * @return this
	 */
	public DoubleRect enlarge(double offsetX,double offsetY){
		xmax += offsetX;
		xmin -= offsetX;
		ymax += offsetY;
		ymin -= offsetY;
		return this;
	}
	
	public double[] toDoubleArray(){
		return new double[]{xmin,ymin,xmax,ymax};
	}
	
	public double width(){
		return xmax - xmin;
	}

	public double height(){
		return ymax - ymin;
	}

	public double centerX(){
		return (xmax + xmin) / 2.0;
	}

	public double centerY(){
		return (ymin + ymax) / 2.0;
	}

	public double area(){
		return width() * height();
	}
	
	/**
	 * Calculate the minimum bounds of array of points.
	 * @param pointArr The array of points.
	 * @param num The number of points to be used from the array.
	 * @return the bounds.
	 */
	public static DoubleRect partBound(double pointArr[], int num){
		DoubleRect bounds = null;
		
		if (pointArr != null){
			// If num is 0 or no pair is read, the result keeps these infinities, with negative
			// width and height.
			bounds = new DoubleRect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			// the array holds x,y pairs, so it has half as many points as values
			if (pointArr.length / 2 < num){
				num = pointArr.length / 2;
			}
			
			// The points are the x,y pairs at indices 2i and 2i+1. With an odd length, the last
			// value has no pair and is skipped.
			for (int i = 0; i < num; i++){
				if(bounds.xmax < pointArr[2*i]){
					bounds.xmax = pointArr[2*i];
				}
				if(bounds.xmin > pointArr[2*i]){
					bounds.xmin = pointArr[2*i];
				}
				if(bounds.ymax < pointArr[2*i + 1]){
					bounds.ymax = pointArr[2*i + 1];
				}
				if(bounds.ymin > pointArr[2*i + 1]){
					bounds.ymin = pointArr[2*i + 1];
				}
			}
		}
		
		return bounds;
	}
	
	/**
	 * 计算这些字段覆盖的范围
	 */
	public static DoubleRect partBound(DoublePointArray pointArray, int num){
		DoubleRect bounds=null;
		if(pointArray!=null){
			// Uses the same inverted start as the array overload, and num is capped at
			// getPointsNum.
			bounds = new DoubleRect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
			
			if (pointArray.getPointsNum() < num){
				num = pointArray.getPointsNum();
			}
			
			for (int i = 0; i < num; i++){
				DoublePoint point = pointArray.pointAt(i);
				if(bounds.xmax < point.x){
					bounds.xmax = point.x;
				}
				if(bounds.xmin > point.x){
					bounds.xmin = point.x;
				}
				if(bounds.ymax < point.y){
					bounds.ymax = point.y;
				}
				if(bounds.ymin > point.y){
					bounds.ymin = point.y;
				}
			}
		}
		return bounds;
	}
/**
 * 计算这些分段覆盖的范围
 * @param pointArray
 * @param partnum
 * @return
 */
	public static DoubleRect partBound(DoublePointArray[] pointArray, int partnum){
	DoubleRect bounds = null;
	if(pointArray!=null){
		if(pointArray.length<partnum){
			partnum=pointArray.length;
			}
		// Element 0 is read before partnum is used, so the first part is always counted, even when
		// partnum is 0. An empty array throws here.
		DoublePointArray part=pointArray[0];
		bounds=partBound(part,part.getPointsNum());
		
		
		if(bounds!=null){
			for(int i=1;i<partnum;i++){
				part=pointArray[i];
				DoubleRect temp=partBound(part,part.getPointsNum());
				// The return value is discarded because union grows bounds in place.
				bounds.union(temp);
			}
		}
		
		
	}
	
	return bounds;
	}
}
