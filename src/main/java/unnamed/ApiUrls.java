/*
 * Builds ad service URLs from the adlib.api system property, or a built-in base, plus a path; the
 * constants are fixed when the class loads.
 */
package unnamed;

public class ApiUrls {

    public static final String GAME_ADS_LIST_URL = buildUrl("ads/game_ads_lists");

    public static final String GAME_ADS_UPDATE_URL = buildUrl("gameAds/updateDataV2");

    public static String buildUrl(String subUrl) {
        return System.getProperty("adlib.api", "https://api.adstats.example/") + subUrl;
    }
}
