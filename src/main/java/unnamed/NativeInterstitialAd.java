/*
 * Shows a native ad as an interstitial by launching an activity. showAd peeks the ad from the
 * wrapped NativeAdSlot and passes it, with this object as display listener, to
 * InterstitialAdActivity.show. Loading and loaded state are delegated to that slot, while the
 * shown flag lives here and is driven by the activity's displayed and dismissed callbacks.
 * Dismissal clears shown and starts the next load.
 */
package unnamed;

import android.content.Context;

import com.brinedor.adlib.common.NativeInterstitialAdDisplayListener;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.BaseInterstitialActivity;
import com.brinedor.adlib.ui.InterstitialAdActivity;

import org.json.JSONObject;

public abstract class NativeInterstitialAd
        extends InterstitialAdBase
        implements NativeInterstitialAdDisplayListener {

    /**
     * The wrapped slot's state, not this object's AdSlot flags, answers isLoaded and isLoading, so
     * loadAd's checks run against the slot before its load performs the request.
     */
    NativeAdSlot nativeAdSlot;

    public NativeInterstitialAd(PlatformManager pm, JSONObject jsonObject, NativeAdSlot nativeAdSlot, String logPrefix) {
        super(pm, jsonObject, logPrefix);
        this.nativeAdSlot = nativeAdSlot;
    }

    // 取出缓存的原生广告
    protected NativeAdProxy getNativeAd() {
        return nativeAdSlot.peekAd();
    }

    protected abstract Class<? extends BaseInterstitialActivity> getActivityClass();

    @Override
    public boolean showAd(Context context) {
        boolean rst = false;
        try {
            NativeAdProxy nativeAdProxy = getNativeAd();
            if (nativeAdProxy != null) {
                // 先查找平台对应的 Activity 类
                Class<? extends BaseInterstitialActivity> activityClass = AdDataStore.getInstance(this.getPlatformManager().getContext()).getInterstitialActivity(getPlatform());
                // An activity registered in AdDataStore for the platform takes precedence over the
                // subclass's default.
                if (activityClass == null) {
                    activityClass = getActivityClass();
                }
                rst = InterstitialAdActivity.show(context,
                        activityClass,
                        nativeAdProxy,
                        this);
            }
        } catch (Exception e) {
            // Exceptions are caught, logged with their message and reported as a false result.
            e.printStackTrace();
            logEvent("展示异常", new AdEventTracker.EventParams("exception", e.getMessage()));
        }

        return rst;
    }

    @Override
    public boolean isLoaded() {
        return nativeAdSlot.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return nativeAdSlot.isLoading();
    }

    @Override
    public void load() {
        nativeAdSlot.load();
    }

    @Override
    public void onInterstitialDismissed(NativeAdProxy nativeAdProxy) {
        synchronized (this) {
            // Shown is cleared before loadAd, which canLoad would otherwise refuse.
            setShown(false);
        }
        loadAd();
        AdEventDispatcher.notifyAdDismissed(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    public void onInterstitialDisplayed(NativeAdProxy nativeAdProxy) {
        synchronized (this) {
            setShown(true);
        }
        AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
    }

}
