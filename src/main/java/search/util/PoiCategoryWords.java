/*
 * Loads two dictionaries into one eager instance from the directory under "synonymPath". The first
 * gives category aliases: lines of the form "category=alias,alias" fill cta (category to aliases)
 * and atc (alias to category), which isCategory and getCategory query. The second gives suffix
 * classes: GBK lines of the form "cat[=subcat]|suffix,suffix" map each suffix to Category pairs,
 * which getCats matches against word endings. Both loaders lowercase lines before parsing, and
 * malformed lines are skipped.
 */
package search.util;

import common.lib.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;

/**
 * 该类加载POI类别词典,词典用来做类别查询
 */
@SuppressWarnings("unused")
public class PoiCategoryWords
{
	/**
	 * Null or blank parts become "", so hashCode and equals never touch a null field. Non-blank
	 * parts are kept untrimmed.
	 */
	public static class Category 
	{
		private String cat;
		private String subCat;
		
		public Category(String cat, String subCat)
		{
			if(cat == null || cat.trim().length() == 0)
			{
				this.cat = "";
			}
			else
			{
				this.cat = cat;
			}
			if(subCat == null || subCat.trim().length() == 0)
			{
				this.subCat = "";
			}
			else
			{
				this.subCat = subCat;
			}
		}

		public int hashCode()
		{
			// Equal pairs have equal parts and therefore the same sum, which keeps hashing
			// consistent with equals.
			return cat.hashCode() + subCat.hashCode();
		}
		
		public boolean equals(Object o)
		{
			if(o == null)
			{
				return false;
			}
			if(this == o)
			{
				return true;
			}
			Category other = (Category)o;
			return this.cat.equals(other.cat) && this.subCat.equals(other.subCat);
		}
		
		public String toString()
		{
			return this.cat + "," + this.subCat;
		}

		public String getCat() {
			return cat;
		}

		public String getSubCat() {
			return subCat;
		}
	}
	
	private static final PoiCategoryWords instance = new PoiCategoryWords();
	private static final String CATEGORY_FILE_NAME ="PoiCategory.txt";
	private static final String SuffixWordFileName = "mergedSubCatSuffix.txt";
	//二级分类与单元词分隔符
	private static final String CS = "=";
	private static final String SPLITER = ",";
	
	public static PoiCategoryWords getInstance() 
	{
		return instance;
	}
	
	//类别与该类别的alias 的映射
	private Map<String, Set<String>> cta;
	//alias与类别的映射
	private Map<String, String> atc;
	//最后一个单元词与subcat的映射
	private Map<String, Set<Category>> suffToCats;
	
	private PoiCategoryWords()
	{
		cta = new HashMap<String, Set<String>>();
		atc = new HashMap<String, String>();
		suffToCats = new HashMap<String, Set<Category>>();
		loadStrCategories(ResourceBundle.getBundle("index").getString("synonymPath"), CATEGORY_FILE_NAME);
		loadClassCategories(ResourceBundle.getBundle("index").getString("synonymPath"), SuffixWordFileName);
	}
	
	//测试，不使用synonym
	private PoiCategoryWords(boolean test) {
		cta = new HashMap<String, Set<String>>();
		atc = new HashMap<String, String>();
		suffToCats = new HashMap<String, Set<Category>>();	
	}

