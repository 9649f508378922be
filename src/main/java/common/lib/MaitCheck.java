/*
 * Remote probe interface: check takes a probe string, returns a boolean.
 */
package common.lib;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface MaitCheck extends Remote {
	boolean check(String probe) throws RemoteException;
}
