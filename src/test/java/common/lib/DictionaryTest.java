/*
 * Tests the common.lib word dictionaries and CommonLib's file and hash helpers. For CallBackRule
 * and LocationInfoLoader, getInstance is called before their static lookups. The file helpers
 * report failure as return values (-1 or null) instead of throwing.
 */
package common.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DictionaryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HashSet<String> set(String... s) {
		return new HashSet<String>(Arrays.asList(s));
	}

	@Test
	public void adminDivisionShortensKnownNames() {
		// The 省 suffix is removed, and a name already short comes back unchanged.
		assertEquals("河北", AdminDivision.getShort("河北省"));
		assertEquals("天津", AdminDivision.getShort("天津"));
	}

	@Test
	public void callBackRuleMatchesWholeTerms() {
		CallBackRule.getInstance();
		// Matching is on the whole term: 海淀区 ends in 区 like 4区 but does not match, and null gives
		// false.
		assertTrue(CallBackRule.isRule("4区"));
		assertTrue(CallBackRule.isRule("五十四期"));
		assertTrue(CallBackRule.isRule("1A3"));
		assertFalse(CallBackRule.isRule("海淀区"));
		assertFalse(CallBackRule.isRule(null));
	}

	@Test
	public void locationInfoLoaderKnowsProvincesCitiesAndCounties() {
		LocationInfoLoader.getInstance();
		// Province abbreviations, city aliases, counties and districts are all location words.
		assertTrue(LocationInfoLoader.isLocationWord("冀"));
		assertTrue(LocationInfoLoader.isLocationWord("羊城"));
		assertTrue(LocationInfoLoader.isLocationWord("正定县"));
		assertTrue(LocationInfoLoader.isLocationWord("朝阳区"));
		assertFalse(LocationInfoLoader.isLocationWord("火星"));
		// An alias set holds the full name, the short name and any alias.
		assertEquals(set("广东省", "广东", "粤"), LocationInfoLoader.getProvinceAlias("广东省"));
		assertEquals(set("广州市", "广州", "羊城"), LocationInfoLoader.getCityAlias("广州市"));
		// an alias gives its caption's set
		assertEquals(set("广东省", "广东", "粤"), LocationInfoLoader.getProvinceAlias("粤"));
		assertEquals(set("广州市", "广州", "羊城"), LocationInfoLoader.getCityAlias("羊城"));
		// City ids are stored as strings.
		assertEquals("10", LocationInfoLoader.cityNameIdMap.get("北京市"));
		assertEquals("311", LocationInfoLoader.cityNameIdMap.get("石家庄市"));
		assertEquals("广州市", LocationInfoLoader.cityNameMap.get("羊城"));
	}

	@Test
	public void locationRules() {
		LocationInfoLoader.getInstance();
		// a county is found without its 市 or 县 suffix, but not with another suffix stripped
		assertTrue(LocationInfoLoader.isLocationWord("昆山"));
		assertTrue(LocationInfoLoader.isLocationWord("正定"));
		assertFalse(LocationInfoLoader.isLocationWord("天河"));
		assertFalse(LocationInfoLoader.isLocationWord(" "));
		// municipalities fall back to their fixed alias sets; unknown names have none
		assertEquals(set("北京", "北京市"), LocationInfoLoader.getProvinceAlias("北京"));
		assertNull(LocationInfoLoader.getCityAlias("上海"));
		assertNull(LocationInfoLoader.getProvinceAlias("火星"));
		assertTrue(LocationInfoLoader.isLocDescriptionWord("县"));
		assertFalse(LocationInfoLoader.isLocDescriptionWord("镇"));
	}

	@Test
	public void md5strHashesChars() {
		// The standard MD5 digest in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonLib.md5str("abc"));
	}

	@Test
	public void writeFileReadFileAndCheckFile() throws Exception {
		// Neither a/ nor a/b exists yet; checkFile creates both and an empty file.
		String f = new File(tmp.getRoot(), "a/b/c.txt").getPath();
		CommonLib.checkFile(f);
		assertTrue(new File(f).isFile());
		// writeFile returns 0 on success. readFile ends every line with \n, so the \r\n reads back
		// as \n and the appended y continues the x line.
		assertEquals(0, CommonLib.writeFile(f, "海淀\r\nx", false));
		assertEquals(0, CommonLib.writeFile(f, "y", true));
		assertEquals("海淀\nxy\n", CommonLib.readFile(f));
		// an existing file is left as it is
		CommonLib.checkFile(f);
		assertEquals("海淀\nxy\n", CommonLib.readFile(f));
		// Writing without append replaces the contents.
		assertEquals(0, CommonLib.writeFile(f, "z", false));
		assertEquals("z\n", CommonLib.readFile(f));
		// a bare name is created in the working directory
		File bare = new File("checkFile-" + System.nanoTime() + ".txt");
		CommonLib.checkFile(bare.getName());
		assertTrue(bare.delete());
	}

	@Test
	public void fileErrorsAreReportedAsValues() {
		// Writing to a directory returns -1, and reading a missing file returns null.
		assertEquals(-1, CommonLib.writeFile(tmp.getRoot().getPath(), "x", false));
		assertNull(CommonLib.readFile(new File(tmp.getRoot(), "none").getPath()));
	}

	@Test
	public void getAppidsListsRtreeDirectories() {
		String[] appids = CommonLib.getAppids();
		// Directory listing order is not fixed, hence the sort.
		Arrays.sort(appids);
		assertArrayEquals(new String[] { "bus", "poi" }, appids);
		assertEquals("data/index", CommonLib.getIndexRoot());
	}
}
