/*
 * Holds a single query string behind plain accessors.
 */
package com.evrovan.map.rpc;

public class QueryParams {
	
	private String queryStr;

	public String getQueryStr() {
		return queryStr;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

}
