/*
 * Wraps one Amazon InterstitialAd, created with the activity at construction and reused for every
 * load. Loaded, loading and shown state is read straight from that SDK object, while the listener
 * callbacks still update the base flags and report ready and dismissed events. Dismissing the ad
 * requests the next one at once.
 */
package unnamed;

import android.content.Context;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.InterstitialAd;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public class AmazonInterstitialAd extends InterstitialAdBase implements AdListener {
    /**
     * Field initializers run after the superclass constructor, so getPlatformManager() is already
     * set; the activity is read only this once.
     */
    private InterstitialAd interstitialAd = new InterstitialAd(getPlatformManager().getActivity());

    public AmazonInterstitialAd(PlatformManager platformManager, JSONObject adKindConfig) {
        this(platformManager, adKindConfig, "amazon_interstitial_");
    }

    public AmazonInterstitialAd(PlatformManager platformManager, JSONObject adKindConfig, String logPrefix) {
        super(platformManager, adKindConfig, logPrefix);
        // The listener is set once here; every later load reuses it.
        interstitialAd.setListener(this);
    }

    @Override
    protected boolean showAd(Context context) {
        try {
            // A false result from showAd() falls through to return false without a show event.
            if (interstitialAd.showAd()) {
                AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logEvent("展示失败ex", new AdEventTracker.EventParams("exception", e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK, not from the flags set in onAdLoaded.
        return interstitialAd.isReady();
    }

    @Override
    public boolean isLoading() {
        return interstitialAd.isLoading();
    }

    @Override
    protected void load() {
        synchronized (this) {
            try {
                // No loading flag is set here, since isLoading() asks the SDK.
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdCollapsed(Ad ad) {

    }

    @Override
    public void onAdDismissed(Ad ad) {
        // The next ad is requested before the dismissal is reported.
        loadAd();
        AdEventDispatcher.notifyAdDismissed(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    public void onAdExpanded(Ad ad) {

    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError adError) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        logEvent("加载失败", new AdEventTracker.EventParams("errCode", adError.getCode() + "").put("message", adError.getMessage()));
    }

    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
        synchronized (this) {
            setLoadTime(System.currentTimeMillis());
            setLoaded(true);
            setLoading(false);
        }
        AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
        log("加载成功");
    }

    @Override
    public boolean isShown() {
        return interstitialAd.isShowing();
    }
}
