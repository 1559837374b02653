/*
 * load starts a Facebook NativeAd request with this slot as its listener, and the SDK then calls
 * onAdLoaded or onError. On success a background task downloads the icon and then, under the
 * slot's monitor, sets the load flags and wraps the request in FacebookNativeAd before onLoaded
 * runs. On error the flags are cleared and onFailed reports the code and message. In this class
 * the loading and loaded flags are changed only while holding the slot's monitor.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Native slot backed by a Facebook NativeAd. The pending request is kept in fbNativeAd and is
 * wrapped into nativeAd only after it loads.
 */
public class FacebookNativeAdSlot extends NativeAdSlot implements AdListener {

    private NativeAd fbNativeAd;

    public FacebookNativeAdSlot(PlatformManager platformManager, JSONObject params) {
        this(platformManager, params, "facebook_native_");
    }

    public FacebookNativeAdSlot(PlatformManager platformManager, JSONObject params, String logPrefix) {
        super(platformManager, params, logPrefix);
    }

    @Override
    public void load() {
        synchronized (this) {
            // While a request is in flight or an ad is loaded, this call does nothing.
            if (!isLoading() && !isLoaded()) {
                // The previous wrapped ad is destroyed and its views unregistered before a new
                // request replaces it.
                if (nativeAd != null) {
                    nativeAd.destroyAd();
                    nativeAd.unregisterView();
                    nativeAd = null;
                }
                try {
                    fbNativeAd = new NativeAd(getPlatformManager().getContext(), getId());
                    fbNativeAd.setAdListener(this);
                    fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
                    // Set only after loadAd returns, so if creating or starting the request
                    // throws, loading stays false and a later load can try again.
                    setLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAdClicked(final Ad ad) {
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        log("被点击");
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(final Ad ad) {
        AdEventDispatcher.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The icon is fetched before the slot's lock is taken, so load() and onError are
                // not held up by the download.
                Bitmap iconBitmap = ImageLoader.getInstance().loadImageSync(fbNativeAd.getAdIcon().getUrl());
                NativeAdProxy loadedAd;
                synchronized (FacebookNativeAdSlot.this) {
                    setLoadTime(System.currentTimeMillis());
                    setLoaded(true);
                    setLoading(false);
                    // The wrapper takes over the SDK listener and hands clicks on to this slot.
                    loadedAd = nativeAd = new FacebookNativeAd(fbNativeAd, iconBitmap, getLocation(), getId(), FacebookNativeAdSlot.this);
                }
                onLoaded(loadedAd);
                log("加载成功");
            }
        });
    }

    @Override
    public void onError(final Ad ad, final AdError adError) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        // onFailed runs after the lock is released; the error code is also logged, as a string
        // parameter.
        onFailed(adError.getErrorCode(), adError.getErrorMessage());
        logEvent("加载失败", new AdEventTracker.EventParams("error", adError.getErrorMessage()).put("errCode", ""+adError.getErrorCode()));
    }
}
