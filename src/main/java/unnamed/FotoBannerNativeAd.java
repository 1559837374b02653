package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;

import org.json.JSONObject;

/**
 * Banner slot that shows a FotoNativeAd. The inner ad and the banner share the
 * "foto_banner_native_" log prefix.
 */
public class FotoBannerNativeAd extends NativeBannerAd {
    public FotoBannerNativeAd(PlatformManager platformManager, JSONObject params) {
        super(platformManager, params, new FotoNativeAd(platformManager, params, "foto_banner_native_"), "foto_banner_native_");
    }

    @Override
    protected BaseNativeBannerView createCustomBannerView() {
        // No custom banner view is supplied here.
        return null;
    }
}
