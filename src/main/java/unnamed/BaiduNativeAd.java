/*
 * Fills a native ad slot from the DU SDK. load() releases the previous ad and requests a new
 * DuNativeAd under the slot's lock. On success the listener fetches the icon and cover on a
 * background task, then stores a BaiduNativeAdWrapper and marks the slot loaded, while an error
 * clears the flags and reports the failure. The slot's lock guards the loading and loaded flags
 * and the nativeAd field across load() and the callbacks.
 */
package unnamed;

import android.graphics.Bitmap;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class BaiduNativeAd extends NativeAdSlot implements DuAdListener {
    /**
     * The most recent loader; each load() replaces it.
     */
    private DuNativeAd duNativeAd;

    public BaiduNativeAd(PlatformManager platformManager, JSONObject slotConfig) {
        this(platformManager, slotConfig, "baidu_native_");
    }

    public BaiduNativeAd(PlatformManager platformManager, JSONObject adKindConfig, String logPrefix) {
        super(platformManager, adKindConfig, logPrefix);
    }

    @Override
    public void load() {
        synchronized (this) {
            // The previous ad is destroyed and unregistered before the new request starts.
            if (nativeAd != null) {
                nativeAd.destroyAd();
                nativeAd.unregisterView();
                nativeAd = null;
            }
            try {
                // A non-numeric id throws NumberFormatException. The catch below then leaves the
                // slot not loading, with nothing requested, and reports the failure.
                duNativeAd = new DuNativeAd(getPlatformManager().getContext(), Integer.valueOf(getId()));
                duNativeAd.setMobulaAdListener(this);
                duNativeAd.load();
                setLoading(true);
            } catch (Exception e) {
                e.printStackTrace();
                onFailed(0, e.toString());
            }
        }
    }

    /**
     * The final parameter shadows the field, so the wrapper gets the ad this callback delivered,
     * not the field that a later load() may already have replaced.
     */
    @Override
    public void onAdLoaded(final DuNativeAd duNativeAd) {
        AdEventDispatcher.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The images of the ad that loaded are fetched before the slot's lock is taken, so
                // load() and onError are not held up by the downloads.
                Bitmap icon = ImageLoader.getInstance().loadImageSync(duNativeAd.getIconUrl());
                // An exception from either image load ends the task before the slot is marked
                // loaded or onLoaded is called.
                Bitmap cover = ImageLoader.getInstance().loadImageSync(duNativeAd.getImageUrl());
                NativeAdProxy loadedAd;
                synchronized (BaiduNativeAd.this) {
                    setLoadTime(System.currentTimeMillis());
                    setLoaded(true);
                    setLoading(false);
                    loadedAd = nativeAd = new BaiduNativeAdWrapper(duNativeAd, icon, cover);
                }
                // Called outside the lock with the local copy, so listeners receive this wrapper
                // even if load() clears the field meanwhile.
                onLoaded(loadedAd);
                log("加载成功");
            }
        });
    }

    @Override
    public void onClick(DuNativeAd duNativeAd) {
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        log("被点击");
    }

    @Override
    public void onError(DuNativeAd duNativeAd, AdError adError) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        // The SDK's error code and message are passed on, whereas the Altamob slot always passes
        // 0.
        onFailed(adError.getErrorCode(), adError.getErrorMessage());
        logEvent("加载失败", new AdEventTracker.EventParams("error", (adError.getErrorMessage())).put("errCode", adError.getErrorCode() + ""));
    }
}
