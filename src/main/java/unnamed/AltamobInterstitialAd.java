package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.platforms.altamob.AltamobInterstitialAdActivity;
import com.brinedor.adlib.ui.BaseInterstitialActivity;

import org.json.JSONObject;

/**
 * Interstitial shown through AltamobInterstitialAdActivity. It is filled by its own
 * AltamobNativeAd slot under the "altamob_inter_native_" log prefix.
 */
public class AltamobInterstitialAd extends NativeInterstitialAd {

    public AltamobInterstitialAd(PlatformManager platformManager, JSONObject adKindConfig) {
        super(platformManager, adKindConfig, new AltamobNativeAd(platformManager, adKindConfig, "altamob_inter_native_"), "altamob_inter_native_");
    }

    @Override
    protected Class<? extends BaseInterstitialActivity> getActivityClass() {
        return AltamobInterstitialAdActivity.class;
    }
}
