package unnamed;

import android.graphics.Bitmap;

import com.altamob.sdk.AD;
import com.altamob.sdk.AltamobAdListener;
import com.altamob.sdk.AltamobError;
import com.altamob.sdk.AltamobNatived;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Native slot for Altamob. It keeps the AdDataUtil load record per ad, so clicks are reported
 * against the matching load.
 */
public class AltamobNativeAd extends NativeAdSlot implements AltamobAdListener {
    private AltamobNatived altamobNatived;
    /**
     * Maps each loaded ad to the value from AdDataUtil.recordAdLoad. onClick looks the ad up here.
     */
    private HashMap<AD, Long> recordIds = new HashMap<>();

    public AltamobNativeAd(PlatformManager platformManager, JSONObject slotConfig) {
        this(platformManager, slotConfig, "altamob_native_");
    }

    public AltamobNativeAd(PlatformManager platformManager, JSONObject adKindConfig, String logPrefix) {
        super(platformManager, adKindConfig, logPrefix);
    }

    @Override
    protected void load() {
        // The previous wrapper is destroyed and dropped before a new request, so the slot holds at
        // most one loaded ad.
        synchronized (this) {
            if (nativeAd != null) {
                nativeAd.destroyAd();
                nativeAd.unregisterView();
                nativeAd = null;
            }

            // Without an activity nothing is requested, and the slot is marked neither loading nor
            // loaded.
            if (getPlatformManager().getActivity() != null) {
                altamobNatived = new AltamobNatived(getPlatformManager().getActivity(), getId(), 1);
                altamobNatived.loadAd(this);
            } else {
                setLoading(false);
                setLoaded(false);
            }
        }
    }

    @Override
    public void onClick(AD ad, String s) {
        log("被点击");
        // A clicked ad with no recorded load is still counted by AdEventDispatcher, but not by
        // AdDataUtil.
        Long recordId;
        synchronized (this) {
            recordId = recordIds.get(ad);
        }
        if (recordId != null) {
            AdDataUtil.onAdClicked(recordId);
        }
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    public void onError(AltamobError altamobError, String s) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        // The error code is always 0, because the Altamob error reaches the base class only as the
        // message string.
        onFailed(0, s);
        logEvent("加载失败", new AdEventTracker.EventParams("error", altamobError.getMessage()));
    }

    @Override
    public void onLoaded(List<AD> list, String s) {
        synchronized (this) {
            // A null or empty result, or a null first ad, leaves the slot neither loading nor
            // loaded, since load() already dropped the previous ad, and reports the failure.
            if (list == null || list.isEmpty()) {
                setLoading(false);
                setLoaded(false);
                onFailed(0, s);
            } else {
                AD ad = list.get(0);
                if (ad == null) {
                    setLoading(false);
                    setLoaded(false);
                    onFailed(0, s);
                } else {
                    // Images are fetched with loadImageSync, so the wrapper is built on a
                    // background thread rather than in this callback.
                    AdEventDispatcher.runInBackground(new AdLoadTask(ad));
                }
            }
        }
    }

    @Override
    public void onShowed(AD ad, String s) {
        log("展示回调");
    }

    // Loads the ad's images and wraps the loaded ad.
    class AdLoadTask implements Runnable {
        AD ad;

        public AdLoadTask(AD ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            Bitmap icon = null;
            Bitmap cover = null;
            // The images are fetched before the slot's lock is taken, so load() and the callbacks
            // are not held up by the downloads. If either image load throws, that bitmap stays
            // null and the wrapper is still created.
            try {
                icon = ImageLoader.getInstance().loadImageSync(ad.getIcon_url());
                cover = ImageLoader.getInstance().loadImageSync(ad.getCover_url());
            } catch (Exception e) {
                e.printStackTrace();
            }
            NativeAdProxy loadedAd;
            // Holds the slot's lock, the same lock load() uses.
            synchronized (AltamobNativeAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);

                long recordId = AdDataUtil.recordAdLoad("altamob", "native_ad", getLocation(), getId(), ad.getPackage_name(), "unknown");

                loadedAd = nativeAd = new AltamobNativeAdWrapper(altamobNatived, ad, recordId, icon, cover);
                recordIds.put(ad, recordId);
            }
            // Called outside the lock.
            onLoaded(loadedAd);
            log("加载成功");
        }
    }
}
