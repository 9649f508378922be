/*
 * Tests MaintThread, which holds RMI stubs for a list of host:port entries under one service name.
 * getAlive hands out reachable stubs in turn. Once started, the thread rechecks the servers every
 * interval, dropping those that go away and taking them back when they return. Each test binds its
 * own Server objects in registries on free ports.
 */
package common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fentetix.lsp.local.engine.mapservice.fulltextindex.CRMIClientSocketFactory;

import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.JavaProcess;

/**
 * Each test makes its own registries and MaitCheck objects on loopback ports.
 */
public class MaintThreadTest {

	static class Server implements MaitCheck {
		/**
		 * True only for the probe "mainttest", so a true result through a stub shows the call
		 * reached a Server.
		 */
		public boolean check(String probe) {
			return "mainttest".equals(probe);
		}
	}

	@BeforeClass
	public static void loopback() {
		// Makes exported stubs carry the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
	}

	private static int serve(String service) throws Exception {
		// Creates a registry on a free port, binds an exported Server under the given name and
		// returns the port.
		int port = JavaProcess.freePort();
		LocateRegistry.createRegistry(port).rebind(service, UnicastRemoteObject.exportObject(new Server(), 0));
		return port;
	}

	@Test
	public void getAliveHandsOutALiveStub() throws Exception {
		int port = serve("index");
		MaintThread pool = new MaintThread(new String[] { "127.0.0.1:" + port }, "index");
		assertTrue(((MaitCheck) pool.getAlive()).check("mainttest"));
		// The same server looked up under another service name yields no stub.
		assertNull(new MaintThread(new String[] { "127.0.0.1:" + port }, "other").getAlive());
	}

	@Test
	public void liveServersTakeTurns() throws Exception {
		int a = serve("index"), b = serve("index");
		// The entry with port x and the free port with no registry are skipped. The two live
		// servers alternate, so the third and fourth calls repeat the first two.
		MaintThread pool = new MaintThread(new String[] { "127.0.0.1:" + a, "127.0.0.1:x",
				"127.0.0.1:" + JavaProcess.freePort(), "127.0.0.1:" + b }, "index");
		Object first = pool.getAlive(), second = pool.getAlive();
		assertNotNull(first);
		assertNotNull(second);
		assertNotSame(first, second);
		assertSame(first, pool.getAlive());
		assertSame(second, pool.getAlive());
	}

	@Test
	public void aServerThatGoesAwayIsMarkedDownAndComesBack() throws Exception {
		int port = JavaProcess.freePort();
		Registry registry = LocateRegistry.createRegistry(port);
		Server server = new Server();
		registry.rebind("index", UnicastRemoteObject.exportObject(server, 0));
		MaintThread pool = new MaintThread(new String[] { "127.0.0.1:" + port }, "index");
		// Set before start so that checks run every 50 ms.
		pool.setInterval(50);
		pool.start();
		registry.unbind("index");
		UnicastRemoteObject.unexportObject(server, true);
		// Waits up to 100 × 50 ms for a check to mark the server down.
		for (int i = 0; i < 100 && pool.getAlive() != null; i++) {
			Thread.sleep(50);
		}
		assertNull(pool.getAlive());
		// A new Server under the same name on the same registry, which the pool must pick up
		// again.
		registry.rebind("index", UnicastRemoteObject.exportObject(new Server(), 0));
		for (int i = 0; i < 100 && pool.getAlive() == null; i++) {
			Thread.sleep(50);
		}
		assertTrue(((MaitCheck) pool.getAlive()).check("mainttest"));
		pool.stopThread();
	}

	@Test
	public void stopThreadEndsTheThread() throws Exception {
		// With an empty list the loop still runs. isRunning is polled because the thread may not
		// have set it yet when start returns.
		MaintThread pool = new MaintThread(new String[0], "index");
		pool.start();
		for (int i = 0; i < 100 && !pool.isRunning(); i++) {
			Thread.sleep(10);
		}
		assertTrue(pool.isRunning());
		pool.stopThread();
		pool.join(5000);
		assertFalse(pool.isAlive());
		assertFalse(pool.isRunning());
	}

	@Test
	public void socketFactoryFailsOnAClosedPort() throws Exception {
		try {
			new CRMIClientSocketFactory().createSocket("127.0.0.1", JavaProcess.freePort());
			throw new AssertionError("connected to a closed port");
		} catch (IOException expected) {
			// The factory throws ConnectException itself rather than wrapping it.
			assertEquals(java.net.ConnectException.class, expected.getClass());
		}
	}
}
