package common.sogou.division;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentetix.util2.DoublePoint;

import org.junit.Test;

public class CityInfoTest {
	@Test
	public void getCityNamesTheCountyOfAPoint() {
		assertEquals("北京市-北京市-海淀区", CityInfo.getCity(12940000, 4860000));
		assertEquals("上海市-上海市-黄浦区", CityInfo.getCity(13523000, 3662000));
		// 黄浦区 is a triangle: a point inside its box but beyond its slanted edge is in no county
		assertEquals("", CityInfo.getCity(13526000, 3665000));
		assertEquals("", CityInfo.getCity(13000000, 4000000));
	}

	@Test
	public void divisionTreeRules() {
		Division country = DivisionFactory.createCountry("中国", "data/division.txt");
		assertEquals(2, country.getNumOfChildern());
		Division beijing = country.getChild("北京市").getChild("北京市");
		assertEquals(2, beijing.getNumOfChildern());
		// the country's box reaches every county
		assertEquals(12935325, country.getMBR().xmin, 0);
		assertEquals(13526431, country.getMBR().xmax, 0);
		// a point on the shared border goes to the county loaded first
		assertEquals("海淀区", country.getCounty(new DoublePoint(12952023, 4860000)).getName());
		assertEquals("朝阳区", country.getCounty(new DoublePoint(12960000, 4850000)).getName());
		// inside the country's box but in no county
		assertNull(country.getCounty(new DoublePoint(13000000, 4000000)));
		// a missing file gives an empty country
		assertEquals(0, DivisionFactory.createCountry("中国", "data/none.txt").getNumOfChildern());
	}
}
