package com.fentetix.util2;

/**
 * @description 该类实现一些常见的观测值计算的算法。
 */
public class Observer {

	
	/**
	 * Sentinel that slope returns for equal x values; rotation compares against it to detect
	 * vertical lines.
	 */
	private static final double MAX_SLOPE = 1024576;

	private Observer(){
		
	}
	
	/**
	 * @param x1 第一个点的 x 坐标，东、北方向正值，西、南方向负值
	 * @param y1 第一个点的 y 坐标，东、北方向正值，西、南方向负值
	 * @param x2 第二个点的 x 坐标，东、北方向正值，西、南方向负值
	 * @param y2 第二个点的 y 坐标，东、北方向正值，西、南方向负值
	 * @return 两点之间的距离的平方
	 */
	public static double distanceMer2(double x1, double y1, double x2, double y2) {
		// The squared distance skips the square root, which is enough for comparing distances.
		double delx = x1 - x2;
		double dely = y1 - y2;

		return (delx * delx + dely * dely);
	}
	
	/**
	 * @param x1 第一个点的 x 坐标，东、北方向正值，西、南方向负值
	 * @param y1 第一个点的 y 坐标，东、北方向正值，西、南方向负值
	 * @param x2 第二个点的 x 坐标，东、北方向正值，西、南方向负值
	 * @param y2 第二个点的 y 坐标，东、北方向正值，西、南方向负值
	 * @return 两点之间的距离
	 */
	public static double distanceMer(double x1, double y1, double x2, double y2) {
		double delx = x1 - x2;
		double dely = y1 - y2;

		return Math.sqrt(delx * delx + dely * dely);
	}
	
	/**
	 * @param first The first point.
	 * @param second The second point.
	 * @return Distance between this two points, in map unit.
	 */
	public static double distanceMer(DoublePoint first, DoublePoint second) {
		return distanceMer(first.x, first.y, second.x, second.y);
	}
	
	/**
	 * @param points 点数组
	 * @return 这些点依次连接起来，连线的长度总和
	 */
	public static double distanceMer(DoublePoint[] points){
		double dist = 0;
		for(int i=0; i<points.length-1; i++){
			dist += distanceMer(points[i], points[i+1]);
		}
		return dist;
	}
	
	/**
	 * @param points 点坐标2维数组，奇数是x偶数是y
	 * @return 这些点依次连接起来，连线的长度总和
	 */
	public static double distanceMer(double[] points){
		double dist = 0;
		// Coordinates are interleaved x,y, and each step reads the current point and the next one.
		// Fewer than two points give 0.
		for(int i=0; i<points.length-2; i+=2){
			dist += distanceMer(points[i+0], points[i+1], points[i+2], points[i+3]);
		}
		return dist;
	}
	
	/**
	 * @param points 点数组
	 * @return 这些点之间的距离组成的数组
	 */
	public static double[] distanceMerArr(DoublePoint[] points){
		// n points give n-1 segment lengths. An empty array makes the length -1 and throws.
		double[] ret = new double[points.length-1];
		for(int i=0; i<ret.length ; i++){
			ret[i] = distanceMer(points[i].x, points[i].y, points[i+1].x, points[i+1].y);
		}
		return ret;
	}
	
	/**
	 * @param points 点坐标2数组，奇数是x，偶数是y
	 * @return 这些点之间的距离组成的数组
	 */
	public static double[] distanceMerArr(double[] points){
		// 2n values give n-1 lengths. An empty array makes len -1 and throws.
		int len = points.length/2 - 1;
		double[] ret = new double[len];
		for(int i=0; i<ret.length ; i++){
			ret[i] = distanceMer(points[2*i], points[2*i+1], points[2*i+2], points[2*i+3]);
		}
		return ret;
	}
	
	/**
	 * 判断一个点是否在另一个矩形里 直接判断两个矩形的边界
	 * @param point 点
	 * @param rect 矩形
	 * @return 点是否在矩形之内
	 */
	public static boolean isPointInside(DoublePoint point, DoubleRect rect){
		if(point.x>rect.xmax){
			return false;
		}
		if(point.x<rect.xmin){
			return false;
		}
		if(point.y>rect.ymax){
			return false;
		}
		if(point.y<rect.ymin){
			return false;
		}
		return true;
	}
	
