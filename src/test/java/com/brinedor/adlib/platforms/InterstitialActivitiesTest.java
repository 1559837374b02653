/*
 * Walks a table of interstitial locations through ADManager.showInterstitial, one row at a time,
 * and each row first waits for its slot's ready entry in the shared shows log. Rows with a null
 * activity column must start no activity. Every other row must start exactly the named activity,
 * which Robolectric then builds from the captured intent, rotates, inspects and closes. Each row
 * ends by waiting for the dismissal and then for a later ready entry, which shows the slot loaded
 * again. The clicks counter carries across rows because the listener numbers clicks over the whole
 * run.
 */
package com.brinedor.adlib.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.AdLibTestBase;
import com.brinedor.adlib.R;
import com.brinedor.adlib.platforms.admob.AdMobInterstitialAdActivity;
import com.brinedor.adlib.platforms.altamob.AltamobInterstitialAdActivity;
import com.brinedor.adlib.platforms.baidu.DuInterstitialAdActivity;
import com.brinedor.adlib.platforms.facebook.FbInterstitialAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/**
 * Every platform's interstitials through ADManager: the SDK ones show and are closed by the SDK; the native
 * ones open their activity, which shows the ad's texts, keeps them through a rotation and closes with
 * its close button; either way the AdShowListener hears show and dismissal once, and the slot loads again.
 */
public class InterstitialActivitiesTest extends AdLibTestBase {

    @Test
    public void interstitialsOfEveryPlatformShowCloseAndReload() throws Exception {
        // initExample sets the library up with the example list, so every location in the table
        // has a slot to show from.
        initExample();
        // location, platform, activity opened, its title, body and action, whether clicks reach the listener
        Object[][] interstitials = {{"fb_interstitial", "fb", null}, {"admob_interstitial", "admob", null},
                {"amazon_interstitial", "amazon", null},
                {"fb_interstitial_native", "fb", FbInterstitialAdActivity.class,
                        "Title fb-inter-native", "Body fb-inter-native", "Action fb-inter-native", true},
                {"fb_blend", "fb", FbInterstitialAdActivity.class, "Title fb-blend", "Body fb-blend", "Action fb-blend", true},
                {"admob_interstitial_native", "admob", AdMobInterstitialAdActivity.class,
                        "Headline admob-inter-native", "Body admob-inter-native", "Action admob-inter-native", false},
                {"du_interstitial_native", "baidu", DuInterstitialAdActivity.class, "Title 1001", "Body 1001", "Action 1001", true},
                {"alta_interstitial_native", "altamob", AltamobInterstitialAdActivity.class,
                        "Title alta-inter", "Body alta-inter", "install", true}};
        // Counts the clicks the listener has reported so far; a row expects its click entry to be
        // numbered one past it, so after two counted rows the next row expects ' 3'.
        int clicks = 0;
        for (Object[] row : interstitials) {
            // The id has the same form as the log entries: platform, kind and location, e.g. 'fb
            // interstitial fb_blend'.
            final String id = row[1] + " interstitial " + row[0];
            // A row is shown only after its own slot reports ready, because a show attempted
            // before that point would not find a loaded ad.
            waitFor(() -> shows.contains("ready " + id));
            assertTrue(id, ADManager.getInstance().showInterstitial((String) row[0]));
            // getNextStartedActivity returns the intent the host started, if any; an interstitial
            // the SDK shows itself starts nothing, so the result is null.
            Intent intent = shadowOf(host.get()).getNextStartedActivity();
            if (row[2] == null) {
                assertNull(id, intent);
            } else {
                assertEquals(id, ((Class<?>) row[2]).getName(), intent.getComponent().getClassName());
                // The cast from the table's Object is unchecked. Building the activity from the
                // captured intent gives it the extras the library put there, and setup drives it
                // to resumed.
                @SuppressWarnings("unchecked")
                ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity((Class<? extends Activity>) row[2], intent).setup();
                Activity shown = screen.get();
                // The landscape configuration copies the current one and swaps its width and
                // height, so the change looks like a real rotation.
                Configuration landscape = new Configuration(shown.getResources().getConfiguration());
                landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
                landscape.screenWidthDp = landscape.screenHeightDp;
                landscape.screenHeightDp = shown.getResources().getConfiguration().screenWidthDp;
                screen.configurationChange(landscape);
                // assertSame shows the same activity instance survived the rotation and was not
                // recreated.
                assertSame(id, shown, screen.get());
                // Exactly one show entry is allowed, so the rotation must not report the ad as
                // shown a second time.
                assertEquals(id, 1, Collections.frequency(shows, "show " + id));
                View content = screen.get().findViewById(android.R.id.content);
                assertTrue(id + texts(content), texts(content).containsAll(Arrays.asList(row[3], row[4], row[5])));
                // The action text is clicked. Rows with false in the last column, admob's here,
                // must not log a click, and only rows that log one advance the counter.
                click(content, (String) row[5]);
                assertEquals(id, row[6], shows.contains("click " + id + " " + (clicks + 1)));
                clicks += (Boolean) row[6] ? 1 : 0;
                // The ad must not be reported dismissed until the close button is pressed.
                assertTrue(id, !shows.contains("dismiss " + id));
                screen.get().findViewById(R.id.btn_close).performClick();
                assertTrue(id, screen.get().isFinishing());
                // Finishing alone does not run the rest of the lifecycle here, so the controller
                // drives the activity through pause, stop and destroy before the dismissal is
                // awaited.
                screen.pause().stop().destroy();
            }
            assertTrue(id, shows.contains("show " + id));
            waitFor(() -> shows.contains("dismiss " + id));
            // The last ready entry must come after the first dismiss entry, which means the slot
            // loaded a new ad once this one was dismissed.
            waitFor(() -> shows.lastIndexOf("ready " + id) > shows.indexOf("dismiss " + id));
        }
    }
}
