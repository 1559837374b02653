package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdUtils {

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * The value as a string, or null when the key is missing or null.
     */
    public static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Appends the URL-encoded params to sb, the first after "?" when isFirst (the url has no
     * query yet), every other after "&".
     */
    public static void appendParams(StringBuilder sb, Map<String, String> params, boolean isFirst) {
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                sb.append(isFirst ? '?' : '&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                isFirst = false;
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The strings of a JSON array of urls; empty for null.
     */
    public static List<String> toUrlList(JSONArray urls) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; urls != null && i < urls.length(); i++) {
            list.add(urls.optString(i));
        }
        return list;
    }

    /**
     * From trackers of the form {"start": url, "end": url}, the start or the end urls; nonEmpty
     * leaves out trackers without one.
     */
    public static List<String> pickUrls(JSONArray trackers, boolean nonEmpty, boolean start) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; trackers != null && i < trackers.length(); i++) {
            JSONObject tracker = trackers.optJSONObject(i);
            String url = tracker == null ? null : optString(tracker, start ? "start" : "end");
            if (!nonEmpty || isNotEmpty(url)) {
                list.add(url);
            }
        }
        return list;
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
