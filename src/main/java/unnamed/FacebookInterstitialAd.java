/*
 * Wraps a Facebook InterstitialAd that is created once in the constructor, and drives the base
 * class's loading, loaded and shown flags from its callbacks. A successful load records the ad and
 * keeps its trackingId. Display, dismissal and clicks are then reported against that id and to
 * AdEventDispatcher. Dismissal clears the shown flag and starts the next load, so a fresh
 * interstitial is fetched after each one closes.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public class FacebookInterstitialAd extends InterstitialAdBase implements InterstitialAdListener {
    private InterstitialAd fbInterstitial;

    public FacebookInterstitialAd(PlatformManager platformManager, JSONObject jsonObject) {
        this(platformManager, jsonObject, "facebook_interstitial_");
    }

    public FacebookInterstitialAd(PlatformManager platformManager, JSONObject jsonObject, String logPrefix) {
        super(platformManager, jsonObject, logPrefix);
        // The same SDK object serves every load. It is built with the platform manager's context
        // and the slot id, and this object is its listener.
        fbInterstitial = new InterstitialAd(platformManager.getContext(), getId());
        fbInterstitial.setAdListener(this);
    }

    @Override
    public boolean showAd(Context activity) {
        // Returns false when show() throws. The context argument is unused; the SDK object keeps
        // the context it was built with.
        boolean ret = false;
        try {
            ret = fbInterstitial.show();
        } catch (Exception e) {
            e.printStackTrace();
            logEvent("展示失败", new AdEventTracker.EventParams("exception", e.getMessage()));
        }

        return ret;
    }

    @Override
    public void load() {
        synchronized (this) {
            try {
                fbInterstitial.loadAd();
                // Loading is set only if loadAd does not throw.
                setLoading(true);
            } catch (Exception e) {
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
    public void onInterstitialDisplayed(Ad ad) {
        synchronized (this) {
            setShown(true);
        }

        AdDataUtil.onAdShown(trackingId);
        AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        synchronized (this) {
            setShown(false);
        }

        // The next load starts through the inherited loadAd as soon as the ad is dismissed, before
        // the close is reported.
        loadAd();

        AdDataUtil.onAdClosed(trackingId);
        AdEventDispatcher.notifyAdDismissed(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        synchronized (this) {
            setLoadTime(System.currentTimeMillis());
            setLoaded(true);
            setLoading(false);
        }

        AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
        log("加载成功");

        trackingId = AdDataUtil.recordAdLoad("facebook", "interstitial", getLocation(), getId(), AdDataUtil.extractNativeAdInfo(ad), "unknown");
    }

    /**
     * Id from the last onAdLoaded; 0 before then.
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
