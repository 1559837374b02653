/*
 * Sends tracking urls for an ad response event. getUrls picks the url list for an event constant;
 * track sends each non-empty url unchanged, while trackWithParams first appends screen and
 * container sizes to each url. Requests go through AdServerClient, and TrackRequestListener only
 * logs their results.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackManager {
	
	private static Context context = AppContext.getContext();
	
	private static List<String> getUrls(AdResponse ad, int msgId) {
		List<String> urls = null;
		// Install and open events each draw on one tracker list; the second boolean given to
		// pickUrls separates start from end. An unknown msgId returns null, so callers send
		// nothing.
		switch (msgId) {
		case AppConstants.TRACK_IMPRESSION:
			urls = ad.impressionUrls;
			break;
		case AppConstants.TRACK_CLICK:
			urls = ad.clickUrls;
			break;
		case AppConstants.TRACK_DOWNLOAD_START:
			urls = AdUtils.toUrlList(ad.downloadStartTrackers);
			break;
		case AppConstants.TRACK_DOWNLOAD_END:
			urls = AdUtils.toUrlList(ad.downloadEndTrackers);
			break;
		case AppConstants.TRACK_INSTALL_START:
			urls = AdUtils.pickUrls(ad.installTrackers, true, true);
			break;
		case AppConstants.TRACK_INSTALL_END:
			urls = AdUtils.pickUrls(ad.installTrackers, true, false);
			break;
		case AppConstants.TRACK_OPEN_START:
			urls = AdUtils.pickUrls(ad.openTrackers, true, true);
			break;
		case AppConstants.TRACK_OPEN_END:
			urls = AdUtils.pickUrls(ad.openTrackers, true, false);
			break;
		}
		return urls;
	}
	
	public static void track(AdResponse ad, int msgId) {
		if (ad != null) {
			List<String> urls = getUrls(ad, msgId);
			// A null list means the event is not one getUrls knows, so nothing is sent.
			if (urls!=null) {
				AdLog.d("TrackManager:::urls==" + urls.toString());
				trackAll(urls);
			}
		}
	}
	
	private static void sendTrack(String url) {
		AdServerClient.request(url, new TrackRequestListener(url));
	}
	
	public static void trackWithParams(CtAdRequest request, AdResponse ad, int msgId) {
		if (ad != null) {
			Map<String, String> paramsMap= new HashMap<String, String>();
			// Index 0 is the screen width and index 1 the height; both are sent with the
			// container's current width and height.
			int[] size = AdUtils.getScreenSize(AppContext.getContext());
			paramsMap.put("screen_w", String.valueOf(size[0]));
			paramsMap.put("screen_h", String.valueOf(size[1]));
			paramsMap.put("view_w",String.valueOf(request.getAdContainer().getWidth()));
			paramsMap.put("view_h", String.valueOf(request.getAdContainer().getHeight()));
			List<String> urls = getUrls(ad, msgId);
			
			if (urls != null) {
				for (String url : urls) {
					if (AdUtils.isNotEmpty(url)) {
						StringBuilder sb = new StringBuilder(url);
						// Unlike ExternalLogger, a '?' anywhere in the url, even at index 0,
						// counts as an existing query.
						boolean isFirst = url.indexOf("?") < 0;
						AdUtils.appendParams(sb, paramsMap, isFirst);
						sendTrack(sb.toString());
						AdLog.d("TrackManager:::url==" + sb.toString());
					}
				}
			} 
		}
	}

	/**
	 * Does no null check on the list; track calls it only after getUrls returned non-null.
	 */
	public static void trackAll(List<String> urls) {
		for (String url : urls) {
			trackUrl(url);
		}
	}
	
	public static void trackUrl(String url) {
		if (AdUtils.isNotEmpty(url)) {
			sendTrack(url);
		}
	}
	
	/**
	 * Keeps the url only so that each result can be logged against the request that produced it.
	 */
	static final class TrackRequestListener implements AdServerClient.ResponseCallback {

		private String url;
		
		public TrackRequestListener(String url) {
			super();
			this.url = url;
		}

		
		@Override
		public void onResponse(byte[] data) {
			AdLog.d("TrackManager:::TrackRequestListener::onGetDataSucceed url==" + url);
		}

		@Override
		public void onError(String response) {
			AdLog.d("TrackManager:::TrackRequestListener:: url==" + url + ":::response:::" + response);
		}
	}
}
