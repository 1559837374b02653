/*
 * Turns the ct server's JSON answer to an ad request into AdResponse objects. parse decodes the
 * bytes with the platform default charset, reads the error fields and builds one AdResponse per
 * ad_list entry through fromJson, which AdListsResponse also uses for its nested lists. JSON
 * errors are thrown to the caller here rather than caught.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ct server's answer to an ad request: {"err_no", "err_msg", "ad_list": [ad, ...]}.
 */
public final class AdDataResponse {
    String errNo;
    String errMsg;
    /**
     * Stays empty when ad_list is missing.
     */
    List<AdResponse> adResponses = new ArrayList<AdResponse>();

    /**
     * Any error number other than "0" means the request failed.
     */
    public boolean isError() {
        // A null errNo, as when err_no is absent, also counts as an error.
        return !"0".equals(errNo);
    }

    public static AdDataResponse parse(byte[] data, boolean isNativeAd) throws Exception {
        AdDataResponse response = new AdDataResponse();
        JSONObject json = new JSONObject(new String(data));
        response.errNo = AdUtils.optString(json, "err_no");
        response.errMsg = AdUtils.optString(json, "err_msg");
        JSONArray ads = json.optJSONArray("ad_list");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            // getJSONObject throws when an entry isn't an object, which aborts the whole parse.
            response.adResponses.add(fromJson(ads.getJSONObject(i), isNativeAd));
        }
        return response;
    }

    /**
     * An ad: {"title", "desc", "icon_url", "image_url", "button_text", "click_url",
     * "imp_trackers": [url], "click_trackers": [url], "download_start_trackers": [url],
     * "download_end_trackers": [url], "install_trackers" and "open_trackers": [{"start", "end"}]}.
     */
    public static AdResponse fromJson(JSONObject json, boolean isNativeAd) {
        AdResponse ad = new AdResponse();
        // The caller's native flag is copied onto every ad of the answer.
        ad.nativeAd = isNativeAd;
        ad.title = AdUtils.optString(json, "title");
        ad.desc = AdUtils.optString(json, "desc");
        ad.iconUrl = AdUtils.optString(json, "icon_url");
        ad.imageUrl = AdUtils.optString(json, "image_url");
        ad.buttonText = AdUtils.optString(json, "button_text");
        ad.clickUrl = AdUtils.optString(json, "click_url");
        // Impression and click trackers are turned into URL lists, while the other four tracker
        // arrays are kept as raw JSONArrays and are null when absent.
        ad.impressionUrls = AdUtils.toUrlList(json.optJSONArray("imp_trackers"));
        ad.clickUrls = AdUtils.toUrlList(json.optJSONArray("click_trackers"));
        ad.downloadStartTrackers = json.optJSONArray("download_start_trackers");
        ad.downloadEndTrackers = json.optJSONArray("download_end_trackers");
        ad.installTrackers = json.optJSONArray("install_trackers");
        ad.openTrackers = json.optJSONArray("open_trackers");
        return ad;
    }
}
