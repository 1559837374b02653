/*
 * Holds two tests. The first reads the example list and requires a pool for every location except
 * those starting with mv_. It then runs each banner location through showBanner, a click and
 * hideBanner, and waits for a ready entry after the dismissal; native banners, which name a text
 * id in their third column, are shown again to prove they get a new view. The second stores an FB
 * native entry and an ADMOB banner that both have empty unit ids. The native load must then report
 * failure 1001, the banner must refuse to show, and each failure must be logged twice, while
 * nothing is shown at all.
 */
package com.brinedor.adlib.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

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

import unnamed.AdPool;

/**
 * Every platform through ADManager: the example list builds a slot for every entry (mobvista only inits),
 * and the banners of every platform show, are clicked and reload once hidden.
 */
public class PlatformSlotsTest extends AdLibTestBase {

    @Test
    public void theListBuildsEverySlotAndBannersShowAreClickedAndReloadWhenHidden() throws Exception {
        initExample();
        JSONArray list = new JSONObject(resource("example/ads.json")).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            String location = list.getJSONObject(i).getString("location");
            // A location must have slots exactly when it does not start with mv_; for an mv_
            // entry, getAds must return null.
            assertEquals(location, !location.startsWith("mv_"), AdPool.getAds(location) != null);
        }
        // location, platform, the id its texts are made from
        Object[][] banners = {{"fb_banner", "fb", null}, {"admob_banner", "admob", null},
                {"amazon_banner", "amazon", null}, {"amazon_floating", "amazon", null},
                {"fb_banner_native", "fb", "fb-banner-native"}, {"du_banner_native", "baidu", "1003"},
                {"foto_banner_native", "fotoad", "foto-app"}};
        // One click count is shared by all banners and is raised before each check, so the first
        // expected entry ends in ' 1'.
        int clicks = 0;
        for (Object[] banner : banners) {
            final String id = banner[1] + " banner " + banner[0];
            waitFor(() -> shows.contains("ready " + id));
            // Each banner gets a fresh parent, so getChildAt(0) is the view showBanner added.
            FrameLayout parent = new FrameLayout(host.get());
            assertTrue(id, ADManager.getInstance().showBanner(parent, (String) banner[0]));
            assertTrue(id, shows.contains("show " + id));
            View view = parent.getChildAt(0);
            if (banner[2] != null) {
                assertTrue(id, texts(view).containsAll(Arrays.asList(
                        "Title " + banner[2], "Body " + banner[2], "Action " + banner[2])));
            }
            // SDK banners are clicked on the view itself, which is why the text is null. Native
            // ones are clicked on their action text, e.g. 'Action 1003' for du_banner_native.
            click(view, banner[2] == null ? null : "Action " + banner[2]);
            assertTrue(id, shows.contains("click " + id + " " + ++clicks));
            ADManager.getInstance().hideBanner();
            // hideBanner must remove the view from its parent and log the dismissal before it
            // returns.
            assertEquals(id, 0, parent.getChildCount());
            assertTrue(id, shows.contains("dismiss " + id));
            waitFor(() -> shows.lastIndexOf("ready " + id) > shows.indexOf("dismiss " + id));
            if (banner[2] != null) {
                // a native banner shows its next ad in a new view, not in the one destroyed on hide
                assertTrue(id, ADManager.getInstance().showBanner(parent, (String) banner[0]));
                assertNotSame(id, view, parent.getChildAt(0));
                ADManager.getInstance().hideBanner();
            }
        }
    }

    @Test
    public void anEmptyUnitIdRunsTheLoadFailurePath() throws Exception {
        // Both entries carry an empty unit id, and the options object passed with them is empty.
        initWithStoredList(new JSONArray().put(entry("FB", "native_ad", "native_ad", "n", "", 1))
                .put(entry("ADMOB", "banner", "banner", "b", "", 1)), new JSONObject());
        final List<String> heard = new ArrayList<>();
        ADManager.getInstance().loadNativeAd("n", new NativeAdLoadListener() {
            @Override
            public void onLoaded(NativeAdProxy nativeAdProxy) {
                heard.add("loaded");
            }

            @Override
            public void onFailed(int errCode, String message) {
                heard.add(errCode + " " + message);
            }
        });
        // The listener answers asynchronously, so the test waits for any entry before comparing
        // the whole list.
        waitFor(() -> !heard.isEmpty());
        assertEquals(Arrays.asList("1001 No fill: empty placement id"), heard);
        // The banner has no loaded ad, so showBanner must return false.
        assertFalse(ADManager.getInstance().showBanner(new FrameLayout(host.get()), "b"));
        idle();
        // each failed when preloaded and again when asked to load; a failure leaves it free to retry
        for (String[] failed : new String[][]{{"adlib_facebook_native_加载失败 ", "errCode=1001", "location=n"},
                {"adlib_admob_banner_加载失败 ", "errCode=1", "location=b"}}) {
            List<String> found = failures(failed[0]);
            assertEquals(events.toString(), 2, found.size());
            // The \b after the code keeps errCode=1 from also matching a longer code such as
            // errCode=10, so the banner's code is checked exactly. The location must appear in the
            // second of the two events.
            assertTrue(found.get(1), found.get(1).matches(".*" + failed[1] + "\\b.*") && found.get(1).contains(failed[2]));
        }
        assertTrue(shows.isEmpty());
    }

    /**
     * Collects the logged events that begin with the prefix, in the order they were logged, so
     * index 1 is the second failure.
     */
    private List<String> failures(String prefix) {
        List<String> found = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith(prefix)) {
                found.add(event);
            }
        }
        return found;
    }
}
