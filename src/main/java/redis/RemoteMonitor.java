/*
 * Waits for remote jobs by polling, on the first configured endpoint, one status key per monitored
 * node. A node counts as progressing while its value changes between polls, done once the value
 * equals "FinishedStatus", and stalled if the value repeats. monitor connects, then sleeps
 * checkInterval milliseconds before each checkReady call, and returns Finished or, after repeated
 * stalls, Broken. main reads its settings from the environment variables monitorRedisServer,
 * monitorNode and checkInterval.
 */
package redis;

import common.lib.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/////////////////
//利用远程队列，先决条件是远程redis key的值由远程进程设置
////////////////

public class RemoteMonitor {
		/**
		 * Last value seen for each node. A node with no entry has never been read, and a node
		 * recorded as "FinishedStatus" is skipped on later checks.
		 */
		HashMap<String,String> lastStatistic = new HashMap<String,String>();
		HashMap<String,String> currentStatistic = new HashMap<String,String>();
		public List<String> monitorNodes = new ArrayList<String>();
		RedisCluster cluster = null;
		public int checkInterval = 60000;
		public static String FinishedStatus = "FinishedStatus";
		public RedisCluster getCluster() {
			return cluster;
		}
		public void setCluster(RedisCluster cluster) {
			this.cluster = cluster;
		}
		enum RemoteStatus{
			Running,
			Finished,
			Broken
		}
		/**
		 * Reads endpoint 0 only, using the node name as the key; null means the key is absent.
		 */
		public String  getStatus(String key){
			byte[] ret = cluster.get(0, key.getBytes());
			if( ret == null ){
				return null;
			}
			return new String(ret);
		}
		public RemoteStatus checkReady() {			
			RemoteStatus ret = RemoteStatus.Running;
			// Stays true only if every node was already recorded as finished when this call began.
			// A node that first reads "FinishedStatus" this round keeps the result Running, and
			// Finished is reported on the next call.
			boolean finished = true;
			for( String node : this.monitorNodes ){
				String lastString = "unknown";
				if( lastStatistic.containsKey(node) ){
					lastString = lastStatistic.get(node);
				}
				if( lastString.equals(FinishedStatus)){
					continue;
				}else{
					finished = false;
				}
				String currentRetString = this.getStatus(node);
				Log.logger.info( node + "\tlast:\t " + lastString + "\t current:\t" + currentRetString );
				// A node with no key yet keeps the round Running and leaves its last value
				// untouched, so a node that never writes its key keeps monitor polling
				// indefinitely.
				if( currentRetString == null ){
					Log.logger.info(node + "\t have not start");
					continue;
				}else{
					if( currentRetString.equals(FinishedStatus)){
						lastStatistic.put(node, FinishedStatus);
					}else{
						// An unchanged value that is not final means no progress since the last
						// poll, and Broken is returned at once without checking the remaining
						// nodes.
						if( currentRetString.equals(lastString )){
							ret = RemoteStatus.Broken;
							return ret;
						}else{
							lastStatistic.put(node, currentRetString);
						}
					}
				}
				
			}
			if(finished)
			{
				ret = RemoteStatus.Finished;
			}
			return ret;
		}
		public RemoteStatus monitor()
		{
			RemoteStatus ret = RemoteStatus.Running;
			cluster.connect();
			// Counts consecutive Broken rounds, and any Running round resets it. The loop exits
			// after the 11th in a row (11 > 10), about 11 minutes at the default 60000 ms.
			int brokenTimes = 0;
			do{
				try {
					// The sleep comes first, so even the first check waits a full interval; an
					// interrupt is printed and the check runs early.
					Thread.sleep(checkInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				RemoteStatus remoteStatus = checkReady();
				if( remoteStatus == RemoteStatus.Running){
					brokenTimes = 0;
					continue;
				}else{
					if( remoteStatus == RemoteStatus.Finished){
						brokenTimes = 0;
						Log.logger.info("done");
						return RemoteStatus.Finished;
					}else{
						if( remoteStatus == RemoteStatus.Broken)
							++brokenTimes;
						continue;
					}
				}
			}while( brokenTimes <= 10);
			Log.logger.fatal("remote failed");
			return RemoteStatus.Broken; 
		}
	
		public int getCheckInterval() {
			return checkInterval;
		}
		public void setCheckInterval(int checkInterval) {
			this.checkInterval = checkInterval;
		}

		public static void main(String[] args) {
			RemoteMonitor monitor = new RemoteMonitor();
			String host = System.getenv("monitorRedisServer");
			String monitorNode = System.getenv("monitorNode");
			String checkIntervalString = System.getenv("checkInterval");
			if( checkIntervalString != null )
			{
				int checkInterval = Integer.parseInt(checkIntervalString);
				// Values of 1000 ms or less are ignored and the 60000 ms default stays; a
				// non-numeric value throws.
				if (checkInterval > 1000)
				{
					monitor.setCheckInterval(checkInterval);
					Log.logger.info("checkInterval:\t" + checkInterval);
				}
			}
			
			RedisCluster redisCluster = new RedisCluster();
			redisCluster.parse(host);
			monitor.setCluster(redisCluster);
			// StringUtils.split drops empty pieces, so "a::b" gives two nodes.
			for( String node : StringUtils.split(monitorNode, ':')){
				monitor.monitorNodes.add(node);
			}
			monitor.monitor();
			return;
			
		}
}
