/*
 * Hands out properties-backed configurations. The sys and app ones are built once at class load,
 * and others are created on first request by name and cached for later calls.
 */
package com.evrovan.map.rpc;

import com.evrovan.map.common.config.Config;
import com.evrovan.map.common.config.PropertiesConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 配置文件管理工厂。
 * 首次调用发生后，配置文件在内存中维护。
 *
 */
public class ConfigFactory {
	final static Config SYS_CONFIG = new PropertiesConfig("sys");
	final static Config APP_CONFIG = new PropertiesConfig("app");
	
	final static ReentrantLock lock = new ReentrantLock();
	final static Map<String, Config> configMap = new HashMap<String, Config>();
	
	/**
	 * Evaluated once at class load, and true only when the sys config's env value is test.
	 */
	public static boolean IS_TEST = "test".equals(SYS_CONFIG.get("env"));
	
	
	
	public static Config getSysConfig(){
		return SYS_CONFIG;
	}
	
	public static Config getAppConfig(){
		return APP_CONFIG;
	}
	
	public static Config getConfig(String confName){
		// The lock makes lookup and insert one step, so concurrent callers for a name share one
		// instance.
		lock.lock();
		try {
			Config config = configMap.get(confName);
			if(config == null) {
				config = new PropertiesConfig(confName);
				configMap.put(confName, config);
			}
			return config;
		} finally{
			lock.unlock();
		}
	}
}
