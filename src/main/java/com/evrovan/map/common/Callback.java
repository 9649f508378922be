/*
 * Declares three hooks, for success, error and reject, each given a Call.
 */
package com.evrovan.map.common;

public interface Callback {
	public void onSuccess(Call call);
	public void onError(Call call);
	public void onReject(Call call);
}
