/*
 * Builds a single CMOBI native slot at location ct from a stored list and gets its ads through
 * loadNativeAd. start sets the server data, stores the list and waits for the slot's template
 * config. next waits until the slot holds a loaded ad, asks for one, and takes the first result
 * the shared listener recorded. The tests check the ad's texts along with impression and click
 * tracking, the debug broadcast that switches the ad source, and a server answer without ads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.AdLibTestBase;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.nativead.NativeAdProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A CMOBI native_ad entry through the ct SDK, against the stand-in ct server. */
public class CtSdkTest extends AdLibTestBase {

    /**
     * Holds the listener's results in arrival order: the proxy on a load, or 'failed ' followed by
     * the code.
     */
    private final List<Object> results = new ArrayList<>();

    private final NativeAdLoadListener listener = new NativeAdLoadListener() {
        @Override
        public void onLoaded(NativeAdProxy nativeAd) {
            results.add(nativeAd);
        }

        @Override
        public void onFailed(int errCode, String message) {
            results.add("failed " + errCode);
        }
    };

    private CloudmobiNativeAd start(String data) throws Exception {
        SERVER.setData(data);
        initWithStoredList(new JSONArray().put(entry("CMOBI", "native_ad", "native_ad", "ct", "ct-slot", 1)), null);
        CloudmobiNativeAd slot = (CloudmobiNativeAd) AdPool.getNativeAds("ct").get(0);
        // Waiting for the template config ensures the config answer has arrived before any load is
        // judged.
        waitFor(() -> AdManager.getTemplateConfig("ct-slot").fbId != null);
        return slot;
    }

    private NativeAdProxy next(CloudmobiNativeAd slot) throws Exception {
        waitFor(() -> slot.isLoaded() && slot.nativeAd != null);
        ADManager.getInstance().loadNativeAd("ct", listener);
        // This relies on loadNativeAd answering the listener before it returns, when an ad is
        // already loaded; an empty list would make remove(0) throw.
        return (NativeAdProxy) results.remove(0);
    }

    @Test
    public void ctAdLoadsShowsAndTracksClick() throws Exception {
        NativeAdProxy ad = next(start(resource("example/ads.json")));
        assertTrue(ad instanceof CloudmobiNativeAdWrapper);
        assertEquals(Arrays.asList("CT title", "CT body", "Install", "stub://ct/icon", "stub://ct/image"),
                Arrays.asList(ad.getAdTitle(), ad.getAdBody(), ad.getAdAction(), ad.getAdIconUrl(), ad.getAdCoverUrl()));
        List<String> tracked = SERVER.getCtHandler().getTracked();
        // The tracked list is cleared, so only tracking caused by the registration and click below
        // is looked for.
        tracked.clear();
        View view = new View(host.get());
        ad.registerViewForInteraction(view);
        // Registering the view is enough to send the impression; no click is needed for it.
        waitFor(() -> tracked.toString().contains("/track/imp?slot_id=ct-slot"));
        view.performClick();
        waitFor(() -> shows.contains("click cloudmobi native_ad ct 1"));
        waitFor(() -> tracked.toString().contains("/track/click?slot_id=ct-slot"));
    }

    @Test
    public void debugSwitchLoadsThroughFbAndAdmob() throws Exception {
        CloudmobiNativeAd slot = start(resource("example/ads.json"));
        for (String[] source : new String[][]{{"fb", "Title ct-fb"}, {"ad_c", "Headline ct-admob"}}) {
            app.sendBroadcast(new Intent("com.cloudtech.ads.Debug").putExtra("PRI", source[0]));
            next(slot); // the ad preloaded before the switch; its reload takes the new source
            // The second next gets an ad loaded from the new source: 'Title ct-fb' after PRI fb,
            // and 'Headline ct-admob' after ad_c.
            assertEquals(source[1], next(slot).getAdTitle());
        }
    }

    @Test
    public void serverErrorRunsFailurePath() throws Exception {
        JSONObject data = new JSONObject(resource("example/ads.json"));
        // Removing the slot's ads makes the server answer without any, and the load must report
        // this as failure code 0, along with the logged failure event.
        data.getJSONObject("ct").getJSONObject("ct-slot").remove("ads");
        start(data.toString());
        ADManager.getInstance().loadNativeAd("ct", listener);
        waitFor(() -> results.contains("failed 0"));
        assertTrue(events.toString().contains("cmobi_native_加载失败"));
    }
}
