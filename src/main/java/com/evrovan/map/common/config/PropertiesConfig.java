/*
 * Loads NAME.properties once through the class loader, reading it as UTF-8, and keeps each key
 * with its trimmed value in a map. get looks keys up there, and getInetSocketAddresses parses a
 * comma-separated host:port list from the same values.
 */
package com.evrovan.map.common.config;

import common.lib.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The settings of NAME.properties on the classpath, read once. A missing file gives no settings.
 */
public class PropertiesConfig implements Config {
	private final Map<String, Option> options = new HashMap<String, Option>();

	public PropertiesConfig(String name) {
		Properties props = new Properties();
		InputStream in = PropertiesConfig.class.getClassLoader().getResourceAsStream(name + ".properties");
		if (in == null) {
			Log.logger.info("no " + name + ".properties on the classpath");
			// Without the file the map stays empty, so get returns null for every key.
			return;
		}
		try {
			props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			in.close();
		} catch (Exception e) {
			Log.logger.error(Log.getErrorInfoFromException(e));
		}
		for (String key : props.stringPropertyNames()) {
			Option option = new Option();
			option.name = key;
			option.value = props.getProperty(key).trim();
			options.put(key, option);
		}
	}

	public String get(String key) {
		Option option = options.get(key);
		return option == null ? null : (String) option.value;
	}

	public InetSocketAddress[] getInetSocketAddresses(String key) {
		String value = get(key);
		if (value == null || value.length() == 0) {
			return new InetSocketAddress[0];
		}
		// For "a:1, b:2" the parts "a:1" and " b:2" are trimmed to hosts a and b with ports 1 and
		// 2. A part without a colon throws ArrayIndexOutOfBoundsException at hp[1], and a
		// non-numeric port throws NumberFormatException.
		String[] hostPorts = value.split(",");
		InetSocketAddress[] addrs = new InetSocketAddress[hostPorts.length];
		for (int i = 0; i < hostPorts.length; i++) {
			String[] hp = hostPorts[i].trim().split(":");
			addrs[i] = new InetSocketAddress(hp[0], Integer.parseInt(hp[1]));
		}
		return addrs;
	}
}
