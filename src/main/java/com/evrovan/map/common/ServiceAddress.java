package com.evrovan.map.common;

import java.util.Arrays;

/**
 * A worker's host and port, and, once put in a ServicePool, its connections and online state.
 * Equal when host and port are.
 */
public class ServiceAddress {
	private final String host;
	private final int port;
	private volatile boolean online = true;
	private ServicePool pool;
	private ConnectionGuard[] connections = new ConnectionGuard[0];

	public ServiceAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	synchronized void attach(ServicePool pool, int connNum, boolean online) {
		this.pool = pool;
		this.connections = new ConnectionGuard[connNum];
		this.online = online;
	}

	boolean isOnline() {
		return online;
	}

	void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * The connection that seqid picks among the address's connections, opened anew when it is
	 * closed or failed; null while the worker can't be reached, or outside a pool.
	 */
	public synchronized ConnectionGuard getConnection(int seqid) {
		if (connections.length == 0) {
			return null;
		}
		int i = Math.floorMod(seqid, connections.length);
		if (connections[i] == null || !connections[i].isOpen()) {
			connections[i] = pool.connect(this);
		}
		return connections[i];
	}

	synchronized void close() {
		for (ConnectionGuard conn : connections) {
			if (conn != null) {
				conn.close();
			}
		}
		Arrays.fill(connections, null);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ServiceAddress)) {
			return false;
		}
		ServiceAddress other = (ServiceAddress) o;
		return host.equals(other.host) && port == other.port;
	}

	@Override
	public int hashCode() {
		return host.hashCode() * 31 + port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
