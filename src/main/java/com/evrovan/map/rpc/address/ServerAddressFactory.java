/*
 * Keeps one static connection pool of server addresses grouped by name and shard, plus lookup maps
 * between ids, addresses, server types and shard labels. putAddress and removeAddress change the
 * pool and all four maps together, while the other methods read either the pool or a single map.
 * The connection and selector counts passed to the pool come from the index resource bundle when
 * it has the keys. Otherwise the defaults of 10 and 2 apply.
 */
package com.evrovan.map.rpc.address;

import com.evrovan.map.common.ServiceAddress;
import com.evrovan.map.common.ServiceGroup;
import com.evrovan.map.common.ServiceGroupShard;
import com.evrovan.map.common.ServicePool;

import common.lib.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class ServerAddressFactory {
	private static final Logger LOG = Log.logger;
	private static int RPC_CONN_NUM = 10;
	private static int RPC_SELECTOR_COUNT = 2;
	private static ServicePool RPC_POOL = null;
	private static final ConcurrentHashMap<Integer, ServiceAddress> ID_ADDRESS_MAP = new ConcurrentHashMap<Integer, ServiceAddress>();
	private static final ConcurrentHashMap<ServiceAddress, Integer> ADDRESS_ID_MAP = new ConcurrentHashMap<ServiceAddress, Integer>();
	private static final ConcurrentHashMap<Integer, ServerType> ID_WORKERTYPE_MAP = new ConcurrentHashMap<Integer, ServerType>();
	private static final ConcurrentHashMap<String,String> IP_GROUP_MAP = new ConcurrentHashMap<String,String>();
	private static List<ServiceAddress> replicas;
	
	static{
		// Any failure here, such as a missing bundle or a non-numeric value, is swallowed and
		// leaves the defaults. A count parsed before the failure is kept.
		try{
			if(ResourceBundle.getBundle("index").containsKey("rpc.connection.num")) {
				String rpcConnNum = ResourceBundle.getBundle("index").getString("rpc.connection.num");
				RPC_CONN_NUM = Integer.valueOf(rpcConnNum);
			}
			if(ResourceBundle.getBundle("index").containsKey("rpc.selector.count")) {
				String rpcSelectorNum = ResourceBundle.getBundle("index").getString("rpc.selector.count");
				RPC_SELECTOR_COUNT = Integer.valueOf(rpcSelectorNum);
			}
		}catch(Exception e){
		}
		// Built after the bundle is read, so the configured or default counts are used.
		RPC_POOL = new ServicePool("DateSource", RPC_CONN_NUM, 0, true, RPC_SELECTOR_COUNT);
	}
	
	public static void putAddress(String groupName, ServerAddress address) {
		LOG.info("[manage worker] add: "+groupName+" => "+address+" to pool");
		ServiceAddress addr = address.toServiceAddress();
		// The pool files the address under both the group and the shard label.
		RPC_POOL.putAddress(groupName, address.getShardLabel(), addr);
		ID_ADDRESS_MAP.put(address.getId(), addr);
		ADDRESS_ID_MAP.put(addr, address.getId());
		// valueOf throws IllegalArgumentException when the group name is not a ServerType
		// constant. By then the pool and the first two maps have already been updated.
		ID_WORKERTYPE_MAP.put(address.getId(), ServerType.valueOf(groupName));
		// The key is the ServiceAddress's string form and the value is the shard label.
		// Initializer sets that label equal to the group name.
		IP_GROUP_MAP.put(addr.toString(), address.getShardLabel());
	}

	public static void removeAddress(String groupName, ServerAddress address) {
		LOG.info("[manage worker] remove: "+groupName+" => "+address+" from pool");
		ServiceAddress addr = address.toServiceAddress();
		RPC_POOL.removeAddress(groupName, address.getShardLabel(), addr);
		// The two-argument remove deletes an entry only while it still maps to the given value. An
		// id re-registered to another address is therefore left in place.
		ID_ADDRESS_MAP.remove(address.getId(), addr);
		ADDRESS_ID_MAP.remove(addr, address.getId());
		ID_WORKERTYPE_MAP.remove(address.getId(), ServerType.valueOf(groupName));
		IP_GROUP_MAP.remove(addr.toString(), address.getShardLabel());
	}
	
	public static List<ServiceAddress> getAddresses(String groupName) {
		List<ServiceAddress> ret = new ArrayList<ServiceAddress>();
		ServiceGroup group = RPC_POOL.getGroup(groupName);
		List<ServiceGroupShard> shards = group.getShards();
		// Appends each shard's replicas in the pool's shard order into a new list the caller owns.
		for(int i=0;i<shards.size();i++) {
			ret.addAll(shards.get(i).getReplicas());
		}
		return ret;
	}
	
	public static List<ServiceAddress> selectAddresses(String groupName) {
		return RPC_POOL.selectAddresses(groupName);
	}

	public static ServiceAddress selectAddress(String groupName) {
		return RPC_POOL.selectAddress(groupName);
	}
	
	public static String[] getGroupNames() {
		return RPC_POOL.getGroupNames();
	}
	
	public static List<ServiceGroupShard> getShards(String groupName) {
		return RPC_POOL.getGroup(groupName).getShards();
	}
	
	public static ServiceAddress getAddressById(int id) {
		return ID_ADDRESS_MAP.get(id);
	}
	
	public static int getIdByAddress(ServiceAddress address) {
		// Unboxing throws NullPointerException when the address was never registered, since the
		// map returns null.
		return ADDRESS_ID_MAP.get(address);
	}
	
	public static ServerType getServerTypeById(int id) {
		return ID_WORKERTYPE_MAP.get(id);
	}
	
	public static String getGroupName(String ipAndPort) {
		return IP_GROUP_MAP.get(ipAndPort);
	}
	
	public static boolean setOnline(String host, int port, boolean online) {
		// Calls setOnline or setOffline on the pool according to the flag and returns that call's
		// result.
		return online ? RPC_POOL.setOnline(host, port) : RPC_POOL.setOffline(host, port); 
	}
	
	public static boolean contains(ServerAddress address) {
		// Rebuilds the key from ip and port alone, so the shard label and id play no part in the
		// check.
		ServiceAddress addr = new ServiceAddress(address.getIp(), address.getPort());
		return RPC_POOL.contains(addr);
	}
}
