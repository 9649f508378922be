package com.evrovan.map.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named group of workers, split into shards by label.
 */
public class ServiceGroup {
	private final List<ServiceGroupShard> shards = new CopyOnWriteArrayList<ServiceGroupShard>();
	private final AtomicInteger turn = new AtomicInteger();

	public List<ServiceGroupShard> getShards() {
		return shards;
	}

	/**
	 * The shard with this label, made when missing if create is set.
	 */
	synchronized ServiceGroupShard getShard(String label, boolean create) {
		for (ServiceGroupShard shard : shards) {
			if (shard.getLabel().equals(label)) {
				return shard;
			}
		}
		if (!create) {
			return null;
		}
		ServiceGroupShard shard = new ServiceGroupShard(label);
		shards.add(shard);
		return shard;
	}

	/**
	 * An online replica of any shard, taking turns; null when none is online.
	 */
	ServiceAddress select() {
		List<ServiceAddress> all = new ArrayList<ServiceAddress>();
		for (ServiceGroupShard shard : shards) {
			all.addAll(shard.getReplicas());
		}
		return ServiceGroupShard.takeTurn(all, turn);
	}
}
