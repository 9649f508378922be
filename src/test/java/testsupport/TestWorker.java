package testsupport;

import com.evrovan.map.thrift.search.rpc.SearchService;

import java.net.InetSocketAddress;

import org.apache.thrift.server.TNonblockingServer;
import org.apache.thrift.server.TServer;
import org.apache.thrift.transport.TNonblockingServerSocket;

/**
 * A SearchService server with the test's own handler, on framed binary transport on a loopback
 * port, served from a daemon thread until stop().
 */
public class TestWorker {

	public static TServer start(int port, SearchService.Iface handler) throws Exception {
		TNonblockingServerSocket socket = new TNonblockingServerSocket(new InetSocketAddress("127.0.0.1", port));
		final TServer server = new TNonblockingServer(new TNonblockingServer.Args(socket)
				.processor(new SearchService.Processor<SearchService.Iface>(handler)));
		Thread t = new Thread(server::serve);
		t.setDaemon(true);
		t.start();
		while (!server.isServing()) {
			Thread.sleep(10);
		}
		return server;
	}
}
