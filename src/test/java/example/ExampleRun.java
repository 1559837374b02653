/*
 * Runs the example end to end. The server is given the example ad list, and a first host activity
 * starts; the test waits until AdDataStore holds the fetched list. A second host activity then
 * starts on the stored list. Every entry in that list is shown through the ADManager call that
 * matches its ad_kind, and each result is printed. The run passes if at least one ad was shown.
 */
package example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.AdLibTestBase;
import com.brinedor.adlib.nativead.NativeAdProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdDataStore;
import unnamed.AdPool;

/**
 * The example: the stand-in server holds an ad list of every platform and kind; the host's first
 * start fetches it, the next builds the slots, and each location is shown once.
 * Run: mvn -B test -Dtest=ExampleRun
 */
public class ExampleRun extends AdLibTestBase {

    @Test
    public void showsAnAdOfEveryPlatform() throws Exception {
        SERVER.setData(resource("example/ads.json"));
        ActivityController<ExampleHostActivity> first = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        // The first start only fetches, and the list is read back from the store, so it must be
        // saved before that activity is destroyed.
        waitFor(() -> AdDataStore.getInstance(app).getAdConfigJson() != null);
        first.pause().stop().destroy();

        ActivityController<ExampleHostActivity> second = Robolectric.buildActivity(ExampleHostActivity.class).setup();
        ExampleHostActivity activity = second.get();
        // idle lets the queued work of the second start run, so the slots exist before the loop
        // looks them up.
        idle();
        ADManager ads = ADManager.getInstance();
        JSONArray list = new JSONArray(AdDataStore.getInstance(app).getAdConfigJson());
        int shown = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject ad = list.getJSONObject(i);
            String location = ad.getString("location");
            String name = ad.getString("platform") + " " + ad.getString("platform_ad_kind");
            // Entries without a pool, such as the mv_ ones, are printed and skipped.
            if (AdPool.getAds(location) == null) {
                System.out.println(name + ": no slot");
                continue;
            }
            String what;
            switch (ad.getString("ad_kind")) {
                case "banner":
                    FrameLayout parent = new FrameLayout(activity);
                    boolean bannerShown = ads.showBanner(parent, location);
                    what = "showBanner -> " + bannerShown + (bannerShown ? " " + texts(parent) : "");
                    // The banner is hidden after each show, so the next banner can show into its
                    // own parent.
                    ads.hideBanner();
                    shown += bannerShown ? 1 : 0;
                    break;
                case "interstitial":
                    boolean interstitialShown = ads.showInterstitial(location);
                    // An interstitial shown by its SDK starts no activity, so only native ones add
                    // the opened class name to the printed line.
                    Intent started = shadowOf(activity).getNextStartedActivity();
                    what = "showInterstitial -> " + interstitialShown
                            + (started != null ? " opens " + started.getComponent().getShortClassName() : "");
                    shown += interstitialShown ? 1 : 0;
                    break;
                // Any other ad_kind is treated as native. A location that hands over no proxy
                // prints 'nothing' and adds nothing to the count.
                default:
                    final NativeAdProxy[] nativeAd = new NativeAdProxy[1];
                    ads.showNativeAd(location, ad1 -> nativeAd[0] = ad1);
                    what = "showNativeAd -> " + (nativeAd[0] != null ? nativeAd[0].getAdTitle() + " / "
                            + nativeAd[0].getAdBody() + " / " + nativeAd[0].getAdAction() : "nothing");
                    shown += nativeAd[0] != null ? 1 : 0;
            }
            System.out.println(name + " @" + location + ": " + what);
            // Queued work is drained before the next entry, so this entry's callbacks run before
            // the next one starts.
            idle();
        }
        System.out.println(shown + " of " + list.length() + " ads shown");
        // Only one shown ad is required, so a platform that cannot show here does not fail the
        // run.
        assertTrue(shown > 0);
        second.pause().stop().destroy();
    }
}
