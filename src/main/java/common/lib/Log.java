package common.lib;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * The one log4j logger every class of these libraries writes to; log4j.properties on the
 * classpath decides where its messages go.
 */
public class Log {
	public static Logger logger = Logger.getLogger("common.lib.Log");

	/**
	 * The exception's whole stack trace as text, for logging in one message.
	 */
	public static String getErrorInfoFromException(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
