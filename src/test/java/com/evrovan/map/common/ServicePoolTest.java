/*
 * Tests ServicePool, ServiceAddress and ConnectionGuard against a TestWorker server on a free
 * local port, or with no server at all. Calls go either straight onto a connection, with Outcomes
 * recording the callback they reach, or through SearchProxy and a SearchGather. Each networked
 * test stops its server in finally.
 */
package com.evrovan.map.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evrovan.map.rpc.SearchGather;
import com.evrovan.map.rpc.proxy.SearchProxy;
import com.evrovan.map.thrift.search.rpc.CityCntsRequest;
import com.evrovan.map.thrift.search.rpc.CityCntsResponse;
import com.evrovan.map.thrift.search.rpc.SearchRequest;
import com.evrovan.map.thrift.search.rpc.SearchResponse;
import com.evrovan.map.thrift.search.rpc.SearchService;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.server.TServer;
import org.junit.Test;

import testsupport.JavaProcess;
import testsupport.TestWorker;

public class ServicePoolTest {

	/** Answers search with the query as reqid; fails every cityCnts. */
	static class Worker implements SearchService.Iface {
		public SearchResponse search(SearchRequest req) {
			return new SearchResponse(req.getQuery(), Collections.emptyList());
		}

		public CityCntsResponse cityCnts(CityCntsRequest req) {
			// The undeclared exception comes back as an exception reply, so the client's call ends
			// in onError and no result is returned.
			throw new IllegalStateException("index not loaded");
		}
	}

	/** Records each outcome of a call by the callback method it reached. */
	static class Outcomes implements Callback {
		final BlockingQueue<String> seen = new ArrayBlockingQueue<String>(10);

		public void onSuccess(Call call) {
			seen.add("success");
		}

		public void onError(Call call) {
			seen.add("error");
		}

		public void onReject(Call call) {
			seen.add("reject");
		}

		String next() throws InterruptedException {
			// Returns null after five seconds without an outcome, so a lost callback fails the
			// assertion instead of hanging the test.
			return seen.poll(5, TimeUnit.SECONDS);
		}
	}

	private static ServicePool pool(int port) {
		// Two connections per address, no call timeout, addresses online from the start, and one
		// I/O thread.
		ServicePool pool = new ServicePool("test", 2, 0, true, 1);
		pool.putAddress("g", "s", new ServiceAddress("127.0.0.1", port));
		return pool;
	}

	private static Call search(int seqid, String query, Callback callback) {
		SearchService.search_args args = new SearchService.search_args();
		args.setReq(new SearchRequest().setReqid("r").setQuery(query));
		Call call = new Call(seqid, "search", args, new SearchService.search_result());
		call.setCallback(callback);
		return call;
	}

	private static SearchResponse searchThroughProxy(ServiceAddress addr, String query) {
		SearchGather gather = new SearchGather();
		// incrementRespNum comes before the proxy call and waitComplete after it; getResponse is
		// null when the worker can't be reached, as the first test asserts.
		gather.incrementRespNum();
		new SearchProxy(addr).search(gather, new SearchRequest().setReqid("r").setQuery(query));
		gather.waitComplete();
		return gather.getResponse();
	}

	@Test
	public void aWorkerThatIsDownGetsNoCallUntilItComesUp() throws Exception {
		int port = JavaProcess.freePort();
		ServiceAddress addr = pool(port).selectAddress("g");
		long start = System.currentTimeMillis();
		// Nothing listens on the port, so the connect is refused at once; the time check shows the
		// 1000 ms connect timeout is not waited out.
		assertNull(searchThroughProxy(addr, "x"));
		assertTrue(System.currentTimeMillis() - start < 1000);
		TServer server = TestWorker.start(port, new Worker());
		try {
			// The slot left null by the failed connect is opened anew on this call, so the same
			// ServiceAddress reaches the new server.
			assertEquals("later", searchThroughProxy(addr, "later").getReqid());
		} finally {
			server.stop();
		}
	}

