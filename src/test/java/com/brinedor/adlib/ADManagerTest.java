/*
 * Drives the ADManager singleton through its public calls the way a host app would. Results are
 * checked against the stored config, shared preferences, the server's recorded requests and
 * uploads, and the events and show callbacks that the base class collects. Each test starts from a
 * library reset by AdLibTestBase and usually fills the store with a small config list built from
 * entry and list. It then inits and shows, loads or uploads ads. Some of the library's work
 * happens on other threads, so tests call idle or waitFor before asserting on what that work
 * produces.
 */
package com.brinedor.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinedor.adlib.common.ExitViewListener;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.EventLog;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.BaseInterstitialActivity;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;
import com.brinedor.adlib.utils.CommUtil;
import com.mopub.nativeads.ViewBinder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.AdDataStore;
import unnamed.AdPool;

public class ADManagerTest extends AdLibTestBase {

    /**
     * Taken again before every test. JUnit runs the base class's resetLibrary first, which nulls
     * the singleton and registers listeners on a fresh one through getInstance, and this field
     * then holds that fresh instance.
     */
    private ADManager ads;

    @Before
    public void takeManager() {
        ads = ADManager.getInstance();
    }

    private static JSONArray list(JSONObject... entries) {
        return new JSONArray(Arrays.asList(entries));
    }

    /**
     * Needs host set first; online true makes init ask the server for the config list.
     */
    private void init(boolean online) {
        ads.init(host.get(), new InitOptions(host.get()).setRequestOnlineConfig(online));
    }

    /**
     * Matches on the start because a logged event may carry its label or params after the key.
     */
    private long count(String prefix) {
        return events.stream().filter(e -> e.startsWith(prefix)).count();
    }

    private static List<String> titles(List<NativeAdProxy> proxies) {
        List<String> titles = new ArrayList<>();
        for (NativeAdProxy proxy : proxies) titles.add(proxy.getAdTitle());
        return titles;
    }

    @Test
    public void fullInitBuildsPreloadsLogsAsksAndUploads() throws Exception {
        // Seeds one stored record with ad_id old, so the upload that init starts has a batch to
        // send.
        app.getSharedPreferences("ad_data_statistics_sec", 0).edit().putString("ad_data", "{\"data\":[{\"ad_id\":\"old\"}]}").commit();
        // A stored list lets init preload the i interstitial before any online answer arrives.
        AdDataStore.getInstance(app).setAdConfigJson(list(entry("FB", "interstitial", "interstitial", "i", "fb-i", 10)).toString());
        SERVER.setData(resource("example/ads.json"));
        host = Robolectric.buildActivity(Activity.class).create();
        init(true);
        // Waits for both background results: the example answer stored with version 7, and exactly
        // one upload.
        waitFor(() -> AdDataStore.getInstance(app).getAdConfigVersion() == 7 && SERVER.getUploads().size() == 1);
        assertTrue(AdPool.getInterstitialAds("i").get(0).isLoaded());
        assertTrue(SERVER.getUploads().get(0).contains("old"));
        // The params map prints as key=value pairs, so contains finds each param name.
        assertEquals(1, events.stream().filter(e -> e.startsWith("adlib_网络正常") && e.contains("network=") && e.contains("country=")).count());
        // With no active network, the next init logs the other network event instead.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        init(false);
        assertEquals(1, count("adlib_网络异常"));
    }

    @Test
    public void plainInitsOnlySetUpTheStore() throws Exception {
        // Before init, the call leaves the store's flag at its default of true.
        ads.setAdEnable(false);
        assertTrue(AdDataStore.getInstance(app).isAdEnabled());
        ads.init(app);
        ads.setAdEnable(false);
        assertFalse(AdDataStore.getInstance(app).isAdEnabled());
        // Called directly to drop every singleton mid-test, so initAsync runs on a fresh manager.
        resetLibrary();
        ADManager.getInstance().initAsync(app);
        ADManager.getInstance().setAdEnable(true);
        // The read defaults to false, so a true result proves setAdEnable wrote the flag to
        // AdLib_DataStore.
        assertTrue(app.getSharedPreferences("AdLib_DataStore", 0).getBoolean("isAdEnable", false));
    }

