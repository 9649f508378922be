/*
 * Describes one server endpoint with a shard label and numeric id, and converts it to an
 * ip-and-port ServiceAddress.
 */
package com.evrovan.map.rpc.address;

import com.evrovan.map.common.ServiceAddress;

public class ServerAddress {
	private String ip;
	private int port;
	private String shardLabel;
	private int id;
	
	public ServerAddress(String ip, int port, String shardLabel, int id) {
		super();
		this.ip = ip;
		this.port = port;
		this.shardLabel = shardLabel;
		this.id = id;
	}
	
	public String getIp() {
		return ip;
	}
	public int getPort() {
		return port;
	}
	public String getShardLabel() {
		return shardLabel;
	}

	public int getId() {
		return id;
	}

	/**
	 * The shard label and id are dropped here, so only ip and port reach the pool.
	 */
	public ServiceAddress toServiceAddress(){
		return new ServiceAddress(ip, port);
	}
	
	/**
	 * Log lines using this show only ip and port.
	 */
	public String toString(){
		return ip + ":" + port;
	}
}
