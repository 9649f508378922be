/*
 * Binds one search request to a named service node. The constructor resolves the node to an
 * address, gets the shared proxy for it, tags the request with the host and registers one expected
 * response with the gather. execute then sends it. When no address is found, nothing is registered
 * and execute returns without sending.
 */
package com.evrovan.map.task;

import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.rpc.QueryParams;
import com.evrovan.map.rpc.SearchGather;
import com.evrovan.map.rpc.address.ServerAddressFactory;
import com.evrovan.map.rpc.proxy.RPCProxyFactory;
import com.evrovan.map.rpc.proxy.SearchProxy;
import com.evrovan.map.thrift.search.rpc.SearchRequest;

public class SearchTask {

	private SearchGather gather;
	private SearchProxy proxy = null;
	private SearchRequest m2Request = null;

	public SearchTask(SearchRequest request, SearchGather gather,
			QueryParams qp, String nodeName) {
		this.gather = gather;
		ServiceAddress addr = ServerAddressFactory.selectAddress(nodeName);
		if (addr != null) {
			proxy = RPCProxyFactory.getSearchRPCProxy(addr);
			m2Request = buildM2Request(request, addr, qp);
			gather.incrementRespNum();
		}
	}

	public void execute() {
		if (proxy == null || m2Request == null)
			return;
		proxy.search(gather, m2Request);
	}

	public static SearchRequest buildM2Request(SearchRequest request,
			ServiceAddress addr, QueryParams qp) {
		// Changes the caller's request in place. Reusing one request object for several nodes
		// leaves it carrying whichever host was written last.
		request.putToExtras("ip", addr.getHost());
		return request;
	}

}
