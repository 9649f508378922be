/*
 * Supplies RMI client sockets that give up on a stalled connect or read instead of blocking. The
 * limit is in milliseconds, read on each call from key rmitimeout of the index resource bundle,
 * and is used for both the connect and the read timeout.
 */
package com.fentetix.lsp.local.engine.mapservice.fulltextindex;

import common.lib.Log;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.rmi.server.RMIClientSocketFactory;
import java.util.ResourceBundle;

public class CRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {
    public Socket createSocket(String host, int port) throws IOException {
        int timeout = 5000;
        try {
            // Any failure, such as a missing bundle, a missing key or a non-numeric value, is
            // swallowed, and the 5000 default stays.
            timeout = Integer.parseInt(ResourceBundle.getBundle("index").getString("rmitimeout"));
        } catch (Exception ce) {
        }
        SocketAddress sockaddr = new InetSocketAddress(host, port);
        Socket socket = null;
        try {
            socket = new Socket();
            socket.connect(sockaddr, timeout);
        } catch (IOException e) {
            Log.logger.error("init socket error [" + host + ":" + port + "]", e);
            // The failure is logged and then rethrown, so the RMI caller still sees it.
            throw e;
        }
        Log.logger.debug("create one more socket");
        socket.setSoTimeout(timeout);
        return socket;
    }
}
