/*
 * Starts one local redis-server for the whole class and checks RedisCluster, RemoteMonitor and
 * JedisTest against it. The static server, port and jedis fields are shared by every test, and
 * jedis both seeds keys and wipes them before each test. Clusters are built from "host:port" or
 * "host:port:db" strings, parsed and then connected. Main classes run in a child JVM through
 * JavaProcess.run, configured by environment variables, and are judged by what they print.
 */
package redis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;
import search.util.Entity;
import testsupport.JavaProcess;

/**
 * Runs against a redis-server started here on a free loopback port, saving nothing to disk.
 */
public class RedisTest {
	private static Process server;
	private static int port;
	private static Jedis jedis;

	@BeforeClass
	public static void startRedis() throws Exception {
		// A fresh port per run, so parallel builds don't clash on a fixed one.
		port = JavaProcess.freePort();
		// Output is discarded so a full pipe buffer can never block the server.
		server = new ProcessBuilder("redis-server", "--port", "" + port, "--bind", "127.0.0.1",
				"--save", "", "--appendonly", "no").redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// The server needs time to listen: up to 100 attempts 100 ms apart, about ten seconds,
		// before giving up.
		for (int i = 0; i < 100; i++) {
			try {
				jedis = new Jedis("127.0.0.1", port);
				jedis.ping();
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("redis-server did not start");
	}

	@AfterClass
	public static void stopRedis() throws Exception {
		server.destroy();
		// Waiting for the exit frees the port before another class starts.
		server.waitFor();
	}

	@Before
	public void flush() {
		// flushAll clears every database, including database 1 used as a second node, so no test
		// sees keys left by another.
		jedis.flushAll();
	}

	private static byte[] b(String s) {
		// Uses the platform charset, which is enough for the ASCII keys and values here.
		return s.getBytes();
	}

	private static RedisCluster cluster(String... configs) {
		RedisCluster c = new RedisCluster();
		// parse must come before connect, which opens the nodes it produced.
		c.parse(Arrays.asList(configs));
		c.connect();
		return c;
	}

	@Test
	public void redisClusterRoundTrips() throws Exception {
		// Two nodes on one server: the third field picks database 1 for the second.
		RedisCluster c = cluster("127.0.0.1:" + port, "127.0.0.1:" + port + ":1");
		assertEquals(2, c.size());
		assertEquals("127.0.0.1:" + port + ":1", c.getName(1));
		c.set(0, b("k"), b("v0"));
		assertArrayEquals(b("v0"), c.get(0, b("k")));
		// node 1 is database 1 of the same server
		assertNull(c.get(1, b("k")));
		c.setAll(b("k"), b("v"));
		assertArrayEquals(b("v"), c.get(1, b("k")));
		assertEquals(Long.valueOf(1), c.lpush(0, b("q"), b("a")));
		assertEquals(Long.valueOf(2), c.lpush(0, b("q"), b("b")));
		// The node-less llen gives one length per node: 2 in node 0, none in node 1.
		assertEquals(Arrays.asList(2L, 0L), c.llen(b("q")));
		assertArrayEquals(b("b"), c.lpop(0, b("q")));
		assertEquals(Long.valueOf(1), c.llen(0, b("q")));
		c.incr(1, b("n"));
		c.incr(1, b("n"));
		assertArrayEquals(b("2"), c.get(1, b("n")));
		// The clone keeps both nodes after its order is shuffled.
		RedisCluster copy = c.clone();
		copy.shuffle();
		assertEquals(2, copy.size());
		c.closeAll();
	}

	@Test
	public void redisClusterRules() {
		RedisCluster c = cluster("127.0.0.1:" + port, "127.0.0.1", "a:1:2:3");
		// malformed configs add no node
		assertEquals(1, c.size());
		// An index past the last node gives an empty name and a null value rather than an
		// exception.
		assertEquals("", c.getName(1));
		assertNull(c.get(1, b("k")));
		// a failing pop gives null and reconnects
		c.set(0, b("s"), b("x"));
		// Redis rejects LPOP on a string key; the cluster turns that error into null.
		assertNull(c.lpop(0, b("s")));
		assertEquals(Long.valueOf(0), c.llen(0, b("none")));
		c.closeAll();
	}

	@Test(timeout = 120000)
	public void lpushGivesUpOnAnUnreachableNode() throws Exception {
		RedisCluster c = new RedisCluster();
		// Nothing listens on this free port, and connect is never called.
		c.parse(Arrays.asList("127.0.0.1:" + JavaProcess.freePort()));
		// six reconnects, ten seconds apart
		assertEquals(Long.valueOf(-5), c.lpush(0, b("q"), b("a")));
	}

	private RemoteMonitor monitor(String... keys) {
		RemoteMonitor m = new RemoteMonitor();
		m.setCluster(cluster("127.0.0.1:" + port));
		// The keys whose values the monitor reads on each check.
		m.monitorNodes.addAll(Arrays.asList(keys));
		m.setCheckInterval(10);
		return m;
	}

	@Test
	public void checkReadyFollowsTheKeys() {
		RemoteMonitor m = monitor("a", "b");
		jedis.set("a", "1");
		// Key a moved from nothing to "1", so the remote side counts as running.
		assertEquals(RemoteMonitor.RemoteStatus.Running, m.checkReady());
		// a key that has not started is never stalled
		jedis.set("a", "2");
		assertEquals(RemoteMonitor.RemoteStatus.Running, m.checkReady());
		// The third check sees a still at "2", unchanged since the last one, and reports it
		// stalled.
		assertEquals(RemoteMonitor.RemoteStatus.Broken, m.checkReady());
		jedis.set("a", RemoteMonitor.FinishedStatus);
		jedis.set("b", RemoteMonitor.FinishedStatus);
		// Both keys become finished, but the first check after the change still reports Running;
		// only the next one gives Finished.
		assertEquals(RemoteMonitor.RemoteStatus.Running, m.checkReady());
		assertEquals(RemoteMonitor.RemoteStatus.Finished, m.checkReady());
	}

	@Test
	public void monitorEndsFinishedOrBroken() {
		jedis.set("a", RemoteMonitor.FinishedStatus);
		// monitor() repeats checkReady until it reaches Finished or Broken and returns that
		// status.
		assertEquals(RemoteMonitor.RemoteStatus.Finished, monitor("a").monitor());
		jedis.set("b", "stuck");
		// Key b keeps "stuck" across checks, so the run ends Broken although a is finished.
		assertEquals(RemoteMonitor.RemoteStatus.Broken, monitor("a", "b").monitor());
	}

	@Test
	public void remoteMonitorMainWatchesTheEnvironment() throws Exception {
		jedis.set("x", RemoteMonitor.FinishedStatus);
		jedis.set("y", RemoteMonitor.FinishedStatus);
		Map<String, String> env = new HashMap<String, String>();
		env.put("monitorRedisServer", "127.0.0.1:" + port);
		// Colon-separated list of the keys to watch, here x and y.
		env.put("monitorNode", "x:y");
		env.put("checkInterval", "1001");
		String out = JavaProcess.run(env, "redis.RemoteMonitor");
		assertTrue(out, out.contains("checkInterval:\t1001"));
		assertTrue(out, out.contains("done"));
	}

	@Test
	public void jedisTestPrintsTheStoredEntities() throws Exception {
		// Two entities stored under their dataid bytes, only the first with a caption.
		jedis.set(b("1000059907596"), Entity.pbentity.newBuilder().setDataid("1000059907596")
				.setCaptionStore("天安门").build().toByteArray());
		jedis.set(b("1000118534867"), Entity.pbentity.newBuilder().setDataid("1000118534867")
				.setAddress("东城区").build().toByteArray());
		String out = JavaProcess.run(Collections.singletonMap("jedisTestServer", "127.0.0.1:" + port), "redis.JedisTest");
		assertTrue(out, out.contains("1000059907596\ndataid: \"1000059907596\""));
		assertTrue(out, out.contains("captionStore:\t天安门"));
		assertTrue(out, out.contains("1000118534867\ndataid: \"1000118534867\""));
		// Exactly one "captionStore:" in the output, so the second entity prints no caption line.
		assertEquals(1, out.split("captionStore:").length - 1);
	}
}
