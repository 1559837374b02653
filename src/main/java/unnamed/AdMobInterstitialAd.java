/*
 * Drives one AdMob InterstitialAd that the constructor creates with the slot's unit id and
 * listener. load only issues a request. The listener records success or failure in the AdSlot
 * flags, and its opened and closed callbacks set and clear the shown flag, which
 * InterstitialAdBase checks before allowing another show or load. Closing the ad starts the next
 * load through loadAd.
 */
package unnamed;

import android.content.Context;

import com.brinedor.adlib.platforms.PlatformManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

public class AdMobInterstitialAd extends InterstitialAdBase {

    private AdListener listener = new AdListener() {

        @Override
        public void onAdClosed() {
            // 用户关闭了广告
            synchronized (AdMobInterstitialAd.this) {
                // Shown must be cleared before loadAd, because InterstitialAdBase.canLoad refuses
                // while shown is true.
                setShown(false);
            }
            // 开始加载下一个
            loadAd();

            // 上报
            AdEventDispatcher.notifyAdDismissed(getPlatform(), getAdKind(), getLocation());
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            synchronized (AdMobInterstitialAd.this) {
                setLoading(false);
                setLoaded(false);
            }
            logEvent("加载失败", new AdEventTracker.EventParams("errCode", "" + errorCode));
        }

        // Leaving the app is what this class reports as a click.
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // 点击
            AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            synchronized (AdMobInterstitialAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);
            }

            // 上报
            AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
            log("加载成功");
        }

        @Override
        public void onAdOpened() {
            synchronized (AdMobInterstitialAd.this) {
                setShown(true);
            }

            // 上报
            AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
        }
    };
    private InterstitialAd interstitial;

    public AdMobInterstitialAd(PlatformManager pm, JSONObject ad) {
        this(pm, ad, "admob_interstitial_");
    }

    public AdMobInterstitialAd(PlatformManager pm, JSONObject ad, String logPrefix) {
        super(pm, ad, logPrefix);

        // The InterstitialAd is built on the manager's context, not the context later passed to
        // showAd, and the same object is reused for every load.
        interstitial = new InterstitialAd(getPlatformManager().getContext());
        interstitial.setAdUnitId(getId());
        interstitial.setAdListener(listener);
    }

    @Override
    public boolean showAd(Context context) {
        boolean rst;
        try {
            // Any exception from show becomes a false result plus a logged failure event; true
            // only means show did not throw, since the display itself is signalled later through
            // onAdOpened.
            interstitial.show();
            rst = true;
        } catch (Exception e) {
            e.printStackTrace();
            logEvent("展示失败", new AdEventTracker.EventParams("exception", e.getMessage()));
            rst = false;
        }
        return rst;
    }

    @Override
    public boolean isLoading() {
        // Loading state comes from the SDK object rather than the AdSlot flag, so canLoad sees the
        // SDK's own view of an in-flight request.
        return interstitial.isLoading();
    }

    @Override
    public void load() {
        // Unlike the banner, this load neither sets nor resets the loading flag; exceptions are
        // only printed.
        synchronized (this) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
