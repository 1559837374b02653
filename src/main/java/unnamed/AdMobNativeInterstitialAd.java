/*
 * Shows AdMob native ads as interstitials: the constructor builds a dedicated native slot that
 * accepts app-install and content ads with muted video, and getActivityClass supplies the activity
 * used when none is registered for the platform.
 */
package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.platforms.admob.AdMobInterstitialAdActivity;
import com.brinedor.adlib.ui.BaseInterstitialActivity;

import org.json.JSONObject;

public class AdMobNativeInterstitialAd extends NativeInterstitialAd {

    public AdMobNativeInterstitialAd(PlatformManager pm, JSONObject ad) {
        super(pm, ad, new AdMobNativeAdSlot(pm, ad, "admob_interstitial_native_", true, true, true), "admob_interstitial_native_");
    }

    @Override
    protected Class<? extends BaseInterstitialActivity> getActivityClass() {
        return AdMobInterstitialAdActivity.class;
    }
}
