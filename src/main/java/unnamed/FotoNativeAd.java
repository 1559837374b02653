/*
 * Native slot backed by the Foto SDK NativeAd, with this slot as its listener. load drops any
 * wrapped ad and starts a request. onSuccess hands the SDK ad to FotoNativeAdLoadTask on a
 * background thread, which downloads the icon and cover, sets the load flags under the slot's
 * monitor, wraps everything in FotoNativeAdData and calls onLoaded. onFailed clears the flags and
 * reports a failure.
 */
package unnamed;

import android.graphics.Bitmap;

import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.test.optimize.NativeAd;

import org.json.JSONObject;

public class FotoNativeAd extends NativeAdSlot implements NativeAd.NativeAdListener{

    private NativeAd fotoNativeAd = null;
    public FotoNativeAd(PlatformManager platformManager, JSONObject params) {
        this(platformManager,params,"foto_native_");
    }

    public FotoNativeAd(PlatformManager platformManager, JSONObject params, String logPrefix) {
        super(platformManager, params, logPrefix);
    }

    @Override
    protected void load() {
        synchronized (this) {
            // Runs on every call, whatever the loading and loaded flags say; it neither checks nor
            // sets the loading flag.
            if (nativeAd != null) {
                nativeAd.destroyAd();
                nativeAd.unregisterView();
                nativeAd = null;
            }
            fotoNativeAd = new NativeAd(getPlatformManager().getContext());
            fotoNativeAd.setListener(this);
            fotoNativeAd.loadAd();
        }
    }

    @Override
    public void onClicked() {
        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        log("被点击");
    }

    @Override
    public void onFailed() {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        // The SDK failure callback carries no details, so code 0 and an empty message are
        // reported.
        onFailed(0, "");
        logEvent("加载失败", new AdEventTracker.EventParams("error", "null"));
    }

    @Override
    public void onSuccess(NativeAd nativeAd) {
        AdEventDispatcher.runInBackground(new FotoNativeAdLoadTask(nativeAd));
    }

    class FotoNativeAdLoadTask implements Runnable {
        /**
         * This field shadows the slot's own nativeAd, which is why the wrapper is stored below
         * through FotoNativeAd.this.nativeAd.
         */
        NativeAd nativeAd;

        public FotoNativeAdLoadTask(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void run() {
            // Both bitmaps start as null. If a fetch throws, the ad is still wrapped with
            // whatever bitmaps loaded, possibly none. They are fetched before the slot's lock is
            // taken, so load() and onFailed are not held up by the downloads.
            Bitmap iconBitmap = null;
            Bitmap coverBitmap = null;
            try{
                iconBitmap = ImageLoader.getInstance().loadImageSync(nativeAd.getIconImageUrl());
                coverBitmap = ImageLoader.getInstance().loadImageSync(nativeAd.getCoverImageUrl());
            }catch(Exception e){
                e.printStackTrace();
            }
            NativeAdProxy loadedAd;
            synchronized (FotoNativeAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);
                loadedAd = FotoNativeAd.this.nativeAd = new FotoNativeAdData(nativeAd, iconBitmap, coverBitmap);
            }
            onLoaded(loadedAd);
            log("加载成功");
        }
    }
}
