/*
 * Maps full administrative-division names to short forms read once, in a static initializer, so
 * every getShort call sees the same map. The file path comes from the cityShortNameFile key of the
 * index resource bundle, each line holding "name#short"; a name missing from the map comes back
 * unchanged.
 */
package common.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.ResourceBundle;

public class AdminDivision {
	private static HashMap nameProjection = new HashMap();
	static {
		// Runs at class load; a read failure is logged and leaves the map partly filled or empty,
		// so getShort then returns its input.
		getProjectionNameList();
	}
	
	public static String getShort(String province_city){
		try {
			// Nothing stores a null key, so a null argument comes back as null rather than
			// failing.
			if(!nameProjection.containsKey(province_city))
				return province_city;
			return (String)nameProjection.get(province_city);
		} catch (Exception e) {
			return province_city;
		}
	}
	
    private static boolean getProjectionNameList() {
        try {
            String filePath = ResourceBundle.getBundle("index")
                    .getString("cityShortNameFile");
            if (filePath != null && filePath.length() > 0) {
                BufferedReader br = new BufferedReader(new FileReader(
                        new File(filePath)));
                String line = "";
                while ((line = br.readLine()) != null) {
                    try {
                        String[] split = line.split("#");
                        // String.split drops trailing empty strings, so "a#" gives one part and
                        // "a#b#c" gives three, and both are skipped; "#b" gives two parts but
                        // fails the empty-caption check below.
                        if (split.length == 2) {
                            String caption = split[0];
                            String alias = split[1];
                            if (caption != null && caption.length() > 0
                                    && alias != null && alias.length() > 0) {
                                try {
                                	// A later line with the same name overwrites the earlier short
                                	// form.
                                	nameProjection.put(caption, alias);
                                } catch (Exception e) {
                                    Log.logger.error(Log.getErrorInfoFromException(e));
                                }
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
        // Reports true even after an exception.
        return true;
    }
    
    public static void main(String arg[]){
    	String prolist[] = {"河北省","河南省","北京市","天津市","天津","北京","河北","乌鲁木齐市"};
    	for(int i=0;i<prolist.length;i++){
    		// Prints "name->short", or the name on both sides when it has no mapping.
    		System.out.println(prolist[i]+"->"+getShort(prolist[i]));
    	}
    }
}
