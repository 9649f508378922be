/*
 * Static helpers that read the index root from the index resource bundle, create, write and read
 * text files, hash a string through the MD5 helper and list the folders under the index's rtrees
 * directory. Static initialisation fills root and sets white_doc_uid to its name constant before
 * any method runs.
 */
package common.lib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class CommonLib {
	private static String root = "";
	public static String white_doc_uid_name = "white_doc_uid";
	public static String bustop_line_doc_name = "bustop_line_doc";
	public static String bustop_line_uid_name = "bustop_line_uid";
	public static String white_doc_uid = "";
	public static String chain_doc_uid = "chain_doc_uid";
	static{
		root = getIndexRoot();
		white_doc_uid = white_doc_uid_name;
	}
	
	public static String md5str(String res){
		MD5 md5 = new MD5();
        char[] chars = res.toCharArray();
        // The characters and their count are fed in, then finalised, and the digest is returned as
        // hex.
        md5.update(chars,chars.length);
        md5.md5final();
        return md5.toHexString();
	}
	public static String getIndexRoot(){
		try {
			return ResourceBundle.getBundle("index").getString("indexpath");
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getWhiteFile(){
		return white_doc_uid;
	}

	public static String getChainFile(){
		return chain_doc_uid;
	}

	public static void checkFile(String filename){
		try {
			File f = new File(filename);
			if( ! f.exists()) {
				File parent = f.getParentFile();
				if (parent != null)
					parent.mkdirs();
				// Creates an empty file only when none exists; an existing file is left as it is,
				// and failures are only logged.
				f.createNewFile();
			}
		} catch (Exception e) {
			Log.logger.error(e.toString());
		}
	}
	public static int writeFile(String filename,String content, boolean append){
		try {
			// With append false the file is truncated; the result is 0 on success and -1 after
			// printing any exception.
			BufferedWriter bw = new BufferedWriter( new FileWriter(filename,append));
			bw.write(content);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	public static String readFile(String filename){
		try {
			// Decodes with the platform default charset; each line gets a "\n" terminator, so
			// "\r\n" endings become "\n" and a non-empty result always ends with "\n".
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
			StringBuffer sb = new StringBuffer();
			String line = null;
			while((line=br.readLine())!=null){
				sb.append(line+"\n");
			}
			br.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    public static String[] getAppids(){
        try{
            String indexPath = ResourceBundle.getBundle("index").getString("indexpath");
            ArrayList<String> appids = new ArrayList<String>();

            // Each subdirectory name under rtrees becomes one entry; plain files are skipped, a
            // missing folder gives an empty array and any exception gives null.
            File file = new File(indexPath+"/rtrees/");
            if(file.exists()){
	            File[] files = file.listFiles();
	            for (File file2 : files) {
	                if (file2.isDirectory()) {
	                    String filename = file2.getName();
	                    appids.add(filename);
	                }
	            }
            }
            return appids.toArray(new String[0]);
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }
}
