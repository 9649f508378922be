import com.evrovan.map.thrift.search.rpc.CityCntsRequest;
import com.evrovan.map.thrift.search.rpc.CityCntsResponse;
import com.evrovan.map.thrift.search.rpc.Poi;
import com.evrovan.map.thrift.search.rpc.SearchRequest;
import com.evrovan.map.thrift.search.rpc.SearchResponse;
import com.evrovan.map.thrift.search.rpc.SearchService;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.thrift.server.TNonblockingServer;
import org.apache.thrift.transport.TNonblockingServerSocket;

/**
 * STAND-IN for a search worker, which can't be had here. A Thrift SearchService server on framed
 * binary transport on 127.0.0.1:PORT. It answers search with the POIs of a small data file (lines
 * "name TAB city", stubs/pois.txt by default) whose name contains the query, and cityCnts with the
 * number of those POIs per city.
 *
 * Usage: SearchWorker PORT [POI_FILE]
 */
public class SearchWorker implements SearchService.Iface {
	private final List<Poi> pois = new ArrayList<Poi>();

	public SearchWorker(String poiFile) throws Exception {
		for (String line : Files.readAllLines(Paths.get(poiFile), StandardCharsets.UTF_8)) {
			String[] nameCity = line.split("\t");
			if (nameCity.length == 2) {
				pois.add(new Poi(nameCity[0], nameCity[1]));
			}
		}
	}

	private List<Poi> matches(String query) {
		List<Poi> found = new ArrayList<Poi>();
		for (Poi poi : pois) {
			if (poi.getName().contains(query)) {
				found.add(poi);
			}
		}
		return found;
	}

	public SearchResponse search(SearchRequest req) {
		return new SearchResponse(req.getReqid(), matches(req.getQuery()));
	}

	public CityCntsResponse cityCnts(CityCntsRequest req) {
		TreeMap<String, Integer> cnts = new TreeMap<String, Integer>();
		for (Poi poi : matches(req.getQuery())) {
			cnts.merge(poi.getCity(), 1, Integer::sum);
		}
		return new CityCntsResponse(cnts);
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		SearchWorker worker = new SearchWorker(args.length > 1 ? args[1] : "stubs/pois.txt");
		TNonblockingServerSocket socket = new TNonblockingServerSocket(new InetSocketAddress("127.0.0.1", port));
		TNonblockingServer server = new TNonblockingServer(new TNonblockingServer.Args(socket)
				.processor(new SearchService.Processor<SearchWorker>(worker)));
		System.out.println("search worker stand-in on 127.0.0.1:" + port + ", " + worker.pois.size() + " POIs");
		server.serve();
	}
}
