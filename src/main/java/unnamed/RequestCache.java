/*
 * Static map from request id to a weak reference to the CtAdRequest, so a live request can be
 * found by id without the map keeping it alive. Both methods are synchronized on the class.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class RequestCache {
	private static Map<Integer, WeakReference<CtAdRequest>> cache = new HashMap<Integer, WeakReference<CtAdRequest>>();
	
	public static synchronized CtAdRequest getRequest(int id) {
		CtAdRequest request = null;
		WeakReference<CtAdRequest> ref = cache.get(id);
		// Returns null both for an id that was never put and for a request that has been garbage
		// collected; a collected entry stays in the map.
		if (ref == null || ref.get() == null) {
			AdLog.e("RequestCache::no item found");
		} else {
			request = ref.get();
		}
		return request;
	}
	
	static synchronized void put(CtAdRequest request) {
		// A second request with the same id replaces the earlier entry.
		cache.put(request.getRequestId(), new WeakReference<CtAdRequest>(request));
	}
}
