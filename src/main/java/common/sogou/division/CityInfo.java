/*
 * Loads one division tree when the class is first used and names the county that contains a point.
 * The file path comes from the "division" key of the "index" bundle, and if that lookup fails the
 * built-in default name is kept.
 */
package common.sogou.division;

import com.fentetix.util2.DoublePoint;

import common.lib.Log;

import java.util.ResourceBundle;

public class CityInfo
{
	private static Division country = null;
	private static String districtFile = "divition.txt";
	static {
		try {
			ResourceBundle index = ResourceBundle.getBundle("index");
			districtFile = index.getString("division");
		} catch (Exception ex) {
		}
		Log.logger.info("CityInfo begin load division file from:" + districtFile);
		country = DivisionFactory.createCountry("中国", districtFile);

	}

	public static String getCity(double x, double y)
	{
		DoublePoint point = new DoublePoint(x, y);
		Division county = country.getCounty(point);
		// A point inside no county polygon gives an empty string rather than null.
		if (county == null)
			return "";
		return county.getParent().getParent().getName() + "-"
			+ county.getParent().getName() + "-" + county.getName();
	}

}
