/*
 * Parses an answer that holds several ad lists into a list of AdResponse lists, keeping their
 * server order, which AdListsLoader relies on when it takes the first valid ad of each. Every
 * failure is logged and swallowed, so parse always returns a response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response data from Server
 */

public final class AdListsResponse {
	String errNo;
	String errMsg;
	List<List<AdResponse>> adLists = new ArrayList<>();

	/**
	 * Any error number other than "0" means the request failed.
	 */
	public final boolean isError() {
		return !"0".equals(errNo);
	}

	public static AdListsResponse parse(byte[] data, boolean isNativeAd){
		AdListsResponse response = new AdListsResponse();
		try {
			String responseData = new String(data);
			AdLog.d("AdResponse:::responseData=="+responseData);
			JSONObject jsonObject = new JSONObject(responseData);
			response.errNo = AdUtils.optString(jsonObject, "err_no");
			response.errMsg = AdUtils.optString(jsonObject, "err_msg");

			// On a server error ad_lists is not read and adLists stays empty.
			if (response.isError()) {
				return response;
			}
			JSONArray jsonArray = jsonObject.optJSONArray("ad_lists");
			if (jsonArray != null) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					// Entries of ad_lists that are not arrays are skipped.
					JSONArray ads = jsonArray.optJSONArray(i);
					if (ads != null) {
						List<AdResponse> list = new ArrayList<>();
						for (int j = 0; j < ads.length(); j++) {
							// A non-object ad throws ClassCastException, caught below; lists added
							// before it stay and the current one is dropped.
							list.add(AdDataResponse.fromJson((JSONObject) ads.get(j), isNativeAd));
						}
						response.adLists.add(list);
					}
				}
			}
		} catch (Exception e) {
			// If the failure came before err_no was read, errNo stays null and isError reports
			// true.
			AdLog.e(e.getMessage());
		}
		return response;
	}
}
