package unnamed;

import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;

import org.json.JSONObject;

/**
 * Banner filled from its own BaiduNativeAd slot under the "baidu_banner_native_" log prefix.
 * It supplies no custom banner view.
 */
public class BaiduBannerNativeAd extends NativeBannerAd {

    public BaiduBannerNativeAd(PlatformManager platformManager, JSONObject adKindConfig) {
        super(platformManager, adKindConfig, new BaiduNativeAd(platformManager, adKindConfig, "baidu_banner_native_"), "baidu_banner_native_");
    }

    @Override
    protected BaseNativeBannerView createCustomBannerView() {
        return null;
    }
}
