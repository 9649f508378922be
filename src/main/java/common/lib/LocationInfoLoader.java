/*
 * Loads province, city and county names with their aliases from files named in the index resource
 * bundle, then answers whether a word is a place name and which names share its canonical caption.
 * The first getInstance call runs the three loaders in order; each builds local maps and publishes
 * them to the static fields. The static lookups read those fields, so they throw
 * NullPointerException before getInstance has run. A fixed table of four municipalities backs
 * province alias lookups that miss the loaded data.
 */
package common.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public class LocationInfoLoader {

	private static final String CITY_SUFFIX = "市";
	private static final String COUNTY_SUFFIX = "县";

	private static Set<String> locDescSet = new HashSet<String>();
	static {
		locDescSet.add("市");
		locDescSet.add("县");
		locDescSet.add("区");
	}

	public static HashMap provinceNameMap = null;
	private static HashMap<String, Set<String>> provinceAliasMap;
	public static HashMap cityNameMap = null;
	private static HashMap<String,Set<String>> cityAliasMap;
	public static HashMap countryNameMap = null;

	public static HashMap cityNameIdMap = null;

	/**
	 * Both spellings of each municipality map to the same set object, so "北京" and "北京市" each
	 * return {"北京市","北京"}.
	 */
	private static Map<String, Set<String>> directCity = new HashMap<String, Set<String>>();
	static {
		Set<String> bjSet = new HashSet<String>();
		String bj1 = "北京市";
		String bj2 = "北京";
		bjSet.add(bj1);
		bjSet.add(bj2);
		directCity.put(bj1, bjSet);
		directCity.put(bj2, bjSet);

		Set<String> shSet = new HashSet<String>();
		String sh1 = "上海市";
		String sh2 = "上海";
		shSet.add(sh1);
		shSet.add(sh2);
		directCity.put(sh1, shSet);
		directCity.put(sh2, shSet);

		Set<String> tjSet = new HashSet<String>();
		String tj1 = "天津市";
		String tj2 = "天津";
		tjSet.add(tj1);
		tjSet.add(tj2);
		directCity.put(tj1, tjSet);
		directCity.put(tj2, tjSet);

		Set<String> cqSet = new HashSet<String>();
		String cq1 = "重庆市";
		String cq2 = "重庆";
		cqSet.add(cq1);
		cqSet.add(cq2);
		directCity.put(cq1, cqSet);
		directCity.put(cq2, cqSet);
	}

	private static volatile LocationInfoLoader instance = null;

	/**
	 * Double-checked locking on the volatile field builds the loader once, so the files are read
	 * only on the first call.
	 */
	public static LocationInfoLoader getInstance() {
		if (instance == null) {
			synchronized (LocationInfoLoader.class) {
				if (instance == null)
					instance = new LocationInfoLoader();
			}
		}

		return instance;
	}

	private LocationInfoLoader() {
		getProvinceNameList();
		getCityNameList();
		getCountyNameList();
	}

	private static void getProvinceNameList() {
		HashMap _map = new HashMap();
		HashMap<String,Set<String>> provinceAliases = new HashMap<String,Set<String>>(); 
		try {
			String filePath = ResourceBundle.getBundle("index").getString(
					"provinceNameFile");
			if (filePath != null && filePath.length() > 0) {
				BufferedReader br = new BufferedReader(new FileReader(
						new File(filePath)));
				String line = "";
				while ((line = br.readLine()) != null) {
					try {
						// A line is "caption#aliases"; a line without exactly one "#" is skipped,
						// and an exception on one line skips only that line.
						String[] split = line.split("#");
						if (split.length == 2) {
							String caption = split[0];
							String alias = split[1];
							try {
								_map.put(caption, caption);
								if (alias != null && alias.length() > 0) {
									// ASCII commas and 、 become full-width commas so all three
									// separators split alike; "A#B,C、D" maps A, B, C and D to A
									// and stores {A,B,C,D} as A's alias set.
									String s = alias.replaceAll(",", "，").replaceAll("、", "，");
									String[] aliases = s.split("，");
									if(aliases.length>0){
										for(int j=0;j<aliases.length;j++){
											_map.put(aliases[j], caption);
											Set<String> as = provinceAliases.get(caption);
											if(as==null){
												as = new HashSet<String>();
												as.add(caption);
												provinceAliases.put(caption, as);
											}
											as.add(aliases[j]);
										}
									}
								}
							} catch (Exception e) {
								Log.logger.error(Log.getErrorInfoFromException(e));
							}
						}
					} catch (Exception e) {
					}
				}
				br.close();
			}
		} catch (Exception e) {
			Log.logger.error(Log.getErrorInfoFromException(e));
			e.printStackTrace();
		}
		// Assigned after reading, so a failure partway through still publishes the lines read
		// before it.
		provinceNameMap = _map;
		provinceAliasMap = provinceAliases;
	}

	private static void getCityNameList() {
		getCityNameIdList(new HashMap());
	}

	private static void getCityNameIdList(HashMap _cityNameIdMap) {
		cityNameIdMap = new HashMap();
		HashMap _map = new HashMap();
		HashMap<String,Set<String>> cityAliases = new HashMap<String,Set<String>>(); 
		try {
			String filePath = ResourceBundle.getBundle("index").getString("cityNameIdFile");
			if (filePath != null && filePath.length() > 0) {
				BufferedReader br = new BufferedReader(new FileReader(new File(filePath)));
				String line = "";
				while ((line = br.readLine()) != null) {
					try {
						String[] split = line.split("#");
						// City lines carry three fields, "caption#aliases#id"; the alias field may
						// be empty, as in "A##7", which records A with no alias set.
						if (split.length == 3) {
							String caption = split[0];
							String alias = split[1];
							String id = split[2];

							_map.put(caption, caption);

							try {
								int _idInt = 0;
								try {
									// A non-numeric id such as "x7" leaves 0, so the stored id is
									// "0" and the line is still kept.
									_idInt = Integer.valueOf(id);
								} catch (Exception ex) {
								}
								// cityNameIdMap is filled in place as lines are read, while the
								// name and alias maps are published only at the end.
								cityNameIdMap.put(caption, _idInt + "");
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (alias != null && alias.length() > 0) {
								String s = alias.replaceAll(",", "，").replaceAll("、", "，");
								String[] aliases = s.split("，");
								if(aliases.length>0){
									for(int j=0;j<aliases.length;j++){
										_map.put(aliases[j], caption);
										Set<String> as = cityAliases.get(caption);
										if(as==null){
											as = new HashSet<String>();
											as.add(caption);
											cityAliases.put(caption, as);
										}
										as.add(aliases[j]);
									}
								}
							}
						}
					} catch (Exception e) {					}
				}
				br.close();
			}
		} catch (Exception e) {
			Log.logger.error(Log.getErrorInfoFromException(e));
			e.printStackTrace();
		}
		cityNameMap = _map;
		cityAliasMap = cityAliases;
	}

	private static void getCountyNameList() {
		HashMap _map = new HashMap();
		try {
			String filePath = ResourceBundle.getBundle("index").getString(
					"countryNameFile");
			if (filePath != null && filePath.length() > 0) {
				BufferedReader br = new BufferedReader(new FileReader(
						new File(filePath)));
				String line = "";
				while ((line = br.readLine()) != null) {
					try {
						String[] split = line.split("#");
						if (split.length == 2) {
							String city = split[0];
							// County lines are "city#county" and the map is keyed by county, so
							// "C#K" stores K→C; a repeated county keeps its last city.
							String caption = split[1];
							if (caption != null && caption.length() > 0
									&& city != null && city.length() > 0)
								_map.put(caption, city);
						}
					} catch (Exception e) {
					}
				}
				br.close();
			}
		} catch (Exception e) {
			Log.logger.error(Log.getErrorInfoFromException(e));
			e.printStackTrace();
		}
		// Added after the file, so this entry replaces any city the file gave for this county.
		_map.put("朝阳区", "北京市");
		countryNameMap = _map;
	}

	public static boolean isLocationWord(String word, HashMap provinceNameList,
			HashMap cityNameList, HashMap countyNameMap) {
		if (word == null || word.trim().length() == 0)
			return false;

		if (provinceNameList.containsKey(word))// 是否是省
			return true;
		if (cityNameList.containsKey(word))// 是否是地级市
			return true;
		if (countyNameMap.containsKey(word))// 是否是县城
			return true;
		// For a bare word "X", the county map is also tried as "X市" and then "X县", which finds
		// counties stored with their suffix.
		if (!word.endsWith(CITY_SUFFIX) && !word.endsWith(COUNTY_SUFFIX)) {
			if (countyNameMap.containsKey(word+CITY_SUFFIX))// 是否是县城,不带市或者县
				return true;
			if (countyNameMap.containsKey(word+COUNTY_SUFFIX))// 是否是县城,带县的
				return true;
		}
		return false;
	}

	/**
	 * 判断一个词是否是 具体某省、某县城、某市
	 * 
	 * @param word
	 * @return
	 */
	public static boolean isLocationWord(String word) {
		return isLocationWord(word, provinceNameMap, cityNameMap, countryNameMap);
	}

	/**
	 * 判断一个词是市县区的描述词
	 * 
	 * @param desc
	 * @return
	 */
	public static boolean isLocDescriptionWord(String desc) {
		if (desc == null || desc.trim().length() == 0)
			return false;
		// Only the exact strings "市", "县" or "区" match; " 市" or "市区" give false.
		return locDescSet.contains(desc);
	}
	
	/**
	 * A name or alias is resolved to its caption, whose set is returned. A name absent from the
	 * province map is looked up in directCity.
	 */
	public static Set<String> getProvinceAlias(String p){
		if(p!=null && p.trim().length()>0){
			String caption = (String) provinceNameMap.get(p);
			if(caption!=null){
				return provinceAliasMap.get(caption);
			}else{
				// Names missing from the province map fall back to directCity, which gives null
				// for anything but the municipality spellings.
				return directCity.get(p);
			}
		}
		return null;
	}
	
	public static Set<String> getCityAlias(String c){
		if(c!=null && c.trim().length()>0){
			String caption = (String) cityNameMap.get(c);
			if(caption!=null){
				// A caption with no aliases has no entry here, so the result is null; unknown
				// names have no municipality fallback.
				return cityAliasMap.get(caption);
			}
		}
		return null;
	}
}
