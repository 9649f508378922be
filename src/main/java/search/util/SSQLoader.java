/*
 * Lazily creates one shared instance that reads the file named by the "SSQ" key of the "index"
 * bundle, giving each line its zero-based position as an ID. ssqList maps an ID to its line, and
 * ssqMap maps a line back to its ID. If the file fails to open, the error is logged and both stay
 * empty.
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

public class SSQLoader{
    public HashMap<String,Integer> ssqMap=new HashMap<String,Integer>();
    public ArrayList<String> ssqList=new ArrayList<String>();
    /**
     * volatile makes the double-checked locking in getInstance safe to publish across threads.
     */
    private static volatile SSQLoader instance=null;
    private SSQLoader() {
		init();
	}
    
    public static SSQLoader getInstance(){
    	if(instance==null){
    		synchronized(SSQLoader.class){
    			if(instance==null)
    				instance=new SSQLoader();
    		}
    	}
    	return instance;
    }
    //读取SSQ列表
    public  void init(){
    	String filename =ResourceBundle.getBundle("index").getString("SSQ");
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
            	ssqList.add(line);
            	// For a repeated line, the map keeps the index of its last occurrence, while the
            	// list keeps every copy.
            	ssqMap.put(line, ssqList.size()-1);
                Log.logger.debug(line+"\t"+(ssqList.size()-1));
	        }
	    } finally {  
	        LineIterator.closeQuietly(it);  
	    }  
    }

    public int queryID(String ssq){
    	if(ssqMap.containsKey(ssq)){
    		return ssqMap.get(ssq).intValue();
    	}else{
    		return -1;
    	}
    }
    
    /**
     * Out-of-range or negative indexes give null.
     */
    public String get(int idx){
    	if(idx<ssqList.size() && idx>=0){
    		return ssqList.get(idx);
    	}else{
    		return null;
    	}
    }

    public static void main(String[] args) {
	}
}
