package com.evrovan.map.common;

import common.lib.Log;

import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.Queue;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.async.TAsyncMethodCall;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TNonblockingSocket;

/**
 * One connection to a worker, carrying calls as Thrift messages on framed binary transport, one
 * at a time. Replies are read on the I/O thread of the TAsyncClientManager it was opened with.
 * After a failure the connection is closed and its address opens a new one.
 */
public class ConnectionGuard extends TAsyncClient {
	private static final int CONNECT_TIMEOUT = 1000;
	private final Queue<Call> waiting = new ArrayDeque<Call>();

	private ConnectionGuard(TAsyncClientManager selector, SocketChannel channel, long callTimeout) throws Exception {
		super(new TBinaryProtocol.Factory(), selector, new TNonblockingSocket(channel), callTimeout);
	}

	/**
	 * A connection to the address's worker, or null when the worker can't be reached.
	 */
	static ConnectionGuard open(ServiceAddress address, TAsyncClientManager selector, long callTimeout) {
		SocketChannel channel = null;
		try {
			channel = SocketChannel.open();
			channel.socket().connect(new InetSocketAddress(address.getHost(), address.getPort()), CONNECT_TIMEOUT);
			return new ConnectionGuard(selector, channel, callTimeout);
		} catch (Exception e) {
			Log.logger.info("cannot connect to worker " + address + ": " + e);
			try {
				channel.close();
			} catch (Exception ignored) {
			}
			return null;
		}
	}

	boolean isOpen() {
		return !hasError() && ___transport.isOpen();
	}

	void close() {
		___transport.close();
	}

	/**
	 * Accepts the call and returns at once; the outcome reaches the call's callback. Calls go out
	 * one at a time, in the order accepted. A connection that has failed or been closed accepts
	 * no call: onReject and false; a call that can't be written gets onError and false.
	 */
	public synchronized boolean sendCall(Call call) {
		if (!isOpen()) {
			call.finish(Call.Status.REJECTED);
			return false;
		}
		call.sent();
		if (___currentMethod != null) {
			waiting.add(call);
			return true;
		}
		return start(call);
	}

	private boolean start(Call call) {
		try {
			___currentMethod = new Exchange(call);
			___manager.call(___currentMethod);
			return true;
		} catch (TException e) {
			Log.logger.error("send to worker failed: " + e);
			onError(e);
			call.finish(Call.Status.ERROR);
			return false;
		}
	}

	/**
	 * Run on the I/O thread after each outcome: the next waiting call goes out, or, once the
	 * connection has failed, every waiting call fails too.
	 */
	private synchronized void next() {
		Call call;
		while (___currentMethod == null && (call = waiting.poll()) != null) {
			if (hasError()) {
				call.finish(Call.Status.ERROR);
			} else {
				start(call);
			}
		}
	}

	private class Exchange extends TAsyncMethodCall<Call> {
		private final Call call;

		Exchange(final Call call) {
			super(ConnectionGuard.this, ConnectionGuard.this.___protocolFactory, ConnectionGuard.this.___transport,
					new AsyncMethodCallback<Call>() {
						public void onComplete(Call done) {
							done.finish(Call.Status.SUCCESS);
							next();
						}

						public void onError(Exception e) {
							Log.logger.error("call " + call.getFunc() + " failed: " + e);
							call.finish(Call.Status.ERROR);
							next();
						}
					}, false);
			this.call = call;
		}

		protected void write_args(TProtocol prot) throws TException {
			prot.writeMessageBegin(new TMessage(call.getFunc(), TMessageType.CALL, call.getSeqid()));
			call.getArgs().write(prot);
			prot.writeMessageEnd();
		}

		/**
		 * Reads the reply into the call's result. An exception reply or another call's reply
		 * throws, which fails the call.
		 */
		protected Call getResult() throws Exception {
			TProtocol prot = ___protocolFactory.getProtocol(new TMemoryInputTransport(getFrameBuffer().array()));
			TMessage msg = prot.readMessageBegin();
			if (msg.type == TMessageType.EXCEPTION) {
				throw TApplicationException.readFrom(prot);
			}
			if (msg.seqid != call.getSeqid()) {
				throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "reply " + msg.seqid
						+ " to call " + call.getSeqid());
			}
			call.getResult().read(prot);
			prot.readMessageEnd();
			return call;
		}
	}
}
