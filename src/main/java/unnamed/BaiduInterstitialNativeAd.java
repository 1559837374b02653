/*
 * Shows a Baidu native ad as an interstitial: it owns its own BaiduNativeAd slot, logging under
 * "baidu_interstitial_native_", and displays it through DuInterstitialAdActivity.
 */
package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.platforms.baidu.DuInterstitialAdActivity;
import com.brinedor.adlib.ui.BaseInterstitialActivity;

import org.json.JSONObject;

public class BaiduInterstitialNativeAd extends NativeInterstitialAd {
    public BaiduInterstitialNativeAd(PlatformManager platformManager, JSONObject adKindConfig) {
        // The slot and the interstitial share one config and one log prefix.
        super(platformManager, adKindConfig, new BaiduNativeAd(platformManager, adKindConfig, "baidu_interstitial_native_"), "baidu_interstitial_native_");
    }

    @Override
    protected Class<? extends BaseInterstitialActivity> getActivityClass() {
        return DuInterstitialAdActivity.class;
    }
}
