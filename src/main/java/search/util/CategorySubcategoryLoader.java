/*
 * Lazily creates one shared instance that reads the file at the path under the
 * "CategorySubcategory" key of the "index" bundle and numbers its lines from zero. Both directions
 * are kept: csList maps an ID to its line, and csMap maps a line back to its ID. If the file can't
 * be opened, the error is logged and the instance stays empty, so queryID returns -1 for
 * everything.
 */
package search.util;

import common.lib.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class CategorySubcategoryLoader{
    public HashMap<String,Integer> csMap=new HashMap<String,Integer>();
    public ArrayList<String> csList=new ArrayList<String>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully initialized object
     * to other threads.
     */
    private static volatile CategorySubcategoryLoader instance=null;
    private CategorySubcategoryLoader() {
		init();
	}
    
    public static CategorySubcategoryLoader getInstance(){
    	if(instance==null){
    		synchronized(CategorySubcategoryLoader.class){
    			if(instance==null)
    				instance=new CategorySubcategoryLoader();
    		}
    	}
    	return instance;
    }
    /**
     * 读取Category_SubcategoryList
     */
    public  void init(){
    	String filename =ResourceBundle.getBundle("index").getString("CategorySubcategory");
	    File file = new File(filename); 
	    LineIterator it = null;
		try {
			it = FileUtils.lineIterator(file); 
		} catch (IOException e) {
   	        Log.logger.error(filename+"\t"+Log.getErrorInfoFromException(e));
			e.printStackTrace();
			return;
		}
		
	    try {  
	        while (it.hasNext()) {  
            	String line = it.nextLine(); 
            	csList.add(line);
            	// A repeated line keeps both list slots, but the map holds its last index: for
            	// lines "a","b","a", queryID("a") is 2 while get(0) is still "a".
            	csMap.put(line, csList.size()-1);
                Log.logger.debug(line+"\t"+(csList.size()-1));
	        }
	    } finally {  
	        LineIterator.closeQuietly(it);  
	    }  
    }

    public int queryID(String cs){
    	if(csMap.containsKey(cs)){
    		return csMap.get(cs).intValue();
    	}else{
    		return -1;
    	}
    }
    
    /**
     * Out-of-range indexes, including negatives, give null instead of throwing.
     */
    public String get(int idx){
    	if(idx<csList.size() && idx>=0){
    		return csList.get(idx);
    	}else{
    		return null;
    	}
    }

    public static void main(String[] args) {
	}
}
