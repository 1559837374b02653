/*
 * Loads AdMob native ads through one AdLoader built at construction from three flags: whether
 * app-install ads are accepted, whether content ads are accepted, and whether video starts muted.
 * Each loaded ad is wrapped in a NativeAdProxy and cached in nativeAd, after which
 * NativeAdSlot.onLoaded forwards it to the listener and reports readiness. Failures clear the
 * flags and go to onFailed. load only requests when the slot is neither loading nor holding an
 * unexpired ad, releasing any stale proxy first.
 */
package unnamed;

import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import org.json.JSONObject;

public class AdMobNativeAdSlot extends NativeAdSlot {

    private AdLoader adLoader;

    private boolean appInstallEnabled = true;

    private boolean contentAdEnabled = true;

    private boolean startMuted = true;

    public AdMobNativeAdSlot(PlatformManager platformManager, JSONObject ad, boolean app, boolean content, boolean mute) {
        this(platformManager, ad, "admob_native_", app, content, mute);
    }

    public AdMobNativeAdSlot(PlatformManager platformManager, JSONObject ad, String logPrefix, boolean app, boolean content, boolean mute) {
        super(platformManager, ad, logPrefix);
        this.appInstallEnabled = app;
        this.contentAdEnabled = content;
        this.startMuted = mute;

        // The builder reads the three flags, so it must run after they are assigned; the resulting
        // loader is reused by every load.
        buildAdLoader();
    }

    /**
     * Called from either format's callback. State, including the cached proxy, is updated under
     * the lock before the listener is told, so a listener that calls consumeAd or peekAd already
     * sees the ad as loaded.
     */
    private void onNativeAdLoaded(NativeAdProxy nativeAd) {
        // 1. 广告加载状态更新
        synchronized (this) {
            setLoadTime(System.currentTimeMillis());
            setLoaded(true);
            setLoading(false);

            this.nativeAd = nativeAd;
        }

        // 2. 广告加载回调
        onLoaded(nativeAd);

        // 3. 日志
        log("加载成功");
    }

    private void buildAdLoader() {

        AdLoader.Builder builder = new AdLoader.Builder(this.getPlatformManager().getContext(), this.getId());

        if (appInstallEnabled) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    onNativeAdLoaded(new AppInstallNativeAdProxy(nativeAppInstallAd));
                }
            });
        }

        if (contentAdEnabled) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    onNativeAdLoaded(new ContentNativeAdProxy(nativeContentAd));
                }
            });
        }

        // Mute applies to video assets inside the native ad; these options are attached to the
        // builder before the ad listener is added and the loader is built.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(this.startMuted)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        adLoader = builder
                .withAdListener(new AdListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        synchronized (AdMobNativeAdSlot.this) {
                            setLoading(false);
                            setLoaded(false);
                        }
                        AdMobNativeAdSlot.this.onFailed(errorCode, "");
                        // The event carries a fixed error entry plus the numeric code; logEvent
                        // then merges in the id and location.
                        logEvent("加载失败", new AdEventTracker.EventParams("error", "error").put("errCode", "" + errorCode));
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening a native ad is reported as a click.
                        super.onAdOpened();
                        AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
                    }
                }).build();
    }

    @Override
    public void load() {
        synchronized (this) {
            // Guards against duplicate requests. An expired ad counts as not loaded, because
            // isLoaded checks expiry, so it is replaced.
            if (!isLoading() && !isLoaded()) {
                if (this.nativeAd != null) {
                    // The previous proxy is destroyed and its view unregistered because the new
                    // result overwrites nativeAd. A proxy handed out by consumeAd is not touched,
                    // since consumeAd clears the field; one handed out by peekAd still is.
                    this.nativeAd.destroyAd();
                    this.nativeAd.unregisterView();
                    this.nativeAd = null;
                }
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);
                    // Loading is set only when the request call did not throw.
                    setLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
