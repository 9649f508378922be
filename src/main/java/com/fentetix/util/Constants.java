package com.fentetix.util;

import java.util.ResourceBundle;

public class Constants {

    //The word in Chinese.
    public static final String CHINA = "中华人民共和国";
    /**
     * Public and non-final, so any code may change these limits at runtime and every later reader
     * sees the new value.
     */
    public static int MAX_CLAUSE_COUNT = 10000;

    //The line seperator between records in file.
    public final static String LINE_SEPERATOR = System.getProperty("line.separator");

    //The query revelent to is not spatial information.
    public static final int SEARCH_IN_UNKNOWN = -1;

    //The query revelent to the country's firld 
    // inthe spatial world.
    public static final int SEARCH_IN_COUNTRY = 0;

    //The query revelent to the province's firld 
    // inthe spatial world. 
    public static final int SEARCH_IN_PROVINCE = 1;

    //The query revelent to the city's firld 
    // inthe spatial world.  
    public static final int SEARCH_IN_CITY = 2;

    //The query revelent to the county's firld 
    // inthe spatial world. 
    public static final int SEARCH_IN_COUNTY = 3;

    public static int useCache = 0;

    public static int bizvr = 0;

    public static int useGeocoding = 0;

    public static int minLuceneRec = 2000;

    public static int maxLuceneRec = 10000;

    public static int maxLen = 1000;

    public static String CHAR_FILTER_FILE = "stopwords.txt";

    /**
     * Read during class initialization: if the "index" bundle or its segmentPath key is missing,
     * loading Constants fails with ExceptionInInitializerError.
     */
    public static String SEGMENT_PATH = ResourceBundle.getBundle("index").getString("segmentPath");

    public static String SUBWAYLINE = "地铁线";
    public static String STOPLINE = "公交线路";
}
