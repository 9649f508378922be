package com.evrovan.map.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.rpc.address.ServerAddress;
import com.evrovan.map.rpc.address.ServerAddressFactory;
import com.evrovan.map.rpc.address.ServerType;
import com.evrovan.map.task.CityCntsTask;
import com.evrovan.map.task.SearchTask;
import com.evrovan.map.thrift.search.rpc.CityCntsRequest;
import com.evrovan.map.thrift.search.rpc.Poi;
import com.evrovan.map.thrift.search.rpc.SearchRequest;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.JavaProcess;

/**
 * Through Initializer and server.properties, with the stand-in search worker of stubs/ started on
 * the configured port, 127.0.0.1:19090.
 */
public class SearchTaskTest {
	/**
	 * The enum name "SEARCH" is the group key under which the configured worker is looked up.
	 */
	private static final String GROUP = ServerType.SEARCH.name();
	private static Process worker;

	@BeforeClass
	public static void startWorker() throws Exception {
		worker = JavaProcess.start(Collections.<String, String>emptyMap(), "SearchWorker", "19090");
		// Polls by connecting until the worker listens: attempts 0 to 200 with 50 ms sleeps
		// between them, about 10 s in all, after which the last connect error is thrown.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", 19090)) {
				break;
			} catch (Exception e) {
				if (i == 200) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
		Initializer.exec();
	}

	@AfterClass
	public static void stopWorker() throws Exception {
		// waitFor after destroy means the worker has exited by the time the method returns.
		worker.destroy();
		worker.waitFor();
	}

	private static QueryParams query(String q) {
		QueryParams qp = new QueryParams();
		qp.setQueryStr(q);
		return qp;
	}

	private static SearchRequest searchRequest(String q) {
		SearchRequest req = new SearchRequest();
		// The reqid is checked later to come back unchanged in the response.
		req.setReqid("r1");
		req.setQuery(q);
		return req;
	}

	@Test
	public void searchReturnsTheWorkersMatches() {
		SearchGather gather = new SearchGather();
		new SearchTask(searchRequest("天安门"), gather, query("天安门"), GROUP).execute();
		gather.waitComplete();
		List<String> names = new ArrayList<String>();
		for (Poi poi : gather.getResponse().getPois()) {
			names.add(poi.getName());
		}
		assertEquals(List.of("天安门广场", "天安门东地铁站"), names);
		assertEquals("r1", gather.getResponse().getReqid());
		assertTrue(gather.getCostTime("search") >= 0);
	}

	@Test
	public void cityCntsCountsPerCityBesideASearch() {
		SearchGather searchGather = new SearchGather();
		CityCntsGather gather = new CityCntsGather();
		CityCntsRequest req = new CityCntsRequest();
		req.setUvid("u1");
		req.setQuery("步行街");
		// both go out at once on the same worker
		new SearchTask(searchRequest("步行街"), searchGather, query("步行街"), GROUP).execute();
		new CityCntsTask(req, gather, query("步行街"), GROUP).execute();
		// Waiting on both gathers ensures neither response is read before it is complete.
		gather.waitComplete();
		searchGather.waitComplete();
		// Each of the two cities has one match, and the size check shows the map holds no other
		// city.
		assertEquals(1, (int) gather.getResponse().getCityCnts().get("北京市"));
		assertEquals(1, (int) gather.getResponse().getCityCnts().get("上海市"));
		assertEquals(2, gather.getResponse().getCityCntsSize());
		assertTrue(gather.getCostTime("cityCnts") >= 0);
		assertEquals(2, searchGather.getResponse().getPoisSize());
	}

	@Test
	public void noAddressForTheGroupSendsNothing() {
		SearchGather gather = new SearchGather();
		SearchRequest req = searchRequest("天安门");
		// The group "NONE" has no configured addresses, so nothing is sent. waitComplete returns
		// at once (checked under 1 s), the response stays null, the cost time is -1 and the
		// request's extras are never set.
		SearchTask task = new SearchTask(req, gather, query("天安门"), "NONE");
		task.execute();
		long start = System.currentTimeMillis();
		gather.waitComplete();
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertNull(gather.getResponse());
		assertEquals(-1, gather.getCostTime("search"));
		assertNull(req.getExtras());
	}

	@Test
	public void buildM2RequestPutsTheHostIntoExtras() {
		SearchRequest req = searchRequest("天安门");
		// buildM2Request changes and returns the very request passed in (identity check), putting
		// the address host under the "ip" key of its extras.
		assertTrue(req == SearchTask.buildM2Request(req, new ServiceAddress("worker-7", 9), query("天安门")));
		assertEquals("worker-7", req.getExtras().get("ip"));
	}

	@Test
	public void factoryKeepsTheConfiguredWorker() {
		// The worker recorded by Initializer.exec is found by value and maps "host:port" back to
		// its group. It is the group's only address and accepts setOnline, while the same host on
		// port 19091 is unknown.
		ServerAddress configured = new ServerAddress("127.0.0.1", 19090, GROUP, 0);
		assertTrue(ServerAddressFactory.contains(configured));
		assertEquals(GROUP, ServerAddressFactory.getGroupName("127.0.0.1:19090"));
		assertEquals(List.of(new ServiceAddress("127.0.0.1", 19090)), ServerAddressFactory.getAddresses(GROUP));
		assertTrue(ServerAddressFactory.setOnline("127.0.0.1", 19090, true));
		assertTrue(!ServerAddressFactory.contains(new ServerAddress("127.0.0.1", 19091, GROUP, 0)));
	}
}
