/*
 * Forwards ad analytics events to an injected EventLog and adds the prefix "adlib_" to every event
 * name. setEventLog must be called before any event method, because each one calls eventLog
 * directly. EventParams gathers key/value pairs through chained put and merge calls for the
 * map-based overload.
 */
package unnamed;

import com.brinedor.adlib.event.EventLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告统计功能
 */
public class AdEventTracker {

	private static AdEventTracker instance = null;

	private AdEventTracker() {
	}

	public static AdEventTracker getInstance() {
		if (instance == null) {
			instance = new AdEventTracker();
		}
		return instance;
	}

	private EventLog eventLog = null;

	public void setEventLog(EventLog eventLog) {
		this.eventLog = eventLog;
	}

	public void event(String key) {
		// For example, the key "click" is logged as "adlib_click".
		eventLog.event("adlib_" + key);
	}

	public void event(String key, String label, String category) {
		eventLog.event("adlib_" + key, label, category);
	}

	public void event(String key, Map<String, String> params) {
		eventLog.event("adlib_" + key, params);
	}

	public static void logEvent(String key, String label, String category) {
		AdEventTracker.getInstance().event(key, label, category);
	}

	public static void logEvent(String key, EventParams paramMap) {
		AdEventTracker.getInstance().event(key, paramMap.params);
	}

	public static void log(String key) {
		AdEventTracker.getInstance().event(key);
	}

	/**
	 * Collects event parameters. put and merge return this so that calls can chain. merge
	 * overwrites any keys already present with the other object's values.
	 */
	public static class EventParams {
		Map<String, String> params = new HashMap<String, String>();

		public EventParams(String key, String value) {
			params.put(key, value);
		}

		public EventParams put(String key, String value) {
			params.put(key, value);
			return this;
		}

		public EventParams merge(EventParams eventParams) {
			params.putAll(eventParams.params);
			return this;
		}
	}
}
