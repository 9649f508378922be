/*
 * Builds the country tree from a tab-separated text file with one county per line: province name,
 * city name, county name, then the boundary. Provinces and cities are created on first mention and
 * reused by name afterwards, so each line adds exactly one county. Any exception, such as a
 * missing file or a malformed line, is printed and ends the load, and the partly built tree is
 * still returned.
 */
package common.sogou.division;

import com.fentetix.geom.RegionGeom;
import com.fentetix.util2.CoordSystem;
import com.fentetix.util2.DoublePoint;
import com.fentetix.util2.DoublePointArray;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

public class DivisionFactory
{

	public static Division createCountry(String countryName, String dataFilePath)
	{
		Division country = new Division(countryName, Division.DT_COUNTRY);
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(
				dataFilePath));
			String line;
			while ((line = reader.readLine()) != null)
				addCounty(country, line);
			reader.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return country;
	}

	private static void addCounty(Division country, String line)
	{
		// Fields after the fourth are ignored; fewer than four throws, which stops the whole load.
		String[] datas = line.split("\t");
		Division province = null;
		Division city = null;
		String province_name = datas[0];
		if ((province = country.getChild(province_name)) == null)
		{
			province = new Division(province_name, Division.DT_PROVINCE);
			country.addChild(province);
		}
		String city_name = datas[1];
		if ((city = province.getChild(city_name)) == null)
		{
			city = new Division(city_name, Division.DT_CITY);
			province.addChild(city);
		}
		String county_name = datas[2];
		Division county = new Division(county_name, Division.DT_COUNTY);
		String geometry_string = datas[3];
		// Rings are separated by ';', each a flat list x1,y1,x2,y2,...; for example
		// "0,0,10,0,10,10;2,2,3,3,2,3" gives two rings of three points each.
		String[] parts = geometry_string.split(";");
		ArrayList<DoublePoint> list = new ArrayList<DoublePoint>();
		DoublePointArray[] pointArray = new DoublePointArray[parts.length];
		for (int i = 0; i < pointArray.length; ++i)
		{
			String[] coordinates = parts[i].split(",");
			// One list is reused for every ring, so it is cleared here and copied to an array
			// before the next ring starts.
			list.clear();
			// Integer division drops an unpaired trailing value, so five numbers give two points.
			for (int j = 0; j < coordinates.length / 2; ++j)
			{
				double x = Double.parseDouble(coordinates[j * 2]);
				double y = Double.parseDouble(coordinates[j * 2 + 1]);
				list.add(new DoublePoint(x, y));
			}
			DoublePoint[] points = list.toArray(new DoublePoint[0]);
			pointArray[i] = new DoublePointArray(points);
		}
		RegionGeom geom = new RegionGeom(pointArray, CoordSystem.MERCATOR_NONEARTH);
		// The geometry is set before attaching, so the county's rectangle is merged into its city,
		// province and country.
		county.setGeometry(geom);
		city.addChild(county);
	}

	public static void main(String[] args)
	{
	}

}