    @Test
    public void onlineConfigIsStoredOrKeptOnRefusedAndMalformedAnswers() throws Exception {
        JSONArray list = list(entry("FB", "interstitial", "interstitial", "i", "fb-i", 10));
        // The init_data key given here is what the fb platform bundle is read from below.
        SERVER.setData(new JSONObject().put("version", 3).put("data", list)
                .put("init_data", new JSONObject().put("Facebook", new JSONObject().put("key", "v"))).toString());
        AdDataStore store = AdDataStore.getInstance(app);
        host = Robolectric.buildActivity(Activity.class).create();
        init(true);
        waitFor(() -> store.getAdConfigVersion() == 3);
        assertEquals(list.toString(), store.getAdConfigJson());
        assertEquals("v", store.getPlatformBundle(AdPlatform.fb).getString("key"));
        // The list request carries the country, the language and the package name as appid; they
        // are joined here so one assertion checks all three.
        assertEquals(CommUtil.getCountryCode() + " " + CommUtil.getLangCode() + " " + app.getPackageName(),
                SERVER.getListRequest().get("country") + " " + SERVER.getListRequest().get("language") + " "
                        + SERVER.getListRequest().get("appid"));
        assertTrue(SERVER.getListRequest().containsKey("appver"));
        // A null data answer is refused: the already loaded pool for i stays, and one failure
        // event is logged.
        SERVER.setData(null);
        init(true);
        assertNotNull(AdPool.getAds("i"));
        waitFor(() -> count("adlib_获取广告配置失败") == 1);
        // A truncated JSON body counts as a second failure; the checks after it show that version
        // 3, the list and the bundle all survive both failures.
        SERVER.setData("{\"code\":200,\"data\":[");
        init(true);
        waitFor(() -> count("adlib_获取广告配置失败") == 2);
        assertEquals(3, store.getAdConfigVersion());
        assertEquals(list.toString(), store.getAdConfigJson());
        assertEquals("v", store.getPlatformBundle(AdPlatform.fb).getString("key"));
    }

    @Test
    public void adRecordsAreSavedUploadedAndMergedBackOnRefusal() throws Exception {
        initWithStoredList(list(entry("FB", "banner", "banner", "rb", "fb-r", 10)), null);
        FrameLayout parent = new FrameLayout(host.get());
        assertTrue(ads.showBanner(parent, "rb"));
        // The click and the hide fill clickTime and closeTime, so all four times end up set.
        parent.getChildAt(0).performClick();
        ads.hideBanner();
        SharedPreferences records = app.getSharedPreferences("ad_data_statistics_sec", 0);
        JSONObject record = new JSONObject(records.getString("ad_data", null)).getJSONArray("data").getJSONObject(0);
        // The platform is stored in lowercase long form for an FB entry, followed by ad kind,
        // location and ad id.
        assertEquals("facebook banner rb fb-r", record.getString("platform") + " " + record.getString("ad_type")
                + " " + record.getString("ad_location") + " " + record.getString("ad_id"));
        assertTrue(record.getLong("loadTime") > 0 && record.getLong("showTime") > 0
                && record.getLong("clickTime") > 0 && record.getLong("closeTime") > 0);
        // An offline init still uploads the stored batch, and a successful upload removes ad_data.
        init(false);
        waitFor(() -> SERVER.getUploads().size() == 1);
        assertEquals(record.toString(), new JSONObject(SERVER.getUploads().get(0)).getJSONArray("data").getJSONObject(0).toString());
        assertNull(records.getString("ad_data", null));
        // Lets the banner reload, so that a second show writes a new batch.
        idle();
        assertTrue(ads.showBanner(parent, "rb"));
        ads.hideBanner();
        String batch = records.getString("ad_data", null);
        // With uploads refused, the batch comes back to ad_data unchanged and the server records
        // no second upload.
        SERVER.setRefuseUploads(true);
        init(false);
        waitFor(() -> records.getString("ad_data", null) != null);
        assertEquals(batch, records.getString("ad_data", null));
        assertEquals(1, SERVER.getUploads().size());
        // an answer that is not JSON, or a failure without a message, keeps the batch as well
        for (String answer : new String[]{"<html>Server Error</html>", "{\"code\":500}"}) {
            SERVER.refuseUploadsWith(answer);
            init(false);
            waitFor(() -> records.getString("ad_data", null) != null);
            // The answer is passed as the failure message, naming which answer lost the batch.
            assertEquals(answer, batch, records.getString("ad_data", null));
        }
    }

