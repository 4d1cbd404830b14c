/*
 * A list of two maps, a ConcurrentHashMap first and a plain HashMap second; both are static, so
 * every instance lists the very same two maps.
 */
package org.velriren.ee.commons.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonCache<K, V> extends ArrayList<Map<K, V>> {

	private static final Map concurrentStore = new ConcurrentHashMap(128, 0.9f, 8);

	private static final Map plainStore = new HashMap();

	public CommonCache() {
		super();
		add(concurrentStore);
		add(plainStore);
	}
}
