/*
 * Forms one node of a four-level region tree (country, province, city, county) that finds the
 * county containing a point. Only counties hold a polygon. Every node keeps a bounding rectangle
 * that grows as descendants are added, so a lookup can skip whole subtrees whose rectangle misses
 * the point before any polygon is tested exactly. A county's geometry has to be set before it is
 * added, or its area never reaches its ancestors' rectangles.
 */
package common.sogou.division;

import com.fentetix.geom.Geom;
import com.fentetix.geom.Rectangle;
import com.fentetix.geom.RegionGeom;
import com.fentetix.util2.Cross;
import com.fentetix.util2.DoublePoint;

public class Division
{

	public static final int DT_COUNTY = 0;
	public static final int DT_CITY = 1;
	public static final int DT_PROVINCE = 2;
	public static final int DT_COUNTRY = 3;
	private String name;
	private int type;
	private Division parent;
	/**
	 * Grows by one slot on each addChild call, and getChildern hands out this array itself.
	 */
	private Division[] childern;
	private Rectangle mbr;
	private RegionGeom geom;

	public String getName()
	{
		return name;
	}

	public int getType()
	{
		return type;
	}

	public Geom getGeometry()
	{
		return geom;
	}

	public Rectangle getMBR()
	{
		return mbr;
	}

	public Division[] getChildern()
	{
		return childern;
	}

	public Division getParent()
	{
		return parent;
	}

	public Division(String name, int type)
	{
		this.name = name;
		this.type = type;
		this.mbr = new Rectangle();
		this.parent = null;
		this.childern = new Division[0];
		this.geom = null;
	}

	public void addChild(Division child)
	{
		Division[] temp = new Division[this.childern.length + 1];
		System.arraycopy(this.childern, 0, temp, 0, this.childern.length);
		temp[this.childern.length] = child;
		this.childern = temp;
		child.parent = this;
		// Merges the child's current rectangle into this node and each ancestor once, so later
		// changes to the child's geometry are not carried upward.
		addGeometry(child);
	}

	private void addGeometry(Division child)
	{
		// The same child rectangle is passed up to each ancestor, since each of them only needs to
		// cover the newly added area.
		this.mbr.merge(child.mbr);
		if (this.parent != null)
			this.parent.addGeometry(child);
	}

	public void setGeometry(RegionGeom geom)
	{
		this.geom = geom;
		// Copies the four bound values into this node's own rectangle instead of sharing the
		// geometry's.
		this.mbr.xmin = this.geom.getBound().xmin;
		this.mbr.ymin = this.geom.getBound().ymin;
		this.mbr.xmax = this.geom.getBound().xmax;
		this.mbr.ymax = this.geom.getBound().ymax;
	}

	/**
	 * Exact-name linear scan that returns the first match or null; DivisionFactory relies on this
	 * to reuse an existing province or city.
	 */
	public Division getChild(String name)
	{
		for (int i = 0; i < this.childern.length; ++i)
		{
			Division child = this.childern[i];
			if (child.name.equals(name))
				return child;
		}
		return null;
	}

	public int getNumOfChildern()
	{
		return this.childern.length;
	}

	public Division getCounty(DoublePoint p)
	{
		// Only counties test the exact polygon, and inner levels just prune.
		if (this.getType() == DT_COUNTY)
		{
			if (Cross.pointWithinRegion(p, this.geom))
				return this;
			return null;
		}
		// For example, a point east of a province's xmax skips all of that province's cities and
		// counties.
		if (!this.mbr.contains(p))
			return null;
		// Children are tried in insertion order and the first match wins, so where polygons
		// overlap the one added earliest is returned.
		for (int i = 0; i < this.childern.length; ++i)
		{
			Division county = this.childern[i].getCounty(p);
			if (county != null)
				return county;
		}
		return null;
	}

	public static void main(String[] args)
	{
		Division country = DivisionFactory.createCountry("中国",
			"d:\\secdown\\division.txt");
		DoublePoint point = new DoublePoint(13527859.0, 3464813.0);
		Division county = country.getCounty(point);
		if (county == null)
			System.out.println("No division!");
		else
			System.out.println(county.getParent().getParent().getName() + "-"
				+ county.getParent().getName() + "-" + county.getName());
	}

}
