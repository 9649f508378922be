/*
 * Registers server addresses from the server configuration into the shared address pool at
 * startup. For each ServerType whose name has a non-empty entry in that config, it resolves the
 * same key to socket addresses. It then adds each address to ServerAddressFactory, using the
 * type's name as both group name and shard label.
 */
package com.evrovan.map.rpc;

import com.evrovan.map.common.config.Config;
import com.evrovan.map.rpc.address.ServerAddress;
import com.evrovan.map.rpc.address.ServerAddressFactory;
import com.evrovan.map.rpc.address.ServerType;

import common.lib.Log;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;

public class Initializer {
	private static final Logger LOG = Log.logger;
	private static final Config SERVER_CONFIG = ConfigFactory.getConfig("server");
	
	public static void exec() throws Exception{
		initByConfigFile();
	}
	
	private static void initByConfigFile(){
		for(ServerType st : ServerType.values()) {
			String serverName = SERVER_CONFIG.get(st.name());
			if(serverName != null && !"".equals(serverName)) {
				registerServers(st.name(), st.name());
			}
		}
	}
	
	private static void registerServers(String serverType, String shard){
		InetSocketAddress[] addrs = SERVER_CONFIG.getInetSocketAddresses(shard);
		for(InetSocketAddress addr : addrs){
			// The socket address hash code becomes the server id used by the factory's id lookups.
			ServerAddress address = new ServerAddress(addr.getAddress().getHostAddress(), addr.getPort(), shard, addr.hashCode());
			ServerAddressFactory.putAddress(serverType, address);
			LOG.info("add " + shard + " worker:" + address.toString());
		}
	}
}
