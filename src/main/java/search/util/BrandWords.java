/*
 * Loads four word lists once, into a single eager instance, from files in the directory named by
 * the "synonymPath" key of the "index" resource bundle, and answers membership questions against
 * them. The constructor fills each set through loadData, which reads one trimmed entry per
 * non-blank line. isBrand, isBrandSuffix and isManualSuffix are exact lookups. getBrandWords joins
 * neighbouring tokens to find a brand. isTailSafetyDescWord tests word endings. A missing or
 * unreadable file only prints a stack trace, so that list stays empty.
 */
package search.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

@SuppressWarnings("unused")
public class BrandWords
{
	/**
	 * Built when the class initializes, so the file reads run on first use of BrandWords; a
	 * missing "index" bundle or key makes getBundle throw MissingResourceException during that
	 * initialization.
	 */
	private static final BrandWords instance = new BrandWords();
	private static final String KEY_FILE_NAME = "key.txt";
	private static final String KEY_SUFFIX_FILE_NAME = "keywordsuffix.txt";
	private static final String KEY_SUFFIX_MANUALLY_FILE_NAME = "suffixdrop.txt";
	private static final String KEY_SAFETY_DESC_WORDS = "safetydescwords.txt";
	
	public static BrandWords getInstance() 
	{
		return instance;
	}
	
	private Set<String> brandWords;
	private Set<String> brandSuffixWords;
	private Set<String> suffixDropWords;
	private Set<String> safetyDescWords;
	
	private BrandWords()
	{
		brandWords = new HashSet<String>();
		brandSuffixWords = new HashSet<String>();
		suffixDropWords = new HashSet<String>();
		safetyDescWords = new HashSet<String>();
		// No splitter is passed, so each file contributes whole trimmed lines, and blank lines are
		// skipped.
		loadData(ResourceBundle.getBundle("index").getString("synonymPath"), KEY_FILE_NAME, brandWords);
		loadData(ResourceBundle.getBundle("index").getString("synonymPath"), KEY_SUFFIX_FILE_NAME, brandSuffixWords);
		loadData(ResourceBundle.getBundle("index").getString("synonymPath"), KEY_SUFFIX_MANUALLY_FILE_NAME, suffixDropWords);
		loadData(ResourceBundle.getBundle("index").getString("synonymPath"), KEY_SAFETY_DESC_WORDS, safetyDescWords);
	}

	/**
	 * Package-private setters swap in a caller-supplied set, which lets main test lookups without
	 * dictionary files.
	 */
	void setBrandWords(Set<String> brandWords) {
		this.brandWords = brandWords;
	}

	void setBrandSuffixWords(Set<String> brandSuffixWords) {
		this.brandSuffixWords = brandSuffixWords;
	}



	public static void loadData(String dicPath , String fileName ,Set<String> words) {
		loadData(dicPath, fileName, words, null);
	}

	/**
	 * Returns without reading when the directory or file name is blank or the set is null. With a
	 * splitter, each line is split as a regex and tokens are added untrimmed. Without one, the
	 * whole trimmed line is one entry, and blank lines are skipped. Entries are added to the given
	 * set without clearing it.
	 */
	public static void loadData(String dicPath , String fileName , Set<String> words , String spliter ) {
		if ( dicPath == null || dicPath.trim().length() == 0 || fileName == null || fileName.trim().length() == 0 || words == null ) {
			return ;
		}
		
		File brandWordFile = new File(dicPath ,fileName);
		
		BufferedReader reader = null;
		boolean isSplit = false;
		if ( spliter != null) {
			isSplit = true;
		}
		
		try {
			reader = new BufferedReader(new FileReader(brandWordFile));
			String line = null;
			while((line = reader.readLine()) != null) {
				if ( isSplit ) {
					// String.split keeps empty tokens between adjacent separators, dropping only
					// trailing ones, so "a,,b" with splitter "," also adds the empty string.
					String[] tokens = line.split(spliter);
					if ( tokens != null && tokens.length > 0 ) {
						for(String token : tokens ) {
							words.add(token);
						}
					}
				}else if (line.trim().length() > 0) {
					words.add(line.trim());
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if ( reader != null ) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public boolean isBrand(String brand)
	{
		return this.brandWords.contains(brand);
	}
	
	public boolean isBrandSuffix(String suffix)
	{
		return this.brandSuffixWords.contains(suffix);
	}
	
	public boolean isManualSuffix(String suffix)
	{
		return this.suffixDropWords.contains(suffix);
	}
	
	/**
	 * Tries every run of consecutive tokens, starting at each index i and growing rightward, and
	 * returns the first joined string that is a brand. With {"中国银行"} and tokens {"中国","银行"}, "中国"
	 * fails and "中国银行" matches. Null or empty input gives null; no match gives the empty string.
	 */
	public String getBrandWords(String[] tokens) 
	{
		if(tokens == null || tokens.length == 0)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < tokens.length; i++)
		{
			sb.delete(0, sb.length());
			sb.append(tokens[i]);
			if(getInstance().isBrand(sb.toString()))
			{
				return sb.toString();
			}
			for(int j = i + 1; j < tokens.length; j++)
			{
				sb.append(tokens[j]);
				if(getInstance().isBrand(sb.toString()))
				{
					return sb.toString();
				}
			}
		}
		return sb.delete(0, sb.length()).toString();
	}
	
	/**
	 * True when the word ends with any loaded entry. Every entry is tested in turn, so the cost
	 * grows with the list size.
	 */
	public boolean isTailSafetyDescWord(String word)
	{
		if(word == null || word.trim().length() == 0)
		{
			return false;
		}
		for(String desc : safetyDescWords)
		{
			if(word.endsWith(desc))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With one injected brand, the first call prints "中国银行". The second prints an empty line,
	 * since no run of "中国","工商","银行" joins to exactly that brand.
	 */
	public static void main(String[] args)
	{
		Set<String> words = new HashSet<String>();
		words.add("中国银行");
		getInstance().setBrandWords(words);
		String[] tokens = new String[]{"中国", "银行"};
		String brand = getInstance().getBrandWords(tokens);
		System.out.println(brand);
		String[] tokens2 = new String[]{"中国", "工商", "银行"};
		brand = getInstance().getBrandWords(tokens2);
		System.out.println(brand);
	}
}
