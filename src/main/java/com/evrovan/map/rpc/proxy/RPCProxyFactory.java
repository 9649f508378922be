/*
 * Keeps one SearchProxy and one CityCntsProxy per ServiceAddress in static concurrent maps, so
 * every task aimed at the same address shares one proxy and its sequence counter. On a miss, a
 * lookup creates a proxy and settles races with putIfAbsent.
 */
package com.evrovan.map.rpc.proxy;

import com.evrovan.map.common.ServiceAddress;

import java.util.concurrent.ConcurrentHashMap;

public class RPCProxyFactory {
	static ConcurrentHashMap<ServiceAddress, SearchProxy> proxySearchMap = new ConcurrentHashMap<ServiceAddress, SearchProxy>();
	static ConcurrentHashMap<ServiceAddress, CityCntsProxy> proxyCityCntsMap = new ConcurrentHashMap<ServiceAddress, CityCntsProxy>();

	public static SearchProxy getSearchRPCProxy(ServiceAddress address) {
		SearchProxy proxy = proxySearchMap.get(address);
		// Two threads can both miss and each build a proxy. putIfAbsent keeps the first one
		// stored, the other instance is dropped, and every caller returns the proxy that is in the
		// map.
		if (proxy == null) {
			proxy = new SearchProxy(address);
			SearchProxy old = proxySearchMap.putIfAbsent(address, proxy);
			if (old != null) {
				proxy = old;
			}
		}
		return proxy;
	}

	public static CityCntsProxy getCityCntsRPCProxy(ServiceAddress address) {
		CityCntsProxy proxy = proxyCityCntsMap.get(address);
		if (proxy == null) {
			proxy = new CityCntsProxy(address);
			CityCntsProxy old = proxyCityCntsMap.putIfAbsent(address, proxy);
			if (old != null) {
				proxy = old;
			}
		}
		return proxy;
	}

	// remove a dead source
	public static void remove(ServiceAddress address) {
		proxySearchMap.remove(address);
	}

	/**
	 * Returns 1 when any search proxy is cached, otherwise 0.
	 */
	public static int getSourceCount() {
		int t = 0;
		if (proxySearchMap.size() > 0) {
			t++;
		}
		return t;
	}
}
