/*
 * Holds Redis endpoints (host, port, database number) parsed from "host:port" or "host:port:db"
 * strings, with one Jedis connection per endpoint addressed by index. parse fills the endpoint
 * lists and connect must follow to open the connections; connect closes any old ones first and
 * selects each database. setAll and llen(key) visit every connection, while the other operations
 * target one. Failure handling differs by method: lpush retries with reconnects, lpop reconnects,
 * incr and closeAll log, and set, setAll, llen and get let exceptions propagate.
 */
package redis;

import common.lib.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import redis.clients.jedis.Jedis;

public class RedisCluster implements Cloneable
{
	/**
	 * The new instance gets its own lists, but the Jedis objects in them are shared, so closeAll
	 * on either one closes connections the other still holds.
	 */
	public RedisCluster clone() throws CloneNotSupportedException
	{
		super.clone();
		
		RedisCluster ret = new RedisCluster();
		ret.redises.addAll(this.redises);
		ret.hosts	.addAll(this.hosts);
		ret.ports	.addAll(this.ports);
		ret.dbnums	.addAll(this.dbnums);
		return ret;
	}
	private ArrayList<Jedis> redises = new ArrayList<Jedis>();
	private ArrayList<String> hosts = new ArrayList<String>();
	private ArrayList<Integer> ports = new ArrayList<Integer>();
	private ArrayList<Integer> dbnums = new ArrayList<Integer>();
	
	/**
	 * Gives "host:port:db" for an endpoint, or an empty string when idx is past the end; a
	 * negative idx throws.
	 */
	public String getName(int idx)
	{
		String ret = "";
		if(idx < this.hosts.size())
		{
			ret = this.hosts.get(idx) + ":" + ports.get(idx) + ":" + dbnums.get(idx);
		}
		return ret;
	}
	
	public int size()
	{
		if( this.redises == null )
			return 0;
		return this.redises.size();
	}
	
	public void closeAll()
	{
		for (Jedis redis : redises)
		{
			try
			{
				redis.disconnect();
				redis.close();
			}
			catch (Exception e)
			{
				Log.logger.error(Log.getErrorInfoFromException(e));
			}
		}
	}
	public void connect()
	{
		closeAll();
		// A fresh list puts connection i back in line with the i-th parsed endpoint, even after a
		// shuffle.
		redises = new ArrayList<Jedis>();
		for (int i = 0; i < hosts.size(); i++)
		{
			String host = hosts.get(i);
			int port = ports.get(i);
			int dbnum = dbnums.get(i);
			Jedis redis = new Jedis(host, port);
			redises.add(redis);
			// select is the first command on the new connection; an unreachable host throws here
			// and the remaining endpoints are never created.
			redis.select(dbnum);
		}
	}
	public void set(int which, byte[] key, byte[] value)
	{
		Jedis redis = redises.get(which);
		redis.set(key, value);
	}
	public void setAll(byte[] key, byte[] value)
	{
		for (Jedis redis : redises)
		{
			redis.set(key, value);
		}
	}
	public byte[] lpop(int which, byte[] key)
	{
		byte[] ret = null;
		try
		{
			Jedis redis = redises.get(which);
			ret = redis.lpop(key);
		}
		catch (Exception e)
		{
			// All connections are rebuilt and null is returned, the same value as for a missing or
			// empty list.
			connect();
		}
		return ret;
	}
	public void incr(int which, byte[] key)
	{
		try
		{
			Jedis redis = redises.get(which);
			redis.incr(key);
		}
		catch (Exception e)
		{
			Log.logger.error(Log.getErrorInfoFromException(e));
		}
	}
	public Long lpush(int which, byte[] key, byte[] value)
	{
		int retryNum = 0;
		Exception retErr = null;
		while (true)
		{
			// Reached after six failed rounds. Each round is a plain push, then a 10-second sleep,
			// a full reconnect and a second push, so giving up costs about 60 seconds of sleep and
			// up to 12 push attempts. -5 cannot be confused with a real list length.
			if (retryNum > 5)
			{
				Log.logger.error("try to reconnect times:\t" + retryNum
					+ " abort...");
				if (retErr != null)
				{
					Log.logger.error(Log.getErrorInfoFromException(retErr));
				}
				return -5L;
			}

			try
			{
				Jedis redis = redises.get(which);
				Long pushRet = redis.lpush(key, value);
				return pushRet;
			}
			catch (Exception e)
			{
				try
				{
					++retryNum;
					Thread.sleep(10000);
					Log.logger.debug("reconnect");
					this.connect();
					Jedis redis = this.redises.get(which);
					Long pushRet = redis.lpush(key, value);
					Log.logger.debug("lpush ret\t" + pushRet);
					return pushRet;
				}
				catch (Exception ee)
				{
					retErr = ee;
				}

			}
		}
	}
	/**
	 * Appends one endpoint, with the database defaulting to 0 when there are two fields. Other
	 * field counts are only logged, and a non-numeric port or db throws before anything is added.
	 */
	public void parse(String config)
	{
		String[] hp = config.split(":");
		if (hp.length == 2)
		{
			String host = hp[0];
			String portStr = hp[1];
			int port = Integer.parseInt(portStr);
			hosts.add(host);
			ports.add(port);
			dbnums.add(0);
		}
		else if (hp.length == 3)
		{
			String host = hp[0];
			String portStr = hp[1];
			String dbNumStr = hp[2];
			int port = Integer.parseInt(portStr);
			int dbnum = Integer.parseInt(dbNumStr);
			hosts.add(host);
			ports.add(port);
			dbnums.add(dbnum);
		}
		else
		{
			Log.logger.error("error Fmt" + config);
		}
	}
	public void parse(List<String> configs)
	{
		for (String config : configs)
		{
			this.parse(config);
		}
	}

	/**
	 * Reorders only the connections, not the host, port and db lists, so getName(i) may no longer
	 * describe connection i.
	 */
	public void shuffle()
	{
		Collections.shuffle(this.redises);
	}
	public Long llen(int idx, byte[] key)
	{
		return redises.get(idx).llen(key);
	}
	/**
	 * Gives one length per connection in connection order; a failure on any connection aborts the
	 * whole call.
	 */
	public ArrayList<Long> llen(byte[] key)
	{
		ArrayList<Long> lengthStatistic = new ArrayList<Long>();
		for (Jedis redis : redises)
		{
			long length = redis.llen(key);
			lengthStatistic.add(length);
		}
		if(Log.logger.isDebugEnabled())
		{
			Log.logger.debug(new String(key) + "\t" + lengthStatistic.toString());
		}
		return lengthStatistic;
	}
	public byte[] get(int idx, byte[] key)
	{
		
		// An index past the end gives null, as a missing key does; a negative index still throws.
		if( idx >= redises.size()){
			return null;
		}
		Jedis redis = redises.get(idx);
		byte[] ret = redis.get(key);
		return ret;
	}
}
