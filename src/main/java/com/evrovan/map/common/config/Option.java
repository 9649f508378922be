/*
 * Holds one named configuration value plus child options keyed by name.
 */
package com.evrovan.map.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置项
 *
 */
public class Option{
	String name;
	Object value;
	Map<String,Option> children = new HashMap<String,Option>();
}
