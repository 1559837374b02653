/*
 * Wraps an AdMob AdView as a banner slot. load builds a fresh standard-size AdView on the current
 * context, attaches the shared listener, requests an ad and marks the slot as loading. The
 * listener then updates the loaded and loading flags, records the load time on success and reports
 * ready, click and failure events. BannerAd.show later fetches the view through getBannerView,
 * which returns null until load has run once.
 */
package unnamed;

import android.view.View;

import com.brinedor.adlib.platforms.PlatformManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;

public class AdMobBannerAd extends BannerAd {

    private AdView adView;

    public AdMobBannerAd(PlatformManager pm, JSONObject ad) {
        super(pm, ad, "admob_banner_");
    }

    @Override
    public View getBannerView() {
        return adView;
    }

    private AdListener listener = new AdListener() {

        @Override
        public void onAdClosed() {
            // 用户关闭了广告
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            synchronized (AdMobBannerAd.this) {
                setLoading(false);
                setLoaded(false);
            }
            logEvent("加载失败", new AdEventTracker.EventParams("errCode", "" + errorCode));
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // Flags change under the slot's own monitor, the same one load holds, so a callback
            // cannot interleave with a load in progress.
            synchronized (AdMobBannerAd.this) {
                setLoadTime(System.currentTimeMillis());
                setLoaded(true);
                setLoading(false);
            }

            // 上报
            AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());

            log("加载成功");
        }

        // An opened banner is reported as a click; the show itself is reported by BannerAd.show.
        @Override
        public void onAdOpened() {
            // 点击
            AdEventDispatcher.notifyAdClicked(getPlatform(), getAdKind(), getLocation());
        }

    };

    @Override
    public void load() {
        synchronized (this) {
            // Any previous view is destroyed and dropped first, so each load works with a single
            // AdView.
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            try {
                adView = new AdView(getContext());
                adView.setAdUnitId(getId());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdListener(listener);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // Loading is set only after loadAd returns without throwing; on an exception the
                // flags stay as they were and only a failure event carrying the message is logged.
                setLoading(true);
            } catch (Exception e) {
                e.printStackTrace();
                logEvent("加载失败", new AdEventTracker.EventParams("exception", "" + e.getMessage()));
            }
        }
    }
}
