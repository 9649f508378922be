package com.evrovan.map.rpc.address;

/**
 * The worker groups. Each name is the group's key in server.properties and the group name callers
 * pass to the tasks.
 */
public enum ServerType {
	/** Search workers, serving SearchService. */
	SEARCH
}
