package com.evrovan.map.common;

import common.lib.Log;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.thrift.async.TAsyncClientManager;

/**
 * The workers the client calls: groups, their shards by label, and each shard's replicas. Replies
 * are read on selectorCount I/O threads (daemon threads of libthrift's TAsyncClientManager).
 */
public class ServicePool {
	private final String name;
	private final int connNum;
	private final int callTimeout;
	private final boolean online;
	private final TAsyncClientManager[] selectors;
	private final AtomicInteger nextSelector = new AtomicInteger();
	private final Map<String, ServiceGroup> groups = new ConcurrentHashMap<String, ServiceGroup>();

	/**
	 * @param name names the pool in the log
	 * @param connNum connections kept to each address
	 * @param callTimeout ms a call may wait for its reply before it fails; 0 for no limit
	 * @param online whether an address starts online when put
	 * @param selectorCount I/O threads reading the replies
	 */
	public ServicePool(String name, int connNum, int callTimeout, boolean online, int selectorCount) {
		this.name = name;
		this.connNum = connNum;
		this.callTimeout = callTimeout;
		this.online = online;
		selectors = new TAsyncClientManager[selectorCount];
		try {
			for (int i = 0; i < selectorCount; i++) {
				selectors[i] = new TAsyncClientManager();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void putAddress(String groupName, String shardLabel, ServiceAddress addr) {
		ServiceGroup group = groups.computeIfAbsent(groupName, k -> new ServiceGroup());
		List<ServiceAddress> replicas = group.getShard(shardLabel, true).getReplicas();
		if (!replicas.contains(addr)) {
			addr.attach(this, connNum, online);
			replicas.add(addr);
			Log.logger.info(name + ": " + groupName + "/" + shardLabel + " + " + addr);
		}
	}

	/**
	 * Takes the address out of the shard and closes its connections.
	 */
	public void removeAddress(String groupName, String shardLabel, ServiceAddress addr) {
		ServiceGroup group = groups.get(groupName);
		ServiceGroupShard shard = group == null ? null : group.getShard(shardLabel, false);
		if (shard == null) {
			return;
		}
		List<ServiceAddress> replicas = shard.getReplicas();
		int i = replicas.indexOf(addr);
		if (i >= 0) {
			replicas.remove(i).close();
			Log.logger.info(name + ": " + groupName + "/" + shardLabel + " - " + addr);
		}
	}

	public ServiceGroup getGroup(String groupName) {
		return groups.get(groupName);
	}

	public String[] getGroupNames() {
		return groups.keySet().toArray(new String[0]);
	}

	public boolean contains(ServiceAddress addr) {
		return !find(addr.getHost(), addr.getPort()).isEmpty();
	}

	/**
	 * Returns whether the address was found.
	 */
	public boolean setOnline(String host, int port) {
		return setOnline(host, port, true);
	}

	public boolean setOffline(String host, int port) {
		return setOnline(host, port, false);
	}

	private boolean setOnline(String host, int port, boolean online) {
		List<ServiceAddress> found = find(host, port);
		for (ServiceAddress addr : found) {
			addr.setOnline(online);
		}
		return !found.isEmpty();
	}

	private List<ServiceAddress> find(String host, int port) {
		List<ServiceAddress> found = new ArrayList<ServiceAddress>();
		for (ServiceGroup group : groups.values()) {
			for (ServiceGroupShard shard : group.getShards()) {
				for (ServiceAddress addr : shard.getReplicas()) {
					if (addr.getHost().equals(host) && addr.getPort() == port) {
						found.add(addr);
					}
				}
			}
		}
		return found;
	}

	/**
	 * An online replica of the group, taking turns; null when there is none.
	 */
	public ServiceAddress selectAddress(String groupName) {
		ServiceGroup group = groups.get(groupName);
		return group == null ? null : group.select();
	}

	/**
	 * One online replica of each shard of the group that has one.
	 */
	public List<ServiceAddress> selectAddresses(String groupName) {
		List<ServiceAddress> selected = new ArrayList<ServiceAddress>();
		ServiceGroup group = groups.get(groupName);
		if (group != null) {
			for (ServiceGroupShard shard : group.getShards()) {
				ServiceAddress addr = shard.select();
				if (addr != null) {
					selected.add(addr);
				}
			}
		}
		return selected;
	}

	ConnectionGuard connect(ServiceAddress addr) {
		TAsyncClientManager selector = selectors[Math.floorMod(nextSelector.getAndIncrement(), selectors.length)];
		return ConnectionGuard.open(addr, selector, callTimeout);
	}
}
