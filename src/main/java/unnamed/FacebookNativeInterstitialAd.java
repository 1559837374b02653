/*
 * A native interstitial that takes its ad from a FacebookNativeAdSlot and names
 * FbInterstitialAdActivity as its screen. The prefix-taking constructor lets
 * FacebookInterstitialBlend give it its own log prefix.
 */
package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.platforms.facebook.FbInterstitialAdActivity;
import com.brinedor.adlib.ui.BaseInterstitialActivity;

import org.json.JSONObject;

public class FacebookNativeInterstitialAd extends NativeInterstitialAd {
    public FacebookNativeInterstitialAd(PlatformManager platformManager, JSONObject jsonObject) {
        this(platformManager, jsonObject, "facebook_interstitial_native_");
    }

    public FacebookNativeInterstitialAd(PlatformManager platformManager, JSONObject jsonObject, String logPrefix) {
        // The same logPrefix goes to both the native source and the base class.
        super(platformManager, jsonObject, new FacebookNativeAdSlot(platformManager, jsonObject, logPrefix), logPrefix);
    }

    @Override
    protected Class<? extends BaseInterstitialActivity> getActivityClass() {
        // The activity class handed to the base class for this interstitial.
        return FbInterstitialAdActivity.class;
    }
}
