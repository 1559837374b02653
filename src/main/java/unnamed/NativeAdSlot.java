/*
 * Base for native ad slots. It caches the last loaded NativeAdProxy and hands it out through
 * consumeAd, which gives up the cache and triggers the next load, or through peekAd, which leaves
 * it in place. Load results are forwarded to an optional listener, and each successful load is
 * reported as ready.
 */
package unnamed;

import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public abstract class NativeAdSlot extends AdSlot implements NativeAdLoadListener {

    /**
     * 加载监听器，用于监听原生广告加载的情况信息
     */
    protected NativeAdLoadListener listener;
    /**
     * 原生广告代理，缓存广告
     */
    protected NativeAdProxy nativeAd;


    public NativeAdSlot(PlatformManager pm, JSONObject jsonObject, String logPrefix) {
        super(pm, jsonObject, logPrefix);
    }

    public void setListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     *  获取广告，并将缓存的广告数据置空
     */
    public NativeAdProxy consumeAd() {
        NativeAdProxy tmp = null;
        // Both checks must pass: not over the daily cap and holding an unexpired ad.
        if (canShow() && isLoaded()) {
            log("被使用");
            // 设置未加载
            setLoaded(false);
            // 将已缓存的广告数据赋值给临时变量tmp，并将缓存置空
            tmp = this.nativeAd;
            // With the cache cleared, a later load will not destroy this proxy; the caller now
            // owns it.
            this.nativeAd = null;

            // 展示次数
            incrementImpressions();
            // 预加载下一个
            loadAd();
        }
        return tmp;
    }

    /**
     *  获取广告，缓存的广告数据不置空
     */
    public NativeAdProxy peekAd() {
        NativeAdProxy tmp = null;
        // Unlike consumeAd, the proxy stays cached, no impression is counted and no load starts;
        // the wrapping banner or interstitial counts the impression instead. Loaded is still
        // cleared, so a second peek returns null until the next load.
        if (canShow() && isLoaded()) {
            log("被使用");
            // 设置未加载
            setLoaded(false);
            // 将已缓存的广告数据赋值给临时变量tmp
            tmp = this.nativeAd;
        }
        return tmp;
    }

    @Override
    public void onFailed(int errCode, String message) {
        if (this.listener != null) {
            listener.onFailed(errCode, message);
        }
    }

    @Override
    public void onLoaded(NativeAdProxy nativeAdProxy) {
        if (this.listener != null) {
            listener.onLoaded(nativeAdProxy);
        }
        // 上报
        AdEventDispatcher.notifyAdReady(getPlatform(), getAdKind(), getLocation());
    }

    @Override
    protected boolean canLoad() {
        return super.canLoad();
    }
}
