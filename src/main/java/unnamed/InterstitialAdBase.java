/*
 * Implements the show sequence shared by interstitial slots. It checks canShow and isLoaded,
 * clears loaded so the ad is not reused, then calls the subclass's showAd either at once or after
 * the configured delay, counting an impression on success. The shown flag, set by subclasses when
 * the ad appears, blocks further shows and loads.
 */
package unnamed;

import android.content.Context;

import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public abstract class InterstitialAdBase extends AdSlot {

    /**
     * 插屏广告基类
     */
    public InterstitialAdBase(PlatformManager platformManager, JSONObject jsonObject, String logPrefix) {
        super(platformManager, jsonObject, logPrefix);
    }

    public boolean show(final Context context) {
        boolean rst = false;

        // 1. 当前广告正在展示，不能再展示
        // 2. 超过最大展示次数
        if (!canShow()) {
            return false;
        }

        // When nothing is loaded the result stays false and nothing is logged.
        if (this.isLoaded()) {
            // 1. 设置是非加载状态
            setLoaded(false);
            // 2. 展示广告
            if (getDelay() > 0) {
                // With a delay the method returns true at once, before showAd has run; the real
                // outcome is only logged, and the impression is counted inside the delayed task.
                AdEventDispatcher.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        log("展示");
                        if (showAd(context)) {
                            // 1. 展示次数+1
                            incrementImpressions();
                            log("展示成功");
                        } else {
                            log("展示失败");
                        }
                    }
                }, getDelay());
                return true;
            } else {
                log("展示");
                if ((rst = showAd(context))) {
                    // 1. 展示次数+1
                    incrementImpressions();
                    log("展示成功");
                } else {
                    log("展示失败");
                }
            }
        }

        return rst;
    }

    protected abstract boolean showAd(Context context);

    @Override
    public boolean canShow() {
        // 1. 当前广告正在展示，不能再展示
        if (isShown()) {
            return false;
        }

        return super.canShow();
    }

    @Override
    protected boolean canLoad() {
        // 1. 当前广告正在展示，不能加载
        if (isShown()) {
            return false;
        }

        return super.canLoad();
    }
}
