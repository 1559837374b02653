/*
 * Tracks each loaded ad from load to close and batches the results for upload. recordAdLoad
 * creates an AdRecord and keeps it in an in-memory list on the shared instance. onAdShown and
 * onAdClicked stamp times on that record, and onAdClosed takes it off the list and appends its
 * JSON to one batch string in SharedPreferences. uploadRecords posts that batch and clears it, and
 * a failed post merges the batch back in through appendRecords. init must run before any save or
 * upload, because it alone sets the context and the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDataUtil {
    /**
     * Created lazily by getInstance; every static entry point works on this one instance.
     */
    private static AdDataUtil instance = null;
    private final static String URL = ApiUrls.GAME_ADS_UPDATE_URL ;
    private SharedPreferences prefs;
    /**
     * Records that have loaded but not yet closed; the synchronized helpers below add, find and
     * remove them under the instance monitor.
     */
    private ArrayList<AdRecord> ads = new ArrayList<>();
    private Context context;

    private AdDataUtil() {
    }

    /**
     * Returns the new record's id, which is its load time in milliseconds, for use with onAdShown,
     * onAdClicked and onAdClosed. When both packageName and actionText are null or empty, nothing
     * is recorded and -1 is returned; if either one is set, the record is kept.
     */
    public static long recordAdLoad(String platform, String adType, String adLocation, String adId, String packageName, String actionText) {
        if (TextUtils.isEmpty(packageName) && TextUtils.isEmpty(actionText))
            return -1;
        long now = System.currentTimeMillis();
        AdRecord record = new AdRecord(platform, adType, adLocation, adId, packageName, actionText, now);
        AdDataUtil.getInstance().addRecord(record);
        Log.i("AdDataUtil", String.format("%d--%s %s ad of %s is loaded", now, platform, adType, adLocation));
        return record.getId();
    }

    /**
     * Linear scan that returns the first record with the id, or null when none matches, as with
     * the -1 from a skipped load.
     */
    private synchronized AdRecord findRecord(long id) {
        AdRecord record = null;
        for (AdRecord temp : ads) {
            if (temp.getId() == id) {
                record = temp;
                break;
            }
        }
        return record;
    }

    /**
     * Creates the instance on first use; init must still be called on it before records are saved
     * or uploaded.
     */
    public static AdDataUtil getInstance() {
        if (instance == null)
            instance = new AdDataUtil();
        return instance;
    }

    private synchronized void addRecord(AdRecord record) {
        ads.add(record);
    }

    /**
     * ads.remove goes through AdRecord.equals, which compares ids only, so it removes the first
     * record with that id.
     */
    private synchronized AdRecord removeRecord(long id) {
        AdRecord record = findRecord(id);
        if (record != null) {
            ads.remove(record);
        }
        return record;
    }

    // Reads via reflection the first entry of a Collection field held by the ad's internal Facebook adapter.
    public static String extractNativeAdInfo(Object nativeAd) {
        if(nativeAd != null) {
            try {
                Field[] fields = nativeAd.getClass().getDeclaredFields();
                for(Field field : fields) {
                    field.setAccessible(true);
                    Object value = field.get(nativeAd);
                    String type = field.getType().toString();
                    // Picks the first non-null field whose declared type name contains the
                    // Facebook internal adapters package.
                    if (value != null && type != null && type.contains("com.facebook.ads.internal.adapters")) {
                        try {
                            Field[] fs = value.getClass().getDeclaredFields();
                            for(Field f0 : fs) {
                                f0.setAccessible(true);
                                Object v = f0.get(value);
                                String t = f0.getType().toString();
                                // Inside that adapter, only the first non-null field whose type
                                // name ends in Collection is used; if it is empty, control falls
                                // through to the break and null is returned.
                                if (v != null && t != null && t.endsWith("Collection")) {
                                    Collection collection = (Collection)v;
                                    if (collection != null) {
                                        Iterator<Object> iterator = collection.iterator();
                                        if (iterator != null && iterator.hasNext()) {
                                            return iterator.next().toString();
                                        }
                                    }
                                    break;
                                }
                            }
                            // Reached when the adapter has no such Collection field or it is
                            // empty; the ad's remaining fields are not searched.
                            return null;
                        } catch (Exception e) {
                            // A failure while reading the adapter's fields also ends the search,
                            // and the method returns null.
                            break;
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
        return null;
    }

    /**
     * Needs init to have run. On the first save nothing is stored yet, so a header is built with
     * the app package, user id, first use time and country; later saves parse the stored object
     * and add to its data array. For example, after two closes the stored value is the header plus
     * a data array with two record objects. A JSON error leaves the stored batch unchanged.
     */
    private synchronized void saveRecord(AdRecord record) {
        if (record == null) return;
        JSONObject jsonObject = record.toJson();
        if (jsonObject == null) return;
        Log.i("AdDataUtil", "saveAdRecord: " + jsonObject.toString());
        String dataString = prefs.getString("ad_data", null);
        try {
            JSONObject allObject;
            JSONArray jsonArray = null;
            if (dataString == null) {
                allObject = new JSONObject();
                allObject.put("app", context.getPackageName());
                allObject.put("user", AdDataStore.getInstance(context).getUserId());
                allObject.put("startTime", AdDataStore.getInstance(context).getFirstUseTime());
                allObject.put("area", Locale.getDefault().getCountry());
            } else {
                allObject = new JSONObject(dataString);
                jsonArray = allObject.getJSONArray("data");
            }
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            jsonArray.put(jsonObject);
            allObject.put("data", jsonArray);
            // commit writes synchronously, so the batch is stored before the lock is released.
            prefs.edit().putString("ad_data", allObject.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the in-memory record changes; nothing is stored until the ad closes.
     */
    public static void onAdShown(long adId) {
        AdRecord record = AdDataUtil.getInstance().findRecord(adId);
        if (record != null) {
            record.markShown();
            Log.i("AdDataUtil", "onAdShow: " + adId);
        }
    }

    public static void onAdClicked(long adId) {
        AdRecord record = AdDataUtil.getInstance().findRecord(adId);
        if (record != null) {
            // The click area is not known here, so the record keeps the value unknown.
            record.markClicked("unknown");
            Log.i("AdDataUtil", "onAdClicked: " + adId);
        }
    }

    /**
     * The record is removed before it is saved, so a repeated onAdClosed for the same record does
     * not save it again.
     */
    public static void onAdClosed(long adId) {
        AdRecord record = AdDataUtil.getInstance().removeRecord(adId);
        if (record != null) {
            record.markClosed();
            AdDataUtil.getInstance().saveRecord(record);
            Log.i("AdDataUtil", "onAdClosed: " + adId);
        }
    }

    /**
     * The id is the load time, and equals compares ids only. Show, click and close times that were
     * never stamped stay 0 in the JSON.
     */
    public static class AdRecord {
        private long id = 0;
        private String platform;
        private String adType;
        private String adLocation;
        private String adId;
        /**
         * The string null is kept when the constructor gets a null package name.
         */
        private String packageName = "null";
        private String actionText = "null";
        private long loadTime;
        private long showTime;
        private long clickTime;
        private String clickArea = "unknown";
        private long closeTime;

        public AdRecord(String platform, String adType, String adLocation, String adId, String packageName, String actionText, long time) {
            this.id = time;
            this.platform = platform;
            this.adType = adType;
            this.adLocation = adLocation;
            this.adId = adId;
            if (packageName != null)
                this.packageName = packageName;
            // actionText is taken as given, so a null replaces the default; JSONObject.put with a
            // null value then leaves actionText out of the JSON.
            this.actionText = actionText;
            this.loadTime = time;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof AdRecord) {
                AdRecord record = (AdRecord) o;
                result = getId() == record.getId();
            }
            return result;
        }

        public long getId() {
            return id;
        }

        public void markShown() {
            showTime = System.currentTimeMillis();
        }

        /**
         * A null area keeps the previous value.
         */
        public void markClicked(String clickArea) {
            clickTime = System.currentTimeMillis();
            if (clickArea != null)
                this.clickArea = clickArea;
        }

        public void markClosed() {
            closeTime = System.currentTimeMillis();
        }

        /**
         * Returns null if any put throws, and saveRecord then skips the record.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("platform", platform);
                jsonObject.put("ad_type", adType);
                jsonObject.put("ad_location", adLocation);
                jsonObject.put("ad_id", adId);
                jsonObject.put("package", packageName);
                jsonObject.put("actionText", actionText);
                jsonObject.put("loadTime", loadTime);
                jsonObject.put("showTime", showTime);
                jsonObject.put("clickTime", clickTime);
                jsonObject.put("clickArea", clickArea);
                jsonObject.put("closeTime", closeTime);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }
            return jsonObject;
        }
    }

    /**
     * Saves every record still on the list, that is, ads that loaded but never closed.
     */
    @Override
    protected void finalize() throws Throwable {
        for (AdRecord record : ads) {
            saveRecord(record);
            Log.i("AdDataUtil", "ad " + record.getId() + " is not closed when app destroy");
        }
        super.finalize();
    }

    /**
     * Every read and write in this class goes to the ad_data key of this preferences file.
     */
    public synchronized void init(Context context){
        this.context = context;
        prefs = context.getSharedPreferences("ad_data_statistics_sec", Context.MODE_PRIVATE);
    }

    /**
     * Merges back a batch whose post failed. If nothing is stored, the failed batch is stored
     * whole, header included. Otherwise its data entries go after the stored ones and the stored
     * header is kept. For example, two stored entries and three failed ones give five, with the
     * stored ones first.
     */
    private synchronized void appendRecords(String newDataString) {
        String dataString = prefs.getString("ad_data", null);
        try {
            if (dataString == null)
                prefs.edit().putString("ad_data", newDataString).commit();
            else {
                JSONArray oldJsonArray = new JSONObject(newDataString).getJSONArray("data");
                JSONObject jsonObject = new JSONObject(dataString);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i=0;i<oldJsonArray.length();i++){
                    jsonArray.put(oldJsonArray.get(i));
                }
                jsonObject.put("data", jsonArray);
                prefs.edit().putString("ad_data", jsonObject.toString()).commit();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored batch is cleared before posting, so records closed while the request is out start
     * a fresh batch and are not sent twice. Putting null removes the key, which is why the next
     * save builds a new header. The batch is sent under the parameter name json, and only a
     * response whose code is 200 counts as success.
     */
    public synchronized  void uploadRecords() {
        String dataString = prefs.getString("ad_data", null);
        if (!TextUtils.isEmpty(dataString)) {
            prefs.edit().putString("ad_data", null).commit();
            Map<String, String> params = new HashMap<>();
            params.put("json", dataString);
            HttpPostUtil.post(URL, params, new HttpPostUtil.ResponseCallback() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.optString("message");
                        if (code == 200) {
                            //request success
                            Log.i("AdDataUtil", "upload ad data success");
                        } else {
                            //request fail
                            onError(msg);
                        }
                    } catch (JSONException e) {
                        // A response that is not JSON, or that lacks code, fails too: the batch is
                        // queued again.
                        e.printStackTrace();
                        onError(response);
                    }
                }

                @Override
                public void onError(String info) {
                    Log.i("AdDataUtil", "upload ad data fail: " + info);
                    // The failed batch is merged with whatever was saved in the meantime, so its
                    // records wait for the next upload.
                    AdDataUtil.getInstance().appendRecords(dataString);
                }
            });
        }
    }
}
