/*
 * Loads a Facebook 50dp-high banner and tracks it. load() discards any previous AdView and starts
 * a new one with this object as listener. onAdLoaded marks the slot loaded and records the load,
 * keeping the returned trackingId. getBannerView, hide and onAdClicked then report shown, closed
 * and click events against that id. The slot's monitor guards the loading flags.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public class FacebookBannerAd extends BannerAd implements AdListener {
    private AdView adView;

    public FacebookBannerAd(PlatformManager platformManager, JSONObject jsonObject) {
        super(platformManager, jsonObject, "facebook_banner_");
    }

    @Override
    public View getBannerView() {
        // Every call counts as a show for trackingId, so fetching the view is treated as
        // displaying it.
        AdDataUtil.onAdShown(trackingId);
        return adView;
    }

    @Override
    public void hide() {
        super.hide();
        AdDataUtil.onAdClosed(trackingId);
    }

    @Override
    public void load() {
        synchronized (this) {
            if(adView != null) {
                adView.destroy();
                adView = null;
            }

            log("开始加载");

            try {
                adView = new AdView(getContext(), getId(), AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(this);
                adView.loadAd();

                // Loading is set only if construction and loadAd do not throw. Otherwise the flags
                // stay as they were and the exception is only printed.
                setLoading(true);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }

        logEvent("加载失败",
                new AdEventTracker.EventParams("error", adError.getErrorMessage()).put("errCode", "" + adError.getErrorCode()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        synchronized (this) {
            setLoadTime(System.currentTimeMillis());
            setLoaded(true);
            setLoading(false);
        }

        log("加载成功");
        AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
        // Each successful load replaces the stored id, so later events refer to the newest banner.
        trackingId = AdDataUtil.recordAdLoad("facebook", "banner", getLocation(), getId(), AdDataUtil.extractNativeAdInfo(ad), "unknown");
    }

    /**
     * Id of the current load in AdDataUtil's records; 0 until onAdLoaded sets it.
     */
    private long trackingId = 0;

    @Override
    public void onAdClicked(Ad ad) {
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        log("被点击");

        AdDataUtil.onAdClicked(trackingId);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
