/*
 * Checks rules of the slot pool and its helpers, and each test sets up its own state. Lists built
 * with entry are fed to initWithStoredList, and loaded waits until a location's first native slot
 * holds a fresh ad before a rule is checked. The slot rules are kind filters, daily caps kept per
 * location, platform, id and day, and expiry after a duration given in minutes. Other tests cover
 * JsonUtil.optBoolean, the FbErrorThrottle window, the record batch kept in shared preferences, a
 * config answer without ads, and the AdPlatform masks and look-ups.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.AdLibTestBase;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.utils.CommUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The rules the library rests on: pool filters, daily cap and expiry, records, config answers, look-ups. */
public class RulesTest extends AdLibTestBase {

    /**
     * Returns slot ids in pool order, so they can be compared against ordered expectations.
     */
    private static List<String> ids(List<? extends AdSlot> slots) {
        List<String> ids = new ArrayList<>();
        for (AdSlot slot : slots) {
            ids.add(slot.getId());
        }
        return ids;
    }

    private static JSONObject nativeEntry(String location, String id) throws Exception {
        return entry("FB", "native_ad", "native_ad", location, id, 1);
    }

    private static NativeAdSlot loaded(String location) throws Exception {
        NativeAdSlot slot = AdPool.getNativeAds(location).get(0);
        waitFor(() -> slot.isLoaded() && slot.nativeAd != null);
        return slot;
    }

    @Test
    public void poolFiltersByKindAndClassAndSkipsSlotsWithoutLocation() throws Exception {
        // The third entry pairs interstitial with native_ad, so it counts in pool m but appears in
        // neither typed list. The fourth entry's null location keeps it out of every pool.
        initWithStoredList(new JSONArray().put(entry("FB", "interstitial", "interstitial", "m", "i", 1))
                .put(entry("FB", "banner", "banner", "m", "bn", 1))
                .put(entry("FB", "interstitial", "native_ad", "m", "x", 1))
                .put(entry("FB", "native_ad", "native_ad", "p", "none", 9).put("location", null)), null);
        assertEquals(3, AdPool.getAds("m").size());
        assertEquals(Arrays.asList("i"), ids(AdPool.getInterstitialAds("m")));
        assertEquals(Arrays.asList("bn"), ids(AdPool.getBannerAds("m")));
        assertTrue(AdPool.getNativeAds("m").isEmpty());
        assertTrue(AdPool.getInterstitialAds("nowhere").isEmpty());
        // Only pool m exists, because the entry with the null location built none.
        assertEquals(1, AdPool.getPools().size());
    }

    @Test
    public void dailyCapStopsReloadsAndSlotsWithoutIdShareACounter() throws Exception {
        AdDataStore store = AdDataStore.getInstance(app);
        // Counters are kept per day: each key ends with an underscore and the date as a number
        // from CommUtil.dateToNumber.
        String today = "_" + CommUtil.dateToNumber(new Date());
        initWithStoredList(new JSONArray().put(nativeEntry("cap", "capA").put("max_times", 1))
                .put(nativeEntry("shared", "no")), null);
        NativeAdSlot capped = loaded("cap");
        assertNotNull(capped.consumeAd());
        // The counter key is location, platform and id joined by underscores, plus the day, e.g.
        // cap_FB_capA followed by today's suffix.
        assertEquals(1, store.getInt("cap_FB_capA" + today, 0));
        // Once max_times 1 has been used, the slot refuses to show and does not start another
        // load.
        assertFalse(capped.canShow());
        assertFalse(capped.isLoading());
        assertNotNull(loaded("shared").consumeAd());
        // For this entry the key has no id part; it is shared_FB plus the day.
        assertEquals(1, store.getInt("shared_FB" + today, 0));
    }

    @Test
    public void slotsExpireAfterTheirDuration() throws Exception {
        initWithStoredList(new JSONArray().put(nativeEntry("e1", "e1").put("duration", 1))
                .put(nativeEntry("e0", "e0").put("duration", 0)), null);
        NativeAdSlot minute = loaded("e1");
        NativeAdSlot never = loaded("e0");
        long now = System.currentTimeMillis();
        // Duration is counted in minutes: a 1-minute slot is still loaded 59 s after loading, and
        // it is no longer loaded at 60 s.
        minute.setLoadTime(now - 59000);
        assertTrue(minute.isLoaded());
        minute.setLoadTime(now - 60000);
        assertFalse(minute.isLoaded());
        // A load time of 0 counts as expired for a timed slot, while a slot with duration 0 stays
        // loaded.
        minute.setLoadTime(0);
        assertFalse(minute.isLoaded());
        never.setLoadTime(0);
        assertTrue(never.isLoaded());
        // loadAd after expiry must bring the slot back to loaded.
        minute.loadAd();
        waitFor(minute::isLoaded);
    }

    @Test
    public void optBooleanForms() throws Exception {
        JSONObject json = new JSONObject("{a:true,b:'TRUE',c:'yes',d:'On',e:'1',f:1,"
                + "g:false,h:'no',i:'OFF',j:'0',k:0,l:2,"
                + "m:'maybe',n:1.0,o:'',p:[1]}");
        // split("") yields single-letter keys. The true forms are a to f, and the string forms
        // among them pass whatever their case.
        for (String key : "abcdef".split("")) {
            assertTrue(key, JsonUtil.optBoolean(json, key, false));
        }
        for (String key : "ghijkl".split("")) {
            assertFalse(key, JsonUtil.optBoolean(json, key, true));
        }
        // Values not recognised fall back to the default, whichever it is: 'maybe', the double
        // 1.0, the empty string, the array and the missing key z.
        for (String key : "mnopz".split("")) {
            assertTrue(key, JsonUtil.optBoolean(json, key, true));
            assertFalse(key, JsonUtil.optBoolean(json, key, false));
        }
        // A null object also gives the default.
        assertTrue(JsonUtil.optBoolean(null, "a", true));
    }

