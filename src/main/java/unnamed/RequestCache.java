package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class RequestCache {
	/**
	 * Weak values let finished requests be collected. Entries are never removed, so a lookup may
	 * find a cleared reference.
	 */
	private static Map<Integer, WeakReference<AdRequest2>> cache = new HashMap<Integer, WeakReference<AdRequest2>>();
	
	public static synchronized AdRequest2 getRequest(int id) {
		AdRequest2 request = null;
		WeakReference<AdRequest2> ref = cache.get(id);
		if (ref == null || ref.get() == null) {
			AdLog.e("RequestCache::no item found");
		} else {
			request = ref.get();
		}
		return request;
	}
	
	/**
	 * A later request with the same id replaces the earlier entry.
	 */
	static synchronized void put(AdRequest2 request) {
		cache.put(request.getRequestId(), new WeakReference<AdRequest2>(request));
	}
}
