package testsupport;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Runs a main class of this build in a child JVM, with the test's classpath, and finds free
 * loopback ports for the servers the tests start.
 */
public class JavaProcess {

	public static Process start(Map<String, String> env, String mainClass, String... args) throws IOException {
		String[] cmd = new String[args.length + 5];
		cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		cmd[1] = "-Dfile.encoding=UTF-8";
		cmd[2] = "-cp";
		cmd[3] = System.getProperty("java.class.path");
		cmd[4] = mainClass;
		System.arraycopy(args, 0, cmd, 5, args.length);
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().putAll(env);
		return pb.start();
	}

	/**
	 * Runs the class to its end and returns all it printed.
	 */
	public static String run(Map<String, String> env, String mainClass, String... args) throws Exception {
		Process p = start(env, mainClass, args);
		InputStream in = p.getInputStream();
		String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		p.waitFor();
		return out;
	}

	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