	/**
	 * For example "food=noodle|shop,bar" maps both "shop" and "bar" to the pair (food, noodle). A
	 * suffix listed on several lines collects every pair.
	 */
	private void loadClassCategories(String filePath, String fileName) {
		BufferedReader reader = null;
		try
		{
			File file = new File(filePath, fileName);
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file),"GBK"));
			String line = null;
			while((line = reader.readLine()) != null)
			{
				line = line.toLowerCase();
				if(line != null && line.trim().length() > 0)
				{
					// The pipe is escaped because split takes a regex. A line with a second "|"
					// gives three parts and is rejected.
					String[] parts = line.split("\\|");
					if(parts == null || parts.length != 2)
					{
						System.out.println("error line and line:" + line);
						continue;
					}

					String[] cats = parts[0].split("=");
					// Accepts "cat" or "cat=subcat" only; "a=b=c" splits into three and is
					// skipped.
					if(cats == null || (cats.length!=1 && cats.length!=2))
					{
						System.out.println("error line and line:" + line);
						continue;
					}
					// Suffixes are not trimmed, so " bar" and "bar" are separate keys.
					String[] suffs = parts[1].split(SPLITER);
					if(suffs == null || suffs.length == 0)
					{
						System.out.println("error line and line:" + line);
						continue;
					}
					Category c = null;
					if(cats.length == 1)
					{
						c = new Category(cats[0], null);
					}
					else
					{
						c = new Category(cats[0], cats[1]);
					}
					for(String suff : suffs)
					{
						Set<Category> cs = suffToCats.get(suff);
						if(cs == null)
						{
							cs = new HashSet<Category>();
							suffToCats.put(suff, cs);
						}
						cs.add(c);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
            Log.logger.error("", e);
		}
		finally
		{
			if(reader != null)
			{
				try {
					reader.close();
				} catch (IOException e) {
                    Log.logger.error("", e);
				}
			}
		}
	}

	private void loadStrCategories(String filePath, String fileName) 
	{
		Scanner scanner = null;
		try
		{
			File file = new File(filePath, fileName);
			scanner = new Scanner(file);
			// The Scanner reads in the platform charset and splits on the platform line separator.
			// Stripping "\r" afterwards removes carriage returns left over from CRLF files.
			scanner.useDelimiter(System.getProperty("line.separator"));
			while (scanner.hasNext()) 
			{
				String line = scanner.next();
				line = line.toLowerCase();
				line = line.replaceAll("\r", "");
				if(line != null && line.trim().length() > 0)
				{
					String[] caa = line.split("=");
					// Lines need exactly one "=". An alias listed under two categories stays in
					// both cta sets, but atc keeps the category read last.
					if(caa != null && caa.length == 2)
					{
						String key = caa[0];
						String values = caa[1];
						if(key != null && key.trim().length() > 0 && values != null && values.trim().length() > 0)
						{
							String[] als = values.split(",");
							if(als != null && als.length > 0)
							{
								Set<String> as = cta.get(key);
								if(as == null)
								{
									as = new HashSet<String>();
									cta.put(key, as);
								}
								for(String alias : als)
								{
									as.add(alias);
									atc.put(alias, key);
								}
							}
						}
					}
				}
			}
		}
		catch(IOException e)
		{
            Log.logger.error("", e);
		}
		finally
		{
			if(scanner != null)
			{
				scanner.close();
			}
		}
	}
	
	/**
	 * atc keys were lowercased at load, so a query with capital letters only matches if the caller
	 * lowercases it first.
	 */
	public boolean isCategory(String brand)
	{
		if(brand == null || brand.trim().length() <= 0)
		{
			return false;
		}
		String cat = atc.get(brand);
		return cat != null;
	}

	public String getCategory(String brand)
	{
		if(brand == null || brand.trim().length() <= 0)
		{
			return null;
		}
		return atc.get(brand);
	}


	/**
	 * Tries the last four characters, or the whole word if shorter, then ever shorter endings. For
	 * "abcdef" it looks up "cdef", "def", "ef", "f" and returns the first non-empty set. That is
	 * the map's own set, so changes to it alter the dictionary. With no match, null or empty
	 * input, it returns a new empty set, never null.
	 */
	public Set<Category> getCats(String words){
		Set<Category> ret=new HashSet<Category>();
		if(words!=null && words.length()>0){
			String itWord=null;
			if(words.length()>4){
				itWord=words.substring(words.length()-4);
			}
			else{
				itWord=words;
			}
			for(int i=0;i<itWord.length();i++){
				Set<Category> cats=suffToCats.get(itWord.substring(i).toString());
				if(cats!=null && cats.size()>0){
					return cats;
				}
			}
		}
		return ret;
	}
	
	/**
	 * The word array is empty, so this only loads the suffix file from a fixed local directory and
	 * writes an empty results file.
	 */
	public static void main(String[] args) throws IOException{
		PoiCategoryWords cw=new PoiCategoryWords(false);

		cw.loadClassCategories("C:\\Users\\demo\\Downloads", "mergedSubCatSuffix.txt");
		BufferedWriter writer=new BufferedWriter(new FileWriter(new File("C:\\Users\\demo\\Downloads","results.txt")));
		String[] words=new String[0];
		for(String word:words){
			if(word.length()>4){
				System.out.println("word:"+word);
			}
			Set<Category> cats=cw.getCats(word);
			if(cats!=null && cats.size()>0){
				writer.write("========================"+word);
				writer.newLine();
				for(Category c:cats){
					writer.write(c.toString());
					writer.newLine();
				}
			}
		}
		writer.flush();
		writer.close();
	}
}
