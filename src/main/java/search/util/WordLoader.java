/*
 * Holds a set of words filled by init(keys), which reads the file at the path stored under that
 * key in the "index" bundle. Each call adds its lines to the same set, so several lists can be
 * merged into one. contain then tests exact membership, and null gives false.
 */
package search.util;

import common.lib.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class WordLoader{
    public Set<String> wordSet=new HashSet<String>();
    public ArrayList<String> ssqList=new ArrayList<String>();
    private static WordLoader instance=null;

    /**
     * 读取配置项keys对应的词表
     */
    public  void init(String keys){
    	String filename =ResourceBundle.getBundle("index").getString(keys);
	    File file = new File(filename); 
	    LineIterator it = null;
		try {
			// If the file can't be opened, the error is logged and the set is left unchanged.
			it = FileUtils.lineIterator(file); 
		} catch (IOException e) {
   	        Log.logger.error(filename+"\t"+Log.getErrorInfoFromException(e));
			e.printStackTrace();
			return;
		}
        Log.logger.info("loading\t"+filename);
	    try {  
	        while (it.hasNext()) {  
            	String line = it.nextLine(); 
                // Lines are stored exactly as read, so blank lines and surrounding spaces become
                // entries that contain must match character for character.
                wordSet.add(line);
                Log.logger.debug(line+"\t"+(ssqList.size()-1));
	        }
	    } finally {  
	        LineIterator.closeQuietly(it);  
	    }  
    }

    public boolean contain(String key){
    	if(key==null){
    		return false;
    	}
    	return wordSet.contains(key);
    }


    public static void main(String[] args) {
	}
}
