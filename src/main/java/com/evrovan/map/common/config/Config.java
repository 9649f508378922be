package com.evrovan.map.common.config;

import java.net.InetSocketAddress;

/**
 * A set of settings read by key.
 */
public interface Config {
	/**
	 * The value of key, or null when there is none.
	 */
	public String get(String key);

	/**
	 * The addresses of a "host:port,host:port" value; none when the key is absent.
	 */
	public InetSocketAddress[] getInetSocketAddresses(String key);
}