    @Test
    public void fbErrorsHoldBackRequestsForFortyMinutes() {
        // The throttle keeps its state in static fields, so the test resets the code here and
        // again at the end so that other tests start clear.
        FbErrorThrottle.lastErrorCode = 0;
        // Code 2001 on its own does not hold requests back.
        FbErrorThrottle.recordError(2001);
        assertTrue(FbErrorThrottle.canRetry());
        for (int code : new int[]{1001, 1002}) {
            FbErrorThrottle.recordError(code);
            // A 2001 that follows 1001 or 1002 keeps the earlier code as the last error, and the
            // hold stays in place.
            FbErrorThrottle.recordError(2001);
            assertEquals(code, FbErrorThrottle.getLastErrorCode());
            assertFalse(FbErrorThrottle.canRetry());
            // The hold still stands after 39 minutes; one more minute, 40 in all, lifts it.
            FbErrorThrottle.lastErrorTime -= 39 * 60000L;
            assertFalse(FbErrorThrottle.canRetry());
            FbErrorThrottle.lastErrorTime -= 60000L;
            assertTrue(FbErrorThrottle.canRetry());
        }
        FbErrorThrottle.lastErrorCode = 0;
    }

    private JSONArray storedRecords() throws Exception {
        // Records are read straight from the ad_data_statistics_sec preferences, where the data
        // array of the stored batch holds them. If no batch is stored, the result is an empty
        // array.
        String batch = app.getSharedPreferences("ad_data_statistics_sec", Context.MODE_PRIVATE).getString("ad_data", null);
        return batch == null ? new JSONArray() : new JSONObject(batch).getJSONArray("data");
    }

    private static void closeRecord(String location) throws Exception {
        long id = AdDataUtil.recordAdLoad("facebook", "native_ad", location, "id", "pkg", "Install");
        // The same record is closed twice, and the tests below count records to show that each
        // close still stores only one.
        AdDataUtil.onAdClosed(id);
        AdDataUtil.onAdClosed(id);
        Thread.sleep(2);
    }

    private void initOnline() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ADManager.getInstance().init(activity, new InitOptions(activity));
    }

    @Test
    public void recordsSavedOnceOnCloseAndMergedBehindNewerOnes() throws Exception {
        // recordAdLoad returns -1 when called before AdDataUtil is initialised.
        assertEquals(-1, AdDataUtil.recordAdLoad("facebook", "native_ad", "loc", "id", null, ""));
        AdDataUtil.getInstance().init(app);
        closeRecord("first");
        assertEquals(1, storedRecords().length());
        // With uploads refused, the stored records stay. The newer record is then placed ahead of
        // the older one, as the checks below require.
        SERVER.setRefuseUploads(true);
        initOnline();
        closeRecord("second");
        waitFor(() -> storedRecords().length() == 2);
        assertEquals("second", storedRecords().getJSONObject(0).getString("ad_location"));
        assertEquals("first", storedRecords().getJSONObject(1).getString("ad_location"));
    }

    @Test
    public void aConfigAnswerWithoutAdsStillStoresInitData() throws Exception {
        // The example answer is given an empty data array. No ad list is stored, but the platform
        // init data, such as AdmobAppId, still is.
        JSONObject data = new JSONObject(resource("example/ads.json")).put("data", new JSONArray());
        SERVER.setData(data.toString());
        initOnline();
        waitFor(() -> events.toString().contains("adlib_获取广告配置失败"));
        assertNull(AdDataStore.getInstance(app).getAdConfigJson());
        assertEquals("admob-app-id", AdDataStore.getInstance(app).getPlatformBundle(AdPlatform.admob).getString("AdmobAppId"));
    }

    @Test
    public void platformMasksAndLookUps() {
        // A platform is contained when the mask holds its bits: 0x0003 holds fb but not baidu. all
        // is not contained in 0x0003, but it is contained in Integer.MAX_VALUE.
        assertTrue(AdPlatform.fb.isContained(0x0003));
        assertFalse(AdPlatform.baidu.isContained(0x0003));
        assertFalse(AdPlatform.all.isContained(0x0003));
        assertTrue(AdPlatform.all.isContained(Integer.MAX_VALUE));
        // fromName matches 'FACEBOOK' but not 'FB', and it returns null for null. fromShortName
        // matches 'du' but not 'Baidu'.
        assertSame(AdPlatform.fb, AdPlatform.fromName("FACEBOOK"));
        assertNull(AdPlatform.fromName("FB"));
        assertNull(AdPlatform.fromName(null));
        assertSame(AdPlatform.baidu, AdPlatform.fromShortName("du"));
        assertNull(AdPlatform.fromShortName("Baidu"));
        // fromValue needs an exact value: 0x0003 matches no platform, while Integer.MAX_VALUE
        // gives all.
        assertSame(AdPlatform.baidu, AdPlatform.fromValue(0x0008));
        assertNull(AdPlatform.fromValue(0x0003));
        assertSame(AdPlatform.all, AdPlatform.fromValue(Integer.MAX_VALUE));
    }
}