    @Test
    public void adsOffIsStoredAndEveryShowIsFalse() throws Exception {
        JSONArray list = list(entry("FB", "banner", "banner", "b", "fb-b", 10), entry("FB", "interstitial", "interstitial", "i", "fb-i", 10));
        // Run 0 turns ads off itself; run 1 does not, and passes only because the off flag stayed
        // in preferences across resetLibrary.
        for (int run = 0; run < 2; run++) {
            // A local instance is used, since the resetLibrary at the end of each run replaces the
            // singleton.
            ADManager ads = ADManager.getInstance();
            initWithStoredList(list, null);
            if (run == 0) ads.setAdEnable(false);
            List<NativeAdProxy> shown = new ArrayList<>();
            ads.showNativeAd("i", shown::add);
            // Six results in order: the banner in a parent, in an activity and in the default
            // place, then the interstitial, readiness and the video ad; all must be false.
            assertEquals("[false, false, false, false, false, false]", Arrays.asList(ads.showBanner(new FrameLayout(host.get()), "b"),
                    ads.showBanner(host.get(), "b"), ads.showBanner("b"), ads.showInterstitial("i"), ads.isReady("i"),
                    ads.showVideoAd("i", null)).toString());
            // The native callback is never called while ads are off.
            assertTrue(shown.isEmpty());
            resetLibrary();
        }
    }

    /**
     * Registered for fb only to check which class the banner is built from, so it draws nothing.
     */
    public static class CustomBanner extends BaseNativeBannerView {
        public CustomBanner(Context context) {
            super(context);
        }

        @Override
        public void displayNativeAd(NativeAdProxy proxy) {
        }
    }

    @Test
    public void bannersShowByPriorityInParentContextAndActivity() throws Exception {
        // Priority 30 ranks first, but its empty value leaves hi, at 20, as the ad shown; titles
        // read "Title " plus the entry's value.
        initWithStoredList(list(entry("FB", "banner", "banner_native", "b", "", 30),
                entry("FB", "banner", "banner_native", "b", "hi", 20), entry("FB", "banner", "banner_native", "b", "lo", 10)), null);
        FrameLayout parent = new FrameLayout(host.get());
        assertTrue(ads.showBanner(parent, "b"));
        assertTrue(texts(parent).contains("Title hi"));
        ads.hideBanner();
        assertEquals(0, parent.getChildCount());
        // Each idle lets the shown ad reload before the next show.
        idle();
        assertTrue(ads.showBanner(host.get(), "b"));
        ShadowWindowManagerImpl windows = Shadow.extract(host.get().getSystemService(WindowManager.class));
        // The activity overload adds the banner as a window, so the most recently added window
        // view holds it.
        assertTrue(texts(windows.getViews().get(windows.getViews().size() - 1)).contains("Title hi"));
        ads.hideBanner();
        idle();
        assertTrue(ads.showBanner("b"));
        // With no parent, the banner goes into the host activity's content view.
        assertTrue(texts(host.get().findViewById(android.R.id.content)).contains("Title hi"));
        ads.hideBanner();
        idle();
        // Registering a view class for fb changes what the next banner is built as.
        ads.registerNativeBannerView(AdPlatform.fb, CustomBanner.class);
        assertTrue(ads.showBanner(parent, "b"));
        assertTrue(parent.getChildAt(0) instanceof CustomBanner);
    }

    public static class CustomInterstitial extends BaseInterstitialActivity {
        @Override
        protected void displayAdView(NativeAdProxy proxy, int orientation) {
        }

        @Override
        protected int getLayoutId() {
            // Reuses the library's default native layout so the activity inflates a real layout.
            return R.layout.def_native_ad_layout;
        }
    }