	@Test
	public void callsOnOneConnectionGoOutInTurn() throws Exception {
		int port = JavaProcess.freePort();
		TServer server = TestWorker.start(port, new Worker());
		try {
			ConnectionGuard conn = pool(port).selectAddress("g").getConnection(0);
			Outcomes outcomes = new Outcomes();
			Call[] calls = new Call[5];
			for (int i = 0; i < calls.length; i++) {
				// Every call uses seqid 0, which picks slot 0 of two; sharing one seqid works
				// because each connection has only one call out when a reply is matched.
				calls[i] = search(0, "q" + i, outcomes);
				// Only the first call is written at once; the other four wait in the connection's
				// queue and go out as each reply arrives.
				assertTrue(conn.sendCall(calls[i]));
			}
			for (Call call : calls) {
				assertEquals("success", outcomes.next());
			}
			for (int i = 0; i < calls.length; i++) {
				// Each result holds its own query as reqid, so every reply landed in the call that
				// was sent for it.
				assertEquals("q" + i, ((SearchService.search_result) calls[i].getResult()).success.getReqid());
				assertEquals(Call.Status.SUCCESS, calls[i].getStatus());
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void anExceptionReplyIsAnError() throws Exception {
		int port = JavaProcess.freePort();
		TServer server = TestWorker.start(port, new Worker());
		try {
			ServiceAddress addr = pool(port).selectAddress("g");
			SearchService.cityCnts_args args = new SearchService.cityCnts_args();
			args.setReq(new CityCntsRequest().setUvid("u").setQuery("q"));
			Call call = new Call(0, "cityCnts", args, new SearchService.cityCnts_result());
			Outcomes outcomes = new Outcomes();
			call.setCallback(outcomes);
			assertTrue(addr.getConnection(0).sendCall(call));
			assertEquals("error", outcomes.next());
			// getResult throws on the exception reply before the result struct is read, so success
			// stays null.
			assertNull(((SearchService.cityCnts_result) call.getResult()).success);
			// the failed connection is replaced: the proxy's first call takes the same one
			assertEquals("again", searchThroughProxy(addr, "again").getReqid());
		} finally {
			server.stop();
		}
	}

	@Test
	public void removeAddressClosesItsConnections() throws Exception {
		int port = JavaProcess.freePort();
		TServer server = TestWorker.start(port, new Worker());
		try {
			ServicePool pool = pool(port);
			// A separate instance, equal by host and port; removeAddress finds the pooled one
			// through equals and closes that one's connections.
			ServiceAddress addr = new ServiceAddress("127.0.0.1", port);
			assertTrue(pool.contains(addr));
			ConnectionGuard conn = pool.selectAddress("g").getConnection(0);
			pool.removeAddress("g", "s", addr);
			assertFalse(pool.contains(addr));
			assertNull(pool.selectAddress("g"));
			Outcomes outcomes = new Outcomes();
			assertFalse(conn.sendCall(search(0, "q", outcomes)));
			// The closed connection is not open, so sendCall finishes the call as REJECTED and
			// returns false.
			assertEquals("reject", outcomes.next());
		} finally {
			server.stop();
		}
	}

	@Test
	public void offlineReplicasAreNotSelected() {
		ServicePool pool = new ServicePool("test", 1, 0, true, 1);
		ServiceAddress a = new ServiceAddress("127.0.0.1", 1), b = new ServiceAddress("127.0.0.1", 2),
				c = new ServiceAddress("127.0.0.1", 3);
		pool.putAddress("g", "s1", a);
		pool.putAddress("g", "s1", b);
		pool.putAddress("g", "s2", c);
		Set<ServiceAddress> seen = new HashSet<ServiceAddress>();
		for (int i = 0; i < 3; i++) {
			// The group's turn counter runs 0, 1, 2 over [a, b, c], picking each once; selection
			// opens no connection, so no server is needed.
			seen.add(pool.selectAddress("g"));
		}
		assertEquals(Set.of(a, b, c), seen);
		assertTrue(pool.setOffline("127.0.0.1", 1));
		assertFalse(pool.setOffline("127.0.0.1", 4));
		for (int i = 0; i < 6; i++) {
			assertTrue(pool.selectAddress("g") != a);
		}
		// One online replica per shard: b, the only online one of s1, and c of s2.
		assertEquals(List.of(b, c), pool.selectAddresses("g"));
		pool.setOffline("127.0.0.1", 3);
		// Shard s2 now has no online replica and is left out rather than given a null.
		assertEquals(List.of(b), pool.selectAddresses("g"));
		pool.setOnline("127.0.0.1", 1);
		seen.clear();
		for (int i = 0; i < 2; i++) {
			// After the nine earlier picks the turn counter is at 9, so over [a, b] it picks index
			// 9 mod 2 = 1, which is b, then a.
			seen.add(pool.selectAddress("g"));
		}
		assertEquals(Set.of(a, b), seen);
		assertNull(pool.selectAddress("none"));
		assertEquals(2, pool.getGroup("g").getShards().size());
		assertEquals(1, pool.getGroupNames().length);
	}

	@Test
	public void putAddressRules() {
		// An address outside any pool has no connection slots, so getConnection returns null
		// without connecting.
		assertNull(new ServiceAddress("127.0.0.1", 1).getConnection(0));
		ServicePool pool = new ServicePool("test", 1, 0, false, 1);
		ServiceAddress a = new ServiceAddress("127.0.0.1", 1);
		pool.putAddress("g", "s", a);
		// put twice: kept once, and addresses start offline in this pool
		pool.putAddress("g", "s", new ServiceAddress("127.0.0.1", 1));
		// The second instance equals the first, so putAddress finds it already present and adds
		// nothing; assertSame confirms the first stays.
		assertEquals(1, pool.getGroup("g").getShards().get(0).getReplicas().size());
		assertSame(a, pool.getGroup("g").getShards().get(0).getReplicas().get(0));
		assertNull(pool.selectAddress("g"));
		assertNotNull(pool.getGroup("g"));
	}
}
