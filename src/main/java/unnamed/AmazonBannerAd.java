/*
 * Loads an Amazon banner into an AdLayout and hands that layout out as the banner view. load()
 * destroys any previous layout under the banner's lock, then builds a new one sized from the
 * config extension, attaches the listener and starts loading. The listener's callbacks take the
 * same lock to update the loading, loaded and shown flags and report ready and click events.
 * getBannerView() returns whatever layout the last load() created, whether or not it has finished
 * loading, or null if none was built.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.platforms.amazon.AmazonPlatformManager;

import org.json.JSONObject;

public class AmazonBannerAd extends BannerAd {
    private AdLayout adLayout = null;
    /**
     * Field initializers run after the superclass constructor, so getExtension() already sees the
     * config; SIZE_320x50 is passed as the fallback size.
     */
    private AdSize adSize = AmazonPlatformManager.getAdSize(getExtension(), AdSize.SIZE_320x50);

    public AmazonBannerAd(PlatformManager platformManager, JSONObject adKindConfig) {
        this(platformManager, adKindConfig, "amazon_banner_");
    }

    public AmazonBannerAd(PlatformManager platformManager, JSONObject adKindConfig, String logPrefix) {
        super(platformManager, adKindConfig, logPrefix);
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdCollapsed(Ad ad) {

        }

        @Override
        public void onAdDismissed(Ad ad) {
            synchronized (AmazonBannerAd.this) {
                setShown(false);
            }
        }

        // Expansion is the one event this listener reports as a click.
        @Override
        public void onAdExpanded(Ad ad) {
            AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
            log("被点击");
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError adError) {
            synchronized (AmazonBannerAd.this) {
                setLoading(false);
                setLoaded(false);
            }
            // A failure only clears the flags and logs; no event is dispatched, whereas onAdLoaded
            // notifies ready.
            logEvent("加载失败", new AdEventTracker.EventParams("errCode", adError.getCode() + "").put("message", adError.getMessage()));
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            synchronized (AmazonBannerAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);
            }
            AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
            log("加载成功");
        }
    };

    @Override
    protected void load() {
        synchronized (this) {
            // The old layout is destroyed before the new one replaces it, so the banner holds at
            // most one layout.
            if (adLayout != null) {
                adLayout.destroy();
                adLayout = null;
            }

            // Without an activity nothing is built and the flags keep their previous values.
            if (getPlatformManager().getActivity() != null) {
                try {
                    adLayout = new AdLayout(getPlatformManager().getActivity(), adSize);
                    // Fills the parent's width, wraps its height, and sits top centre when the
                    // parent is a FrameLayout.
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER);
                    adLayout.setLayoutParams(adParams);
                    adLayout.setListener(adListener);
                    adLayout.loadAd();
                    // Reached only when loadAd() returns without throwing; an exception skips it.
                    setLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    logEvent("加载失败", new AdEventTracker.EventParams("exception", e.getMessage() + ""));
                }
            }
        }
    }

    @Override
    protected View getBannerView() {
        return adLayout;
    }
}