    @Test
    public void interstitialsShowReportOnceAndOpenTheRegisteredActivity() throws Exception {
        initWithStoredList(list(entry("FB", "interstitial", "interstitial", "i", "fb-i", 10),
                entry("FB", "interstitial", "interstitial_native", "n", "fb-n", 10)), null);
        assertTrue(ads.isReady("i"));
        assertTrue(ads.showInterstitial("i"));
        // The shown ad is consumed, so readiness stays false until idle lets it reload.
        assertFalse(ads.isReady("i"));
        idle();
        List<Boolean> results = new ArrayList<>();
        // The callback overload reports true once the reloaded ad is shown.
        ads.showInterstitial("i", results::add);
        assertEquals("[true]", results.toString());
        ads.registerNativeInterstitialActivity(AdPlatform.fb, CustomInterstitial.class);
        assertTrue(ads.showInterstitial("n"));
        // An interstitial_native entry opens the activity registered for its platform, seen as the
        // host's next started activity.
        assertEquals(CustomInterstitial.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        ads.setAdEnable(false);
        results.clear();
        ads.showInterstitial("i", results::add);
        // With ads off, the callback still runs and reports false.
        assertEquals("[false]", results.toString());
    }

    @Test
    public void nativeAdsAreHandedByPriorityLoadedOnRequestAndRenderedWithTheBinder() throws Exception {
        // Set before init, so the mp entry renders with a binder that maps only the title.
        ads.setMopubViewBider("mp", new ViewBinder.Builder(R.layout.mopub_native_ad_layout).titleId(R.id.mopub_ad_content).build());
        initWithStoredList(list(entry("FB", "native_ad", "native_ad", "na", "lo", 10), entry("FB", "native_ad", "native_ad", "na", "hi", 20),
                entry("MOPUB", "native_ad", "native_ad", "mp", "mp", 10)), null);
        List<NativeAdProxy> shown = new ArrayList<>();
        // Of lo at 10 and hi at 20, show hands out hi.
        ads.showNativeAd("na", shown::add);
        List<NativeAdProxy> loaded = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        NativeAdLoadListener listener = new NativeAdLoadListener() {
            @Override
            public void onLoaded(NativeAdProxy nativeAd) {
                loaded.add(nativeAd);
            }

            @Override
            public void onFailed(int code, String message) {
                failed.add(message);
            }
        };
        ads.loadNativeAd("na", listener);
        // loadNativeAd hands over the remaining loaded ad, lo, at once, so both lists are filled
        // without waiting.
        assertEquals("[Title hi] [Title lo]", titles(shown) + " " + titles(loaded));
        // With the pool now empty, this load has to load anew and needs waitFor; again hi comes
        // first.
        ads.loadNativeAd("na", listener);
        waitFor(() -> loaded.size() == 2);
        assertEquals("Title hi", loaded.get(1).getAdTitle());
        // An unknown location fails through onFailed, exactly once.
        ads.loadNativeAd("nowhere", listener);
        assertEquals(1, failed.size());
        ads.showNativeAd("mp", shown::add);
        List<String> texts = texts(shown.get(1).getDefaultView(host.get(), 0));
        // The body is absent because the binder set above maps no text id for it.
        assertTrue(texts.contains("Title mp") && !texts.contains("Body mp"));
    }

    @Test
    public void videoAdsAreNeverShown() throws Exception {
        initWithStoredList(list(entry("FB", "native_ad", "native_ad", "v", "fb-v", 10)), null);
        // Returns false even though a native_ad entry for v is loaded.
        assertFalse(ads.showVideoAd("v", null));
    }

    @Test
    public void exitDialogAnswersAndShowsTheExitAd() throws Exception {
        initWithStoredList(list(entry("FB", "native_ad", "native_ad", "exit", "fb-exit", 10)), null);
        List<String> answers = new ArrayList<>();
        ExitViewListener listener = new ExitViewListener() {
            @Override
            public void onExit() {
                answers.add("exit");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        ads.showExitView(host.get(), listener);
        // The first dialog takes the exit ad, so its custom view shows the ad's title.
        AlertDialog withAd = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(shadowOf(withAd).getView()).contains("Title fb-exit"));
        ads.showExitView(host.get(), listener);
        AlertDialog withoutAd = ShadowAlertDialog.getLatestAlertDialog();
        // The second call finds no exit ad ready, so its dialog has no custom view.
        assertNull(shadowOf(withoutAd).getView());
        withAd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        withoutAd.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Gives any posted answers time to reach the listener.
        idle();
        // exit comes from the positive button and cancel from the negative, in click order.
        assertEquals("[exit, cancel]", answers.toString());
    }

    @Test
    public void showListenerEventLogAndExtendedConfigAreHeard() throws Exception {
        List<String> configs = new ArrayList<>();
        // Registered before init, so the init_data read during init reaches it.
        ads.setExtendedConfigListener((platform, config) -> configs.add(platform + " " + config.getString("key")));
        initWithStoredList(list(entry("FB", "banner", "banner", "bn", "fb-b", 10)),
                new JSONObject().put("Facebook", new JSONObject().put("key", "v")));
        // The init_data entry arrives as platform fb together with its config object.
        assertEquals("[fb v]", configs.toString());
        FrameLayout parent = new FrameLayout(host.get());
        ads.showBanner(parent, "bn");
        parent.getChildAt(0).performClick();
        parent.getChildAt(0).performClick();
        ads.hideBanner();
        // The number ending each click entry is the running click count, 1 then 2.
        assertEquals("[ready fb banner bn, show fb banner bn, click fb banner bn 1, click fb banner bn 2, dismiss fb banner bn]",
                shows.toString());
        List<String> other = new ArrayList<>();
        ads.updateEventLog(new EventLog() {
            @Override
            public void event(String key) {
                other.add(key);
            }

            @Override
            public void event(String key, String label, String category) {
                other.add(key);
            }

            @Override
            public void event(String key, Map<String, String> params) {
                other.add(key);
            }
        });
        // From here on, events go only to the new log; the base list must not grow while the
        // banner reloads.
        int before = events.size();
        idle();
        assertEquals(before, events.size());
        // The banner's reload after the hide logs its load success to the new log.
        assertTrue(other.contains("adlib_facebook_banner_加载成功"));
    }

    @Test
    public void lifecycleReachesThePlatformsAndLoadAdLoadsAPlatform() throws Exception {
        AdDataStore.getInstance(app).setAdConfigJson(list(entry("AMAZON", "interstitial", "interstitial", "az", "amazon-i", 10),
                entry("ALTA", "native_ad", "native_ad", "al", "alta-n", 10),
                entry("FB", "banner", "banner", "lb", "fb-l", 10).put("pre_load", false)).toString());
        host = Robolectric.buildActivity(Activity.class).create();
        // The az and al entries are not pooled by init alone; onCreate with an activity creates
        // them.
        init(false);
        assertNull(AdPool.getAds("az"));
        assertNull(AdPool.getAds("al"));
        ads.onCreate(host.get());
        assertNotNull(AdPool.getAds("az"));
        assertNotNull(AdPool.getAds("al"));
        // A second onCreate, from another activity, does not add a second az ad.
        ads.onCreate(Robolectric.buildActivity(Activity.class).get());
        assertEquals(1, AdPool.getAds("az").size());
        ads.onStart(host.get());
        ads.onResume(host.get());
        idle();
        // pre_load false keeps lb unloaded through start and resume.
        assertFalse(AdPool.getAds("lb").get(0).isLoaded());
        // Loading by platform name loads the FB entry, so lb can then be shown.
        ads.loadAd("Facebook");
        idle();
        assertTrue(ads.showBanner("lb"));
        // onBackPressed returns false while a banner is showing.
        assertFalse(ads.onBackPressed(host.get()));
        ads.hideBanner();
        ads.onPause(host.get());
        ads.onStop(host.get());
        ads.onDestroy(host.get());
        idle();
        // After onDestroy, the banner no longer shows.
        assertFalse(ads.showBanner("lb"));
    }

    @Test
    public void poolPutsHigherPriorityFirstAndTheNewerFirstOnTies() throws Exception {
        // a is at 5, b and c at 10; c, listed after b with the same priority, comes out first,
        // then b, then a.
        initWithStoredList(list(entry("FB", "native_ad", "native_ad", "p", "a", 5), entry("FB", "native_ad", "native_ad", "p", "b", 10),
                entry("FB", "native_ad", "native_ad", "p", "c", 10)), null);
        List<NativeAdProxy> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) ads.showNativeAd("p", shown::add);
        assertEquals("[Title c, Title b, Title a]", titles(shown).toString());
    }

    @Test
    public void dailyCapCountsTodayOnlyAndProbabilityZeroNeverShows() throws Exception {
        // Daily counts are stored under this prefix plus a day number from CommUtil.dateToNumber.
        String key = "m_FB_fb-m_";
        SharedPreferences prefs = app.getSharedPreferences("AdLib_DataStore", 0);
        // Seeds a count of 1 for yesterday, 86400000 ms back; with max_times 1, the first show
        // today passes only if yesterday's count is ignored.
        prefs.edit().putInt(key + CommUtil.dateToNumber(new Date(System.currentTimeMillis() - 86400000L)), 1).commit();
        initWithStoredList(list(entry("FB", "interstitial", "interstitial", "m", "fb-m", 10).put("max_times", 1),
                entry("FB", "interstitial", "interstitial", "z", "fb-z", 10).put("probability", 0)), null);
        assertTrue(ads.showInterstitial("m"));
        idle();
        // The second show today hits the cap of 1, and today's stored count reads 1.
        assertFalse(ads.showInterstitial("m"));
        assertEquals(1, prefs.getInt(key + CommUtil.dateToNumber(new Date()), 0));
        assertTrue(ads.isReady("z"));
        // probability 0 stops the show even though the ad is ready.
        assertFalse(ads.showInterstitial("z"));
    }
}
