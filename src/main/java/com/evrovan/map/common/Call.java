package com.evrovan.map.common;

import org.apache.thrift.TBase;

/**
 * One call to a worker: the function name, its arguments, the result struct the reply is read
 * into, and the callback told of the outcome.
 */
public class Call {
	/** What has happened to the call so far. */
	public enum Status {
		NEW, SENT, SUCCESS, ERROR, REJECTED
	}

	private final int seqid;
	private final String func;
	private final TBase<?, ?> args;
	private final TBase<?, ?> result;
	private Callback callback;
	private Status status = Status.NEW;
	private long startTime;
	private int time;

	public Call(int seqid, String func, TBase<?, ?> args, TBase<?, ?> result) {
		this.seqid = seqid;
		this.func = func;
		this.args = args;
		this.result = result;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public TBase<?, ?> getResult() {
		return result;
	}

	public synchronized Status getStatus() {
		return status;
	}

	/**
	 * Milliseconds from sending, or from the time given to setSearchTime, to the outcome.
	 */
	public synchronized int getTime() {
		return time;
	}

	/**
	 * Starts the call's clock at searchTime (ms since the epoch) instead of at sending.
	 */
	public synchronized void setSearchTime(long searchTime) {
		startTime = searchTime;
	}

	int getSeqid() {
		return seqid;
	}

	String getFunc() {
		return func;
	}

	TBase<?, ?> getArgs() {
		return args;
	}

	synchronized void sent() {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		status = Status.SENT;
	}

	/**
	 * Records the outcome and tells the callback. Only the first outcome counts.
	 */
	void finish(Status outcome) {
		synchronized (this) {
			if (status != Status.NEW && status != Status.SENT) {
				return;
			}
			status = outcome;
			time = startTime == 0 ? 0 : (int) (System.currentTimeMillis() - startTime);
		}
		if (callback == null) {
			return;
		}
		if (outcome == Status.SUCCESS) {
			callback.onSuccess(this);
		} else if (outcome == Status.ERROR) {
			callback.onError(this);
		} else {
			callback.onReject(this);
		}
	}
}
