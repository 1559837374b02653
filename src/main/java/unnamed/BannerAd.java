/*
 * Adds show and hide for banner ads on top of AdSlot. show hands out the subclass's view once per
 * loaded ad and counts the impression. hide releases the view and starts the next load. The shown
 * flag set by show blocks further shows and loads until hide clears it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public abstract class BannerAd extends AdSlot {

    private Context context = null;
    private View bannerView = null;

    public BannerAd(PlatformManager pm, JSONObject jsonObject, String logPrefix) {
        super(pm, jsonObject, logPrefix);
        context = pm.getContext();
    }

    public View show(Context context) {
        // The context given here replaces the manager's and is what subclasses use through
        // getContext when they next load.
        this.context = context;
        View banner = null;

        if (!canShow() || !isLoaded()) {
            return null;
        }

        // While a view is still held, show returns null rather than the same view again.
        if (bannerView == null) {
            // Loaded is cleared before the view is fetched, so the ad is used once even if
            // getBannerView returns null.
            setLoaded(false);
            bannerView = getBannerView();

            if (bannerView != null) {
                log("展示成功");
                bannerView.setTag(this);
                setShown(true);
                // 1. 展示次数+1
                incrementImpressions();
                // 2. 上报展示
                AdEventDispatcher.notifyAdShow(getPlatform(), getAdKind(), getLocation());
            }
            banner = bannerView;
        }

        return banner;
    }

    protected abstract View getBannerView();

    protected Context getContext() {
        return context;
    }

    /**
     * 关闭横幅广告并加载下一个
     */
    public void hide() {
        // Acts only while a view is held. Shown must be cleared before loadAd, which canLoad would
        // otherwise refuse.
        if (bannerView != null) {
            bannerView = null;
            setShown(false);
            loadAd();
            AdEventDispatcher.notifyAdDismissed(getPlatform(), getAdKind(), getLocation());
            log("横幅广告关闭");
        }
    }

    @Override
    public boolean canShow() {
        if (isShown()) {
            return false;
        }
        return super.canShow();
    }

    @Override
    protected boolean canLoad() {
        if (isShown()) {
            return false;
        }
        return super.canLoad();
    }
}
