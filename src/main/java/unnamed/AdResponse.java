package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad from the ct server.
 */
public final class AdResponse {
    String title;
    String desc;
    String iconUrl;
    String imageUrl;
    String buttonText;
    /**
     * The page a click opens.
     */
    String clickUrl;
    List<String> impressionUrls = new ArrayList<String>();
    List<String> clickUrls = new ArrayList<String>();
    JSONArray downloadStartTrackers;
    JSONArray downloadEndTrackers;
    JSONArray installTrackers;
    JSONArray openTrackers;
    boolean nativeAd;

    /**
     * An ad needs a click url, a native ad a title too.
     */
    public boolean isDataValid() {
        return AdUtils.isNotEmpty(clickUrl) && (!nativeAd || AdUtils.isNotEmpty(title));
    }
}
