/*
 * A native ad slot that loads through AdManager and reacts to its lifecycle callbacks. load()
 * drops any previous ad and requests a new one with this slot as listener. onAdDownloaded hands
 * the ad view to a background LoadTask, which fetches its icon and cover, marks the slot loaded,
 * stores a CloudmobiNativeAdWrapper as the current nativeAd and reports onLoaded. Failure resets
 * the loading flags and reports onFailed, and clicks are dispatched and logged. The slot's monitor
 * guards the flags and the nativeAd field across the SDK thread, the background task and callers
 * of load().
 */
package unnamed;

import android.graphics.Bitmap;

import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class CloudmobiNativeAd extends NativeAdSlot implements AdLifecycleListener {
    public CloudmobiNativeAd(PlatformManager platformManager, JSONObject jsonObject) {
        this(platformManager, jsonObject, "cmobi_native_");
    }

    public CloudmobiNativeAd(PlatformManager platformManager, JSONObject jsonObject, String logPrefix) {
        super(platformManager, jsonObject, logPrefix);
        // AdManager is initialised with the context and this slot's id here, before any load() can
        // run.
        AdManager.init(platformManager.getContext(), getId());
    }

    @Override
    public void onAdDownloaded(NativeAdContainer nativeAd) {
        // Image downloads block, so the rest of loading is moved off the callback thread.
        AdEventDispatcher.runInBackground(new LoadTask((NativeAdView)nativeAd));
    }

    @Override
    public void onAdRendered(NativeAdContainer nativeAd) {

    }

    @Override
    public void onAdFailed(NativeAdContainer nativeAd) {
        synchronized (this) {
            // Both flags are cleared, so the slot is neither loading nor loaded. onFailed then
            // gets code 0 and an empty message.
            setLoading(false);
            setLoaded(false);
        }

        onFailed(0, "");

        logEvent("加载失败", new AdEventTracker.EventParams("error", "null"));
    }

    @Override
    public void onAdShown(NativeAdContainer nativeAd) {

    }

    @Override
    public void onAdImpression(NativeAdContainer nativeAd) {

    }

    @Override
    public void onAdClicked(NativeAdContainer nativeAd) {
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        log("被点击");
    }

    @Override
    public void onAdClosed(NativeAdContainer nativeAd) {

    }

    @Override
    protected void load() {
        synchronized (this) {
            // A replaced ad is destroyed and unregistered from its view before the new request is
            // made.
            if(nativeAd != null) {
                nativeAd.destroyAd();
                nativeAd.unregisterView();
                nativeAd = null;
            }
            AdManager.loadNativeAd(getId(), getPlatformManager().getContext(), AdRatio.RATIO_19_TO_10, this);
        }
    }

    /**
     * Carries one downloaded ad view from onAdDownloaded to the background thread.
     */
    class LoadTask implements  Runnable {

        private NativeAdView nativeAd;

        public LoadTask(NativeAdView nativeAdView) {
            this.nativeAd = nativeAdView;
        }


        @Override
        public void run() {
            Bitmap icon = null;
            Bitmap cover = null;

            // load icon and cover before the slot's lock is taken, so load() and onAdFailed are
            // not held up by the downloads; a failed download still gives a loaded ad with a null
            // icon or cover.
            try {
                icon = ImageLoader.getInstance().loadImageSync(nativeAd.getIconUrl());
                cover = ImageLoader.getInstance().loadImageSync(nativeAd.getImageUrl());
            } catch(Exception e) {
                e.printStackTrace();
            }

            NativeAdProxy loadedAd;
            // The flags and the nativeAd field change together under the slot's lock. onLoaded
            // runs after the lock is released, using the local copy.
            synchronized (CloudmobiNativeAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);

                loadedAd = CloudmobiNativeAd.this.nativeAd = new CloudmobiNativeAdWrapper(nativeAd, icon, cover);
            }

            onLoaded(loadedAd);

            log("加载成功");
        }
    }

}