	/**
	 * @param test 用来测试的矩形
	 * @param against 被检查的矩形
	 * @return test是否在against之内
	 */
	public static boolean isRectInside(DoubleRect test, DoubleRect against){
		// The comparisons are inclusive, so a box touching the edge of against still counts as
		// inside. Having (xmin,ymin) and (xmax,ymax) both inside an axis-aligned box puts the
		// whole box inside.
		DoublePoint point = new DoublePoint(test.xmin, test.ymin);
		if( !isPointInside(point, against) ){
			return false;
		}
		point.x = test.xmax;
		if( !isPointInside(point, against) ){
			return false;
		}
		point.y = test.ymax;
		if( !isPointInside(point, against) ){
			return false;
		}
		return true;
	}
	
	/**
	 * 判断一个点是否在一个点串围成的区域里
	 * @param point 点
	 * @param pointArray 点串
	 * @param mbr 点串的范围，为null时由pointArray计算
	 * @param tolerance 拓扑画误差，近似值
	 * @return 点是否在点串之内
	 */
	public static boolean isPointInside(DoublePoint point, DoublePointArray pointArray, DoubleRect mbr, double tolerance){
		// Winding test: sums the signed angle each edge sweeps as seen from the point. Inside, the
		// sum is about ±2π; outside, it is about 0. Only consecutive pairs are summed, so the
		// point string must repeat its first point at the end to close the ring.
		double sumdegree = 0;
		boolean ret = false;
		if(mbr==null){
			mbr = DoubleRect.partBound(pointArray, pointArray.getPointsNum());
		}
		// The box check rejects points outside the bounds before the angle loop runs.
		if(isPointInside(point, mbr)){
			for(int i=0; i<pointArray.getPointsNum()-1; i++){
				double degree = angel(pointArray.pointAt(i+1).toDoubleArray(), point.toDoubleArray(), tolerance) -
						 		angel(pointArray.pointAt(i).toDoubleArray(), point.toDoubleArray(), tolerance);
				sumdegree += castDegree(degree);
			}
			if(Math.abs(sumdegree) < tolerance){
				ret = false;
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 判断一个点是否在一个点串围成的区域里
	 * @param point 点坐标，x,y
	 * @param ordinates 点串坐标
	 * @param mbr 点串的范围，为null时由ordinates计算
	 * @param tolerance 拓扑画误差，近似值
	 * @return 点是否在点串之内
	 */
	public static boolean isPointInside(double[] point, double[] ordinates, double[] mbr, double tolerance){
		double sumdegree = 0;
		boolean ret = false;
		DoubleRect rectbound = null;
		if(mbr==null){
			rectbound = DoubleRect.partBound(ordinates,ordinates.length);
		}else{
			rectbound = new DoubleRect(mbr);
		}
		if(isPointInside(new DoublePoint(point), rectbound)){
			for(int i=0; i<ordinates.length/2-1; i++){
				double[] point1 = new double[]{ordinates[2*i],ordinates[2*i+1]};
				double[] point2 = new double[]{ordinates[2*i+2],ordinates[2*i+3]};
				double degree = angel(point2, point, tolerance) -
				 		angel(point1, point, tolerance);
				sumdegree += castDegree(degree);
			}
			if(Math.abs(sumdegree) < tolerance){
				ret = false;
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * 计算方向角，movement和pivot都是两个点
	 * @param movement 动点
	 * @param pivot 支点
	 * @param tolerance 误差
	 * @return 方向角，弧度
	 */
	public static double angel(double movement[], double pivot[], double tolerance){
		// The result lies in [-π/2, 2π). For example, movement (-1,-1) around pivot (0,0) gives
		// π+π/4 = 5π/4, while a point straight below gives -π/2. Callers take differences of these
		// values through castDegree, which absorbs the mixed ranges.
		double degree = 0;
		if(Math.abs(movement[0] - pivot[0]) < tolerance){             //动点与支点的X轴值基本相等
			if(movement[1] > pivot[1]){                               //动点在支点的上方
				degree = Math.PI/2;
			}else{                                                    //动点在支点的下方
				degree = -Math.PI/2;
			}
		}else if(movement[0] > pivot[0]){                             //动点在支点的右方
			if(movement[1] >= pivot[1]){                              //动点在支点的右上方
				degree = Math.atan( (movement[1] - pivot[1]) / (movement[0] - pivot[0]) );
			}else{                                                    //动点在支点的右下方
				degree = Math.PI*2 + Math.atan( (movement[1] - pivot[1]) / (movement[0] - pivot[0]) );
			}
		}else{                                                        //动点在支点的左方
			if(movement[1] >= pivot[1]){                              //动点在支点的左上方
				degree = Math.PI - Math.atan( (movement[1] - pivot[1]) / -(movement[0] - pivot[0]) );
			}else{                                                    //动点在支点的左下方
				degree = Math.PI + Math.atan( (movement[1] - pivot[1]) / (movement[0] - pivot[0]) );
			}
		}
		return degree;
	}
	
	/**
	 * 修正角度在-PI到PI之间。
	 * @param degree 角度
	 * @return 修正后的角度值
	 */
	private static double castDegree(double degree){
		// The difference of two angel results falls within ±5π/2, so one 2π shift in each
		// direction is enough. Example: 20° minus 340° is -320°, which is shifted to +40°.
		if(degree > Math.PI){
			degree += -Math.PI *2;
		}
		if(degree < -Math.PI){
			degree += Math.PI *2;
		}
		return degree;
	}
	
	/**
	 * 计算两点之间的节点角（正北方向，顺时针）
	 * @param x1 开始点x坐标
	 * @param y1 开始点y坐标
	 * @param x2 结束点x坐标
	 * @param y2 结束点y坐标
	 * @return 返回两点之间的角度值，角度单位
	 */
	public static double rotation(double x1, double y1, double x2, double y2){
		// Returns degrees in [0,360), with 0 along +x and 90 straight up in y. From (0,0): to
		// (1,1) gives 45, to (-1,1) gives 135, to (1,-1) gives 315. Equal points give 0.
		double slope = slope(x1, y1, x2, y2);			// 计算y=kx的斜率，在（x1，y1）处为原点，此处是y=kx + b的斜率
		if(slope == MAX_SLOPE){							// 估算绝对值最大的斜率时，多半是由于x1==x2的情况，此处是y=kx + b，x1=x2 的极端情况
			if(y1 < y2)									// 如果竖直向上
				return 90;
			else if(y1 > y2)							// 如果竖直向下
				return 270;
			else{				// 估算绝对值最大的斜率时，多半是由于x1==x2 || y1==y2 的情况，当如果此处是y=kx + b，x1=x2&&y1=y2，两个点坐标相等
				return 0;
			}
		}
		double degree = Math.toDegrees(Math.atan(slope));
		if(x1 < x2){									// 在x轴的正方向
			if(y1 <= y2){								// 在第一象限
				return degree;
			}											// 在第四象限
			return 360 + degree;
		}												// 在x轴的负方向
		return 180 + degree;
	}
	
	/**
	 * 计算连线上点的坐标
	 * @param sx 开始点x坐标
	 * @param sy 开始点y坐标
	 * @param ex 结束点x坐标
	 * @param ey 结束点y坐标
	 * @param distance 当前距离
	 * @param rangeDistance 总距离
	 * @return double数组，返回距离长度为distance/rangeDistance的线上的点坐标
	 */
	public static double[] offsetXY(double sx, double sy, double ex, double ey, double distance, double rangeDistance){
		double rate = 0;
		// A zero distance returns the start without dividing, so a zero rangeDistance is harmless
		// there. Example: from (0,0) to (10,0), a distance of 3 out of 10 gives (3,0). A distance
		// beyond rangeDistance extrapolates past the end.
		if(distance != 0)
			rate = distance / rangeDistance;
		double x = (ex - sx)*rate + sx;
		double y = (ey - sy)*rate + sy;
		return new double[]{x, y};
	}
	
	/**
	 * 计算y=kx + b 直线线条的斜率，如果为两个x轴相等的点则返回MAX_SLOPE。
	 * @param x1 线的第一个点的x坐标值
	 * @param y1 线的第一个点的y坐标值
	 * @param x2 线的第二个点的x坐标值
	 * @param y2 线的第二个点的y坐标值
	 * @return 斜率
	 */
	public static double slope(double x1, double y1, double x2, double y2){
		if(x1 == x2)
			return MAX_SLOPE;
		else{
			return (y2 - y1)/(x2 - x1);
		}
	}
	
	/**
	 * @description 数组求和
	 * @param arr 需要求和的数组
	 * @return 数组所有元素之和
	 */
	public static double sumArr(double[] arr) {
		double sum = 0;
		for(int i=0; i<arr.length; i++){
			sum += arr[i];
		}
		return sum;
	}

}
