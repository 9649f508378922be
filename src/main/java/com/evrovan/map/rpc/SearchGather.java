package com.evrovan.map.rpc;

import com.evrovan.map.thrift.search.rpc.SearchResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SearchGather {
	
	private volatile SearchResponse response;
	
	private volatile Map<String, Integer> costTimeMap = new ConcurrentHashMap<String, Integer>();
	
	private static int RPC_TIMEOUT = 4000;
	
	private volatile int RESP_NUM = 0;
	
	private ReentrantLock lock = new ReentrantLock();
	
	private Condition completeCond = lock.newCondition();
	
	private int complete = 0;
	
	/**
	 * Not atomic. Call it before any response can arrive so that the expected count is fixed in
	 * advance.
	 */
	public void incrementRespNum() {
		RESP_NUM++;
	}
	
	public void waitComplete() {
		lock.lock();
		try {
			if(complete < RESP_NUM) {
				completeCond.await(RPC_TIMEOUT, TimeUnit.MILLISECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			lock.unlock();
		}
	}
	
	private void incrComplete() {
		lock.lock();
		try {
			complete++;
			if(complete >= RESP_NUM) {
				completeCond.signal();
			}
		} finally {
			lock.unlock();
		}
	}

	public SearchResponse getResponse() {
		return response;
	}

	public void setResponse(SearchResponse response) {
		this.response = response;
		incrComplete();
	}

	public int getCostTime(String dataSource) {
		if(costTimeMap.containsKey(dataSource)) {
			return costTimeMap.get(dataSource);
		} else {
			// -1 marks a source with no recorded cost time.
			return -1;
		}
	}

	public void putCostTime(String responseName, int costTime) {
		costTimeMap.put(responseName, costTime);
	}
}
