/*
 * Takes each native location in a table through ADManager.showNativeAd, after waiting for its
 * ready entry. It checks the proxy handed to the callback: its class name, its title, and the
 * texts of the default view it builds from def_native_ad_layout. A click on the action text must
 * log one numbered click. For every platform but admob, a plain TextView the test registers must
 * log one as well. A row ends when a second ready entry shows the slot has loaded its next ad.
 */
package com.brinedor.adlib.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.AdLibTestBase;
import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;

import org.junit.Test;

import java.util.Arrays;

/**
 * Every platform's native kinds through ADManager.showNativeAd: each slot hands over its platform's proxy,
 * whose default view shows the ad's texts and takes clicks, and loads the next ad once used.
 */
public class NativeViewsTest extends AdLibTestBase {

    @Test
    public void nativeAdsOfEveryKindShowTheirTextsInTheDefaultViewAndReload() throws Exception {
        initExample();
        // location, platform, title, proxy
        Object[][] natives = {{"fb_native_ad", "fb", "Title fb-native", "FacebookNativeAd"},
                {"admob_native_ad", "admob", "Headline admob-native", "AppInstallNativeAdProxy"},
                {"admob_native_ad_content", "admob", "Headline admob-content", "ContentNativeAdProxy"},
                {"admob_native_ad_app", "admob", "Headline admob-app", "AppInstallNativeAdProxy"},
                {"admob_native_ad_app_no_video", "admob", "Headline admob-app-nv", "AppInstallNativeAdProxy"},
                {"du_native_ad", "baidu", "Title 1002", "BaiduNativeAdWrapper"},
                {"alta_native_ad", "altamob", "Title alta-native", "AltamobNativeAdWrapper"},
                {"foto_native_ad", "fotoad", "Title foto-app", "FotoNativeAdData"},
                {"mopub_native_ad", "mopub", "Title mopub-native", "MoPubNativeAdData"},
                {"cmobi_native_ad", "cloudmobi", "CT title", "CloudmobiNativeAdWrapper"}};
        // Clicks are numbered over the whole run, so the counter is raised just before each
        // expected entry; the first click expects ' 1'.
        int clicks = 0;
        for (Object[] row : natives) {
            final String id = row[1] + " native_ad " + row[0];
            waitFor(() -> shows.contains("ready " + id));
            // A one-element array lets the lambda pass the proxy out. The checks that follow rely
            // on the callback having run before showNativeAd returned.
            final NativeAdProxy[] shown = new NativeAdProxy[1];
            ADManager.getInstance().showNativeAd((String) row[0], ad -> shown[0] = ad);
            assertEquals(id, row[3], shown[0].getClass().getSimpleName());
            assertEquals(id, row[2], shown[0].getAdTitle());
            // The title, body and action getters give the texts the default view must contain, so
            // the check holds for every platform's proxy.
            View view = shown[0].getDefaultView(host.get(), R.layout.def_native_ad_layout);
            assertTrue(id + texts(view), texts(view).containsAll(
                    Arrays.asList(shown[0].getAdTitle(), shown[0].getAdBody(), shown[0].getAdAction())));
            click(view, shown[0].getAdAction());
            // idle runs the queued main-looper work, so the click's logging has happened before
            // the check.
            idle();
            assertTrue(id, shows.contains("click " + id + " " + ++clicks));
            if (!"admob".equals(row[1])) {
                // a view the host registers itself takes clicks as well (admob's only in its SDK's views)
                View own = new TextView(host.get());
                shown[0].registerViewForInteraction(own);
                click(own, null);
                idle();
                assertTrue(id, shows.contains("click " + id + " " + ++clicks));
            }
            // The last ready entry and the first one differ only after a second ready entry was
            // logged once the ad had been used.
            waitFor(() -> shows.lastIndexOf("ready " + id) > shows.indexOf("ready " + id));
        }
    }
}
