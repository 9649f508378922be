/*
 * Binds one city-count request to a named service node. The constructor resolves the node to an
 * address, fetches the shared proxy for it and registers one expected response with the gather.
 * execute then sends the request. If no address is found, no response is registered and execute
 * does nothing.
 */
package com.evrovan.map.task;

import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.rpc.CityCntsGather;
import com.evrovan.map.rpc.QueryParams;
import com.evrovan.map.rpc.address.ServerAddressFactory;
import com.evrovan.map.rpc.proxy.CityCntsProxy;
import com.evrovan.map.rpc.proxy.RPCProxyFactory;
import com.evrovan.map.thrift.search.rpc.CityCntsRequest;

public class CityCntsTask {
	private CityCntsGather gather;
	private CityCntsProxy proxy = null;
	private CityCntsRequest m2Request = null;

	public CityCntsTask(CityCntsRequest request, CityCntsGather gather,
			QueryParams qp, String nodeName) {
		this.gather = gather;

		ServiceAddress addr = ServerAddressFactory.selectAddress(nodeName);
		if (addr != null) {
			proxy = RPCProxyFactory.getCityCntsRPCProxy(addr);
			m2Request = buildM2Request(request, qp);
			gather.incrementRespNum();
		}
	}

	public void execute() {
		if (proxy == null || m2Request == null)
			return;
		proxy.cityCnt(gather, m2Request);
	}

	/**
	 * Returns the same request object unchanged; the query parameters are not read.
	 */
	public static CityCntsRequest buildM2Request(CityCntsRequest request,
			QueryParams qp) {
		return request;
	}
}
