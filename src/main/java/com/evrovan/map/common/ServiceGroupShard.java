package com.evrovan.map.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replicas of one shard of a group: workers serving the same data.
 */
public class ServiceGroupShard {
	private final String label;
	private final List<ServiceAddress> replicas = new CopyOnWriteArrayList<ServiceAddress>();
	private final AtomicInteger turn = new AtomicInteger();

	ServiceGroupShard(String label) {
		this.label = label;
	}

	String getLabel() {
		return label;
	}

	public List<ServiceAddress> getReplicas() {
		return replicas;
	}

	/**
	 * An online replica, taking turns; null when none is online.
	 */
	ServiceAddress select() {
		return takeTurn(replicas, turn);
	}

	static ServiceAddress takeTurn(List<ServiceAddress> addresses, AtomicInteger turn) {
		List<ServiceAddress> online = new ArrayList<ServiceAddress>();
		for (ServiceAddress addr : addresses) {
			if (addr.isOnline()) {
				online.add(addr);
			}
		}
		if (online.isEmpty()) {
			return null;
		}
		return online.get(Math.floorMod(turn.getAndIncrement(), online.size()));
	}
}
