import common.lib.MaitCheck;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 * STAND-IN for the full-text index servers that common.lib.MaintThread pools, which can't be had
 * here. It creates an RMI registry on 127.0.0.1:PORT and binds under SERVICE an object that
 * answers MaintThread's probe; it serves no index.
 *
 * Usage: IndexServer PORT SERVICE
 */
public class IndexServer implements MaitCheck {

	public boolean check(String probe) {
		return true;
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		RMIServerSocketFactory loopback = new RMIServerSocketFactory() {
			public ServerSocket createServerSocket(int p) throws IOException {
				return new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
			}
		};
		Registry registry = LocateRegistry.createRegistry(port, null, loopback);
		registry.rebind(args[1], UnicastRemoteObject.exportObject(new IndexServer(), 0, null, loopback));
		System.out.println("index server stand-in: " + args[1] + " on 127.0.0.1:" + port);
	}
}
