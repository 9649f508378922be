/*
 * A daemon thread that keeps one remote object per server, each found by looking up the service
 * name in the RMI registry at that host and port through a CRMIClientSocketFactory. The
 * constructor parses "host:port" entries and does a first lookup for each; run probes every object
 * at a fixed interval and looks up again any index that al.isActive rejects. getAlive returns the
 * pool entry at the index al.getAlive() gives.
 */
package common.lib;

import com.fentetix.lsp.local.engine.mapservice.fulltextindex.CRMIClientSocketFactory;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Arrays;

public class MaintThread extends Thread {
	@Override
	public String toString() {
		return "MaintThread [pool=" + Arrays.toString(pool) + ", service="
				+ service + ", interval=" + interval + ", stopThread="
				+ stopThread + ", running=" + running + ", serverinfos="
				+ Arrays.toString(serverinfos) + ", hosts="
				+ Arrays.toString(hosts) + ", ports=" + Arrays.toString(ports)
				+ ", al=" + al + "]";
	}

	private Object[] pool;
	private String service;
	private long interval = 3000;
	private boolean stopThread = false;
	private boolean running;
	private static long cnt = 0;
	String[] serverinfos = null;
	public String[] hosts;
	public int[] ports;
	private AuxList al;

	public MaintThread(String[] servers,
			String service) {
		setDaemon(true);
		setName("MaintThread");
		String serverinfo = null;
		pool = new Object[servers.length];
		hosts = new String[servers.length];
		ports = new int[servers.length];
		this.service = service;
		al = new AuxList(servers.length);

		for (int i = 0; i < servers.length; i++) {
			try {
				al.erase(i);
				serverinfo = servers[i];

				serverinfos = serverinfo.split(":");
				hosts[i] = serverinfos[0];
				// "h:9000" gives port 9000 and a bare "h" gives 8888; a non-numeric port is
				// swallowed, leaving pool[i] null and ports[i] 0.
				if (serverinfos.length > 1)
					ports[i] = Integer.parseInt(serverinfos[1]);
				else
					ports[i] = 8888;
					
				init(i);
			} catch (Exception e) {
			}
		}
	}

	private void init(int server) {
		try {
			CRMIClientSocketFactory csf = new CRMIClientSocketFactory();
			Registry reg = LocateRegistry.getRegistry(hosts[server], ports[server], csf);
			Log.logger.info("MaintThread begin get:" + hosts[server] + ":" + ports[server]);
			
			pool[server] = reg.lookup(service);	
			al.active(server);
		} catch (Exception e) {
			al.erase(server);
			Log.logger.info("maintThread->Init:"+hosts[server] + ":" + ports[server]+" error "+e.getMessage());
		}
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public Object getAlive() {
		return getAlive(getID());
	}

	public Object getAlive(long server) {
		try {
			// Any exception, such as an index outside the pool, is logged and gives null.
			int as = al.getAlive();

			return pool[as];
		} catch (Exception e) {
			Log.logger.error("MaintThread->getAlive:"+e.toString());
		}

		return null;
	}

	public boolean isRunning() {
		return running;
	}

	public void stopThread() {
		stopThread = true;
		// The interrupt cuts a pending sleep short; the resulting exception reaches the outer
		// catch, which ends the loop.
		this.interrupt();
	}

	public void run() {
		running = true;

		while (!stopThread) {
			try {
				sleep(interval);

				for (int i = 0; i < pool.length; i++) {
					try {
						((MaitCheck) pool[i]).check("mainttest");
						al.active(i);
					} catch (Exception e1) {
						e1.printStackTrace();
						al.erase(i);
					}

					if (!al.isActive(i))
						init(i);
				}
			} catch (Exception e) {
				e.printStackTrace();

				break;
			}
		}

		running = false;
	}

	private static synchronized long getID() {
		// Resets the counter to 0 before it reaches Long.MAX_VALUE, so the increment never
		// overflows.
		if (cnt >= Long.MAX_VALUE - 1)
			cnt = 0;

		return cnt++;
	}
}
