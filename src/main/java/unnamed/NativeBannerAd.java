package unnamed;

import android.content.Context;
import android.view.View;

import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;
import com.brinedor.adlib.ui.views.DefaultBannerView;

import org.json.JSONObject;

/**
 * Loading and loaded state come from the shared NativeAdSlot, not from this slot's own flags.
 */
public abstract class NativeBannerAd extends BannerAd{

    private BaseNativeBannerView nativeBannerView = null;
    NativeAdSlot nativeAdSlot;

    public NativeBannerAd(PlatformManager pm, JSONObject jsonObject, NativeAdSlot nativeAdSlot, String logPrefix) {
        super(pm, jsonObject, logPrefix);
        this.nativeAdSlot = nativeAdSlot;
    }

    protected abstract BaseNativeBannerView createCustomBannerView();

    @Override
    protected View getBannerView() {
        // peekAd clears the native slot's loaded flag but keeps its cached ad. It returns null
        // when the slot is capped or not loaded.
        NativeAdProxy nativeAdProxy = nativeAdSlot.peekAd();
        // 没得广告了
        if (nativeAdProxy == null) {
            return null;
        }

        // The view is chosen in this order: a class registered for the platform (it needs a
        // Context constructor), then createCustomBannerView, then DefaultBannerView. The field is
        // reset only by hide, so a view from an earlier call can be reused until it is destroyed.
        try {
            // 1. HOOK view
            Class<? extends BaseNativeBannerView> viewClass = AdDataStore.getInstance(getContext()).getNativeBannerView(getPlatform());
            if (viewClass != null) {
                nativeBannerView = viewClass.getConstructor(Context.class).newInstance(getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (nativeBannerView == null) {
            // 2. 预设的
            nativeBannerView = createCustomBannerView();
        }

        if (nativeBannerView == null) {
            // 3. 默认的
            nativeBannerView = new DefaultBannerView(getContext());
        }

        nativeBannerView.setNativeAd(nativeAdProxy);
        return nativeBannerView;
    }

    @Override
    public void hide() {
        // The old view is destroyed and dropped before super.hide starts loading the next ad.
        if (nativeBannerView != null) {
            nativeBannerView.destroy();
            nativeBannerView = null;
        }
        super.hide();
    }

    @Override
    public boolean isLoaded() {
        return nativeAdSlot.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return nativeAdSlot.isLoading();
    }

    @Override
    public void load() {
        nativeAdSlot.load();
    }
}
