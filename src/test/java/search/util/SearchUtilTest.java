/*
 * Checks the dictionary classes of search.util against the data files they load: word sets,
 * line-numbered lists, brand and category lookups, and the Entity protobuf message. The loaders
 * come from getInstance and are shared by every test, so the tests only read from them. Expected
 * values follow the content of those data files, so editing the files means updating these
 * assertions.
 */
package search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.google.protobuf.UninitializedMessageException;

public class SearchUtilTest {

	@Test
	public void wordLoaderAddsTheLinesOfEachKey() {
		WordLoader words = new WordLoader();
		words.init("SSQ");
		assertTrue(words.contain("北京市-北京市-海淀区"));
		assertFalse(words.contain("北京市-北京市-东城区"));
		assertFalse(words.contain(null));
		// A second init adds to the loaded words: the SSQ entries still match afterwards.
		words.init("CategorySubcategory");
		assertTrue(words.contain("购物=超市"));
		assertTrue(words.contain("上海市-上海市-黄浦区"));
	}

	@Test
	public void ssqLoaderNumbersLines() {
		SSQLoader ssq = SSQLoader.getInstance();
		// IDs are zero-based line indexes: 朝阳区 is the second line and 黄浦区 the third.
		assertEquals(1, ssq.queryID("北京市-北京市-朝阳区"));
		assertEquals(-1, ssq.queryID("北京市-北京市-东城区"));
		assertEquals("上海市-上海市-黄浦区", ssq.get(2));
		// Index 3 is past the last of the three lines, so it gives null, as a negative index does.
		assertNull(ssq.get(3));
		assertNull(ssq.get(-1));
	}

	@Test
	public void categorySubcategoryLoaderNumbersLines() {
		CategorySubcategoryLoader cs = CategorySubcategoryLoader.getInstance();
		assertEquals(2, cs.queryID("购物=超市"));
		assertEquals(-1, cs.queryID("购物"));
		// The first line has ID 0, matching queryID's numbering.
		assertEquals("餐饮=中餐", cs.get(0));
		assertNull(cs.get(5));
	}

	@Test
	public void brandWordsFindTheFirstBrandRun() {
		BrandWords bw = BrandWords.getInstance();
		// The leading 在 is skipped, and the following tokens 中国, 工商, 银行 join into one brand.
		assertEquals("中国工商银行", bw.getBrandWords(new String[] { "在", "中国", "工商", "银行" }));
		assertEquals("", bw.getBrandWords(new String[] { "中国", "建设", "银行" }));
		// An empty token array gives null, while tokens with no brand give an empty string.
		assertNull(bw.getBrandWords(new String[0]));
		assertTrue(bw.isBrandSuffix("银行"));
		assertTrue(bw.isManualSuffix("分店"));
		// 银行 counts as a brand suffix but not as a brand by itself.
		assertFalse(bw.isBrand("银行"));
	}

	@Test
	public void tailSafetyDescWords() {
		BrandWords bw = BrandWords.getInstance();
		// The descriptive word must end the text; the same word at the start does not count.
		assertTrue(bw.isTailSafetyDescWord("天安门附近"));
		assertFalse(bw.isTailSafetyDescWord("附近的天安门"));
		// the word file's blank line is no word
		assertFalse(bw.isTailSafetyDescWord("天安门"));
		assertFalse(bw.isTailSafetyDescWord(" "));
	}

	@Test
	public void loadDataSplitsWhenGivenASplitter() {
		Set<String> words = new HashSet<String>();
		// With a splitter regex each line yields several words, split on '=' and ','.
		BrandWords.loadData("data/synonym", "PoiCategory.txt", words, "[=,]");
		assertTrue(words.contains("餐馆") && words.contains("饭馆") && words.contains("atm"));
		BrandWords.loadData("data/synonym", " ", words);
		// The set ends with seven words after both loads.
		assertEquals(7, words.size());
	}

	@Test
	public void poiCategoryWordsMapAliasesAndSuffixes() {
		PoiCategoryWords cw = PoiCategoryWords.getInstance();
		assertEquals("餐馆", cw.getCategory("饭馆"));
		assertEquals("银行", cw.getCategory("atm"));
		assertTrue(cw.isCategory("储蓄所"));
		// The alias 储蓄所 is a category word, but the canonical name 餐馆 is not.
		assertFalse(cw.isCategory("餐馆"));
		assertNull(cw.getCategory(""));
		// Categories are found through a suffix of the name, here 菜馆.
		assertEquals(set(new PoiCategoryWords.Category("餐饮", "中餐")), cw.getCats("老北京菜馆"));
	}

	@Test
	public void getCatsGathersEveryCategoryOfASuffix() {
		PoiCategoryWords cw = PoiCategoryWords.getInstance();
		// "大酒家" hits the suffix 酒家 listed under two categories
		assertEquals(set(new PoiCategoryWords.Category("餐饮", "中餐"), new PoiCategoryWords.Category("住宿", "酒店")),
				cw.getCats("金鼎轩大酒家"));
		// a line without subcategory
		assertEquals(set(new PoiCategoryWords.Category("购物", null)), cw.getCats("华联超市"));
		assertTrue(cw.getCats("天安门").isEmpty());
		// Both no match and null give an empty set, never null.
		assertTrue(cw.getCats(null).isEmpty());
	}

	/**
	 * Compares category sets without regard to order.
	 */
	private static Set<PoiCategoryWords.Category> set(PoiCategoryWords.Category... c) {
		return new HashSet<PoiCategoryWords.Category>(Arrays.asList(c));
	}

	@Test
	public void entityRoundTrip() throws Exception {
		Entity.pbentity e = Entity.pbentity.newBuilder().setDataid("1000059907596")
				.setCaptionStore("天安门").setAddress("东城区").build();
		Entity.pbentity back = Entity.pbentity.parseFrom(e.toByteArray());
		assertEquals(e, back);
		assertEquals("天安门", back.getCaptionStore());
		assertTrue(back.hasAddress());
		// An unset optional field reports has false and reads as the empty default.
		assertFalse(back.hasPhone());
		assertEquals("", back.getPhone());
	}

	@Test(expected = UninitializedMessageException.class)
	public void entityNeedsDataid() {
		// dataid is required, so build() without it throws.
		Entity.pbentity.newBuilder().setCaptionStore("天安门").build();
	}
}
