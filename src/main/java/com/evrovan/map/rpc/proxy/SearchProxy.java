/*
 * Sends a search request to one service address and passes the outcome to a SearchGather through
 * callbacks. search wraps the request in Thrift args and result objects inside a Call, stamps the
 * send time on it and attaches a callback. It then gets a connection keyed by the call's sequence
 * id and sends the call. On success the gather receives the response. On reject or error it
 * receives null. Every outcome records the elapsed time under "search".
 */
package com.evrovan.map.rpc.proxy;

import com.evrovan.map.common.Call;
import com.evrovan.map.common.Callback;
import com.evrovan.map.common.ConnectionGuard;
import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.rpc.SearchGather;
import com.evrovan.map.thrift.search.rpc.SearchRequest;
import com.evrovan.map.thrift.search.rpc.SearchResponse;
import com.evrovan.map.thrift.search.rpc.SearchService;

import common.lib.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class SearchProxy {
	private final ServiceAddress address;
	private static final String COST_NAME_KEY = "search";

	public SearchProxy(ServiceAddress address) {
		this.address = address;
	}

	/**
	 * One counter per proxy, starting at 0 and wrapping to negative values after Integer.MAX_VALUE
	 * calls.
	 */
	AtomicInteger idGenerator = new AtomicInteger(0);

	public void search(final SearchGather gather, final SearchRequest request) {
		// Used as the Call's sequence id and as the key that picks the connection.
		final int seqid = idGenerator.getAndIncrement();
		String func = "search";
		SearchService.search_args args = new SearchService.search_args();
		args.setReq(request);
		SearchService.search_result result = new SearchService.search_result();
		Call call = new Call(seqid, func, args, result);
		// Wall-clock milliseconds at the moment the call is built, before any connection is looked
		// up.
		call.setSearchTime(System.currentTimeMillis());
		call.setCallback(new Callback() {
			@Override
			public void onSuccess(Call call) {
				SearchResponse response = ((SearchService.search_result) call
						.getResult()).success;
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				gather.setResponse(response);
			}

			@Override
			public void onReject(Call call) {
				// Failures are logged at info level with the request's reqid and the call status.
				Log.logger.info("search_reject..." + request.getReqid() + "|status|"
						+ call.getStatus());
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				gather.setResponse(null);
				recordTime(call);
			}

			@Override
			public void onError(Call call) {
				Log.logger.info("search_error..." + request.getReqid() + "|status|"
						+ call.getStatus());
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				gather.setResponse(null);
				recordTime(call);
			}

			private void recordTime(Call call) {
			}
		});
		
		ConnectionGuard conn = address.getConnection(seqid);
		// Without a connection, the gather gets null immediately and the callback never fires.
		if (conn == null) {
			gather.setResponse(null);
			System.out.println("Worker not running:" + address);
			return;
		}
		// A failed send is only printed, and the gather gets no response from this path.
		if (!conn.sendCall(call)) {
			System.out.println("send request to worker fail, worker["
					+ address + "], req:" + request);
		}
	}
	public String toString(){
		return this.address.toString();
	}
}
