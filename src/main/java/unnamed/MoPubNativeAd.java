/*
 * Native slot backed by MoPub. load builds one MoPubNative with a renderer the first time and asks
 * it for an ad on each call, and MoPub answers through onNativeLoad or onNativeFail. onNativeLoad
 * passes the ad to MoPubNativeAdLoadTask, which downloads the icon and main image in the
 * background. Then, under the slot's monitor, the task sets the load flags, attaches a listener
 * that reports clicks and impressions to AdEventDispatcher, and stores the MoPubNativeAdData
 * wrapper before onLoaded runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class MoPubNativeAd extends NativeAdSlot implements MoPubNative.MoPubNativeNetworkListener {

    private MoPubNative moPubNative;

    public MoPubNativeAd(PlatformManager platformManager, JSONObject params) {
        this(platformManager, params, "mopub_native_");
    }

    public MoPubNativeAd(PlatformManager platformManager, JSONObject params, String logPrefix) {
        super(platformManager, params, logPrefix);
    }

    @Override
    protected void load() {
        synchronized (this) {
            try {
                // The MoPubNative and its renderer are made once and reused, so a view binder
                // registered for this location later has no effect on them.
                if (moPubNative == null) {
                    moPubNative = new MoPubNative(getPlatformManager().getContext(), getId(), this);
                    // A binder registered for this location is used if there is one; otherwise the
                    // built-in mopub layout and its ids are used, the same layout that
                    // MoPubNativeAdData.getDefaultView inflates.
                    ViewBinder viewBinder = AdEventDispatcher.getInstance().getViewBinder(getLocation());
                    if (viewBinder == null) {
                        viewBinder = new ViewBinder.Builder(R.layout.mopub_native_ad_layout)
                                .titleId(R.id.mopub_ad_title)
                                .textId(R.id.mopub_ad_content)
                                .mainImageId(R.id.mopub_ad_image)
                                .iconImageId(R.id.mopub_ad_icon)
                                .callToActionId(R.id.mopub_ad_action)
                                .privacyInformationIconImageId(R.id.mopub_ad_tag)
                                .build();
                    }
                    moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
                }
                // Runs on every call, whatever the loading flags say; a failure here is only
                // printed, and the flags stay as they were.
                moPubNative.makeRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        synchronized (this) {
            setLoading(false);
            setLoaded(false);
        }
        // The enum's ordinal serves as the numeric error code, and its name as the message.
        onFailed(errorCode.ordinal(), errorCode.toString());
        logEvent("加载失败", new AdEventTracker.EventParams("error", ""+errorCode));
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        AdEventDispatcher.runInBackground(new MoPubNativeAdLoadTask(nativeAd));
    }

    class MoPubNativeAdLoadTask implements Runnable {
        NativeAd nativeAd;

        public MoPubNativeAdLoadTask(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void run() {
            // The base ad is taken as a StaticNativeAd, which supplies the image URLs.
            StaticNativeAd staticNativeAd = (StaticNativeAd)nativeAd.getBaseNativeAd();
            // loadImageSync blocks, which is why this code runs in a background task, before the
            // slot's lock is taken.
            Bitmap iconBitmap = ImageLoader.getInstance().loadImageSync(staticNativeAd.getIconImageUrl());
            Bitmap coverBitmap = ImageLoader.getInstance().loadImageSync(staticNativeAd.getMainImageUrl());
            NativeAdProxy loadedAd;
            synchronized (MoPubNativeAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);
                // This listener sends clicks and impressions to AdEventDispatcher.
                // MoPubNativeAdData.registerViewForInteraction later hands them on to it.
                NativeAd.MoPubNativeEventListener eventListener = new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onClick(View view) {
                        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
                    }

                    @Override
                    public void onImpression(View view) {
                        AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
                    }
                };
                nativeAd.setMoPubNativeEventListener(eventListener);
                // The same listener is handed to the wrapper so that registerViewForInteraction
                // can keep forwarding to it.
                loadedAd = MoPubNativeAd.this.nativeAd = new MoPubNativeAdData(nativeAd, iconBitmap, coverBitmap, eventListener);
            }
            onLoaded(loadedAd);
            log("加载成功");
        }
    }
}
