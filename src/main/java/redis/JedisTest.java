package redis;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import redis.clients.jedis.Jedis;

import search.util.Entity;

public class JedisTest {
	public static void main(String[] args) {
		// "host:port" of the Redis server, from the environment as RemoteMonitor reads its own.
		String server = System.getenv("jedisTestServer");
		String[] hp = (server != null ? server : "10.136.20.147:6397").split(":");
		Jedis redis1 = new redis.clients.jedis.Jedis(hp[0],Integer.parseInt(hp[1]));

		redis1.connect();
		// Keys are sent as bytes in the platform default charset.
		String[] keys = {"1000059907596","1000118534867"};
		byte[][] bkeys = new byte[keys.length][];
		for( int i = 0; i < keys.length; ++i ){
			bkeys[i] = keys[i].getBytes();
		}
		List<byte[]> rets = redis1.mget(bkeys);
		// Values are read as pbentity protobuf messages. A missing key is skipped, and a malformed
		// value prints a stack trace; the loop moves on to the next value.
		for( byte[] ret : rets ){
			if (ret == null)
				continue;
			ByteArrayInputStream input = new ByteArrayInputStream(ret);
			Entity.pbentity entity;
			try {
				entity = Entity.pbentity.parseFrom(input);
				System.out.println(entity.getDataid());
				System.out.println(entity.toString());
				if(entity.hasCaptionStore()){
					System.out.println("captionStore:\t" + entity.getCaptionStore());	
				}				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		redis1.close();
	}

}
