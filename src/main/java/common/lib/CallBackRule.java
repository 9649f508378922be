/*
 * Holds regular expressions, one per line of the file named by the CallBackRule bundle key, and
 * tests terms against them. The list is static and is filled only when the first instance is
 * built, normally through getInstance.
 */
package common.lib;

import java.util.ResourceBundle;

public class CallBackRule {
	private static String[] rules = null;
	private static volatile CallBackRule instance;
	
	public static CallBackRule getInstance() {
		if (instance == null) {
			synchronized (CallBackRule.class) {
				if (instance == null)
					instance = new CallBackRule();
			}
		}

		return instance;
	}
	
	private CallBackRule(){
		String filename = ResourceBundle.getBundle("index").getString("CallBackRule");
		if (filename == null || filename.length() == 0){
			Log.logger.error("[CallBackRule] CallBackRule can't found:"+filename);
			return;
		}
		
		String c =CommonLib.readFile(filename);
		// readFile ends every line with "\n", so this split gives one pattern per line.
		if (c != null)
			rules = c.split("\n");
	}
	
	public static boolean isRule(String term){
		try{
			for (int i = 0; i < rules.length; ++i) {
				// matches needs the whole term to fit the pattern; if no instance has loaded the
				// rules yet, rules is null and the caught exception makes the result false.
				if(term.matches(rules[i])) {
					System.out.println("ban"+i);
					return true;
				}
			}
			return false;
		}catch(Exception ex){
			return false;
		}
	}
	public static void main(String [] args){
		String [] terms = new String[]{"1A3一","A","123","十区","4区","五十四期","区","期","海淀区","北京","南京","东京"};
		CallBackRule cb = new CallBackRule();
		for (int i = 0; i < terms.length; ++i) {
			if(cb.isRule(terms[i]))
				System.out.println("term:"+terms[i]+" is baned");
		}
	}
}
