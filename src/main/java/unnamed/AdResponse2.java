package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response data from Server
 */

public final class AdResponse2 {
	String errNo;
	String errMsg;
	List<List<AdResponse>> adLists = new ArrayList<>();

	/**
	 * Any error number other than "0" means the request failed.
	 */
	public final boolean isError() {
		return !"0".equals(errNo);
	}

	public static AdResponse2 parse(byte[] data, boolean isTestApp){
		AdResponse2 adResponse2 = new AdResponse2();
		try {
			String responseDate = new String(data);
			AdLog.d("AdResponse:::responseDate=="+responseDate);
			JSONObject jsonObject = new JSONObject(responseDate);
			adResponse2.errNo = AdUtils.optString(jsonObject, "err_no");
			adResponse2.errMsg = AdUtils.optString(jsonObject, "err_msg");

			if (adResponse2.isError()) {
				return adResponse2;
			}
			JSONArray jsonArray = jsonObject.optJSONArray("ad_lists");
			if (jsonArray != null) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONArray optJSONObject = jsonArray.optJSONArray(i);
					if (optJSONObject != null) {
						List<AdResponse> list = new ArrayList<>();
						for (int j = 0; j < optJSONObject.length(); j++) {
							AdResponse adDataResponse = AdDataResponse.fromJson((JSONObject) optJSONObject.get(j), isTestApp);
							list.add(adDataResponse);
						}
						adResponse2.adLists.add(list);
					}
				}
			}
		} catch (Exception e) {
			AdLog.e(e.getMessage());
		}
		return adResponse2;
	}
}
