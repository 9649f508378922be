/*
 * Sends a city-count request to one service address and passes the outcome to a CityCntsGather
 * through callbacks. cityCnt wraps the request in Thrift args and result objects inside a Call
 * with a fresh sequence id and attaches a callback. It then asks the address for a connection
 * keyed by that id and sends the call. On success the gather receives the response. On reject or
 * error it receives null. In all three cases the elapsed time is recorded under "cityCnts".
 */
package com.evrovan.map.rpc.proxy;

import com.evrovan.map.common.Call;
import com.evrovan.map.common.Callback;
import com.evrovan.map.common.ConnectionGuard;
import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.rpc.CityCntsGather;
import com.evrovan.map.thrift.search.rpc.CityCntsRequest;
import com.evrovan.map.thrift.search.rpc.CityCntsResponse;
import com.evrovan.map.thrift.search.rpc.SearchService;

import common.lib.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class CityCntsProxy {
	private final ServiceAddress address;
	private static final String COST_NAME_KEY = "cityCnts";
	/**
	 * Counts up from 0 with getAndIncrement, so ids wrap to Integer.MIN_VALUE after
	 * Integer.MAX_VALUE calls on one proxy.
	 */
	AtomicInteger idGenerator = new AtomicInteger(0);

	public CityCntsProxy(ServiceAddress address) {
		this.address = address;
	}

	public void cityCnt(final CityCntsGather gather,
			final CityCntsRequest request) {
		// The same id tags the Call and selects the connection below, so a reply is matched to
		// this call.
		int seqid = idGenerator.getAndIncrement();
		String func = "cityCnts";
		SearchService.cityCnts_args args = new SearchService.cityCnts_args();
		args.setReq(request);
		SearchService.cityCnts_result result = new SearchService.cityCnts_result();
		Call call = new Call(seqid, func, args, result);
		call.setCallback(new Callback() {
			public void onSuccess(Call call) {
				// The response is taken from the success field of the result object that was
				// passed into the Call.
				CityCntsResponse response = ((SearchService.cityCnts_result) call
						.getResult()).success;
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				gather.setResponse(response);
			}

			public void onReject(Call call) {
				Log.logger.error("citycnts_reject..." + request.getUvid() + "|status|"
						+ call.getStatus());
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				// A failure reaches the gather as a null response rather than as an exception.
				gather.setResponse(null);
				recordTime(call);
			}

			public void onError(Call call) {
				Log.logger.error("citycnts_error..." + request.getUvid() + "|status|"
						+ call.getStatus());
				gather.putCostTime(COST_NAME_KEY, call.getTime());
				gather.setResponse(null);
				recordTime(call);
			}

			private void recordTime(Call call) {
			}
		});
		// With no connection, the gather gets null at once, nothing is sent and the callback never
		// runs.
		ConnectionGuard conn = address.getConnection(seqid);
		if (conn == null) {
			gather.setResponse(null);
			System.out.println("Worker not running:" + address);
			return;
		}
		// A false return is only printed, and no response is set here.
		if (!conn.sendCall(call)) {
			System.out.println("send request to worker fail, worker["
					+ address + "], req:" + request);
		}
	}
	public String toString(){
		return this.address.toString();
	}
}
