/*
 * The ct server endpoint urls are built once, at class initialization, from a version string and
 * two base urls that the system properties ct.api and ct.logger can override. getPaths returns a
 * fresh list of paths indexed by endpoint. The ad, template, native, cache and video urls join
 * that list to the api base, while click-redirect and debug join it to the logger base. searchUrl
 * is fixed and ignores both the bases and the version.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CtApiUrls {

    /**
     * This field must stay declared above the url fields. Static fields initialize in textual
     * order, and switching on a null string throws NullPointerException.
     */
    private static String version = "v2";

    private static String apiBase = System.getProperty("ct.api", "http://api.cloudmobi.net/api/");

    private static String loggerBase = System.getProperty("ct.logger", "http://logger.cloudmobi.net/");

    /**
     * Only "v2" counts as v2; any other value is treated as v1.
     */
    public static boolean isV2() {
        switch (version) {
            case "v2":
                return true;
            case "v1":
                return false;
            default:
                return false;
        }
    }

    public static String adUrl = apiBase + getPaths().get(0);

    public static String templateUrl = apiBase + getPaths().get(1);

    public static String nativeUrl = apiBase + getPaths().get(2);

    /**
     * Indexes 5 and 6 are added only in the "v2" and default branches; the "v1" list holds indexes
     * 0 to 4.
     */
    public static String cacheUrl = apiBase + getPaths().get(5);

    public static String clickRedirectUrl = loggerBase + getPaths().get(3);

    public static String debugUrl = loggerBase + getPaths().get(4);

    public static String searchUrl = "http://api.cloudmobi.net/api/v2/search/get";

    public static String videoUrl = apiBase + getPaths().get(6);

    private static List<String> getPaths() {
        List<String> pathList = new ArrayList<>();
        switch (version) {
            case "v1":
                pathList.add(0, "v1/ad/get");
                pathList.add(1, "v1/template/get");
                pathList.add(2, "v1/native/get");
                pathList.add(3, "android/v1/click_redirect");
                pathList.add(4, "debug/v1/android");
                break;
            case "v2":
                pathList.add(0, "v2/ad/get");
                pathList.add(1, "v2/template/get");
                pathList.add(2, "v2/native/get");
                pathList.add(3, "android/v2/click_redirect");
                pathList.add(4, "debug/v2/android");
                pathList.add(5, "v2/cache/get");
                pathList.add(6, "v2/video/get");
                break;
            // The default branch uses the v1 paths for indexes 0 to 4 and the v2 cache and video
            // paths for 5 and 6.
            default:
                pathList.add(0, "v1/ad/get");
                pathList.add(1, "v1/template/get");
                pathList.add(2, "v1/native/get");
                pathList.add(3, "android/v1/click_redirect");
                pathList.add(4, "debug/v1/android");
                pathList.add(5, "v2/cache/get");
                pathList.add(6, "v2/video/get");
                break;

        }
        return pathList;
    }
}
