/*
 * Builds ad slots from the stored ad list and serves them by placement. init makes one
 * PlatformManager per platform through PlatformRegistry, and each manager's makeAd fills AdPool;
 * the show methods then walk a placement's slots in pool order. When nothing can be shown, the
 * slots that have not loaded are asked to load, so a later call can succeed. The current activity,
 * kept by onCreate and onResume, is shared by the banner and interstitial paths, and lifecycle
 * calls are forwarded to every manager.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.R;
import com.brinedor.adlib.banner.BannerHelper;
import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.common.ExitViewListener;
import com.brinedor.adlib.common.ExtendedConfigListener;
import com.brinedor.adlib.common.NativeAdDisplayHelper;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.common.VideoAdPlayListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告平台管理：按存储的广告列表创建各平台的管理器与广告位，并按位置与优先级展示广告
 */
public class AdPlatformManager {

    /**
     * 退出页面所用原生广告的位置名
     */
    private static final String EXIT_LOCATION = "exit";

    /**
     * Insertion order follows the first entry of each platform in the ad list, so lifecycle calls
     * and extended config callbacks go in that order.
     */
    private Map<AdPlatform, PlatformManager> managers = new LinkedHashMap<>();

    private BannerHelper bannerHelper = new BannerHelper();

    private ExtendedConfigListener extendedConfigListener = null;

    private Context context = null;

    /**
     * Cleared only when this same activity is destroyed; while it is null, showBanner(String)
     * returns false and interstitials use the application context.
     */
    private Activity activity = null;

    /**
     * Builds the slots of the stored ad list. Each platform's manager is made and initialised once;
     * entries of an unknown platform or kind are skipped.
     */
    public void init(ADManager adManager, InitOptions options) {
        context = adManager.getApplicationContext();
        // Pools are emptied before rebuilding, so slots from an earlier init do not remain.
        AdPool.clearPools();
        AdDataStore store = AdDataStore.getInstance(context);
        String configJson = store.getAdConfigJson();
        // With no stored list no manager is made and the extended config listener is not called.
        if (configJson == null || configJson.isEmpty()) {
            return;
        }
        try {
            JSONArray ads = new JSONArray(configJson);
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                AdPlatform platform = AdPlatform.fromShortName(JsonUtil.optString(ad, "platform", null));
                if (platform == null) {
                    continue;
                }
                PlatformManager manager = managers.get(platform);
                if (manager == null) {
                    // The first entry of a platform creates its manager and inits it with the host
                    // options; later entries reuse it. A platform the registry can't supply is
                    // looked up again, and skipped, for each of its entries.
                    manager = PlatformRegistry.findManager(platform);
                    if (manager == null) {
                        continue;
                    }
                    manager.init(options);
                    managers.put(platform, manager);
                }
                try {
                    // valueOf throws for a kind not in AdKind; the inner catch skips only that
                    // entry.
                    manager.makeAd(ad, AdKind.valueOf(JsonUtil.optString(ad, "ad_kind", null)),
                            JsonUtil.optString(ad, "platform_ad_kind", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // A malformed list stops the loop; managers and slots made so far stay.
            e.printStackTrace();
        }
        // The listener must be set before init to be called: once per platform that got a manager,
        // even if all its makeAd calls failed.
        if (extendedConfigListener != null) {
            for (AdPlatform platform : managers.keySet()) {
                extendedConfigListener.onExtendedConfig(platform, store.getPlatformBundle(platform));
            }
        }
    }

    public void setExtendedConfigListener(ExtendedConfigListener listener) {
        this.extendedConfigListener = listener;
    }

    public boolean showBanner(ViewGroup parentView, String placement) {
        View banner = nextBanner(parentView.getContext(), placement);
        bannerHelper.showInParent(parentView, banner);
        // The helper is called with a null banner too when none was found.
        return banner != null;
    }

    public boolean showBanner(Context context, String placement) {
        View banner = nextBanner(context, placement);
        bannerHelper.showInContext(context, banner);
        return banner != null;
    }

    public boolean showBanner(String placement) {
        if (activity == null) {
            return false;
        }
        View banner = nextBanner(activity, placement);
        bannerHelper.showInActivity(activity, banner);
        return banner != null;
    }

    /**
     * The first banner in pool order that passes its probability and gives a view.
     */
    private View nextBanner(Context context, String placement) {
        List<BannerAd> banners = AdPool.getBannerAds(placement);
        for (BannerAd bannerAd : banners) {
            // Math.random is in [0, 1), so a probability of 0.3 passes about 3 calls in 10, 1 or
            // more always passes and 0 never does.
            if (Math.random() < bannerAd.getProbability()) {
                View view = bannerAd.show(context);
                if (view != null) {
                    return view;
                }
            }
        }
        // Only reached when no banner gave a view.
        loadUnloaded(banners);
        return null;
    }

    public void hideBanner() {
        bannerHelper.hideBanner();
    }

    public boolean showInterstitial(String placement) {
        List<InterstitialAdBase> ads = AdPool.getInterstitialAds(placement);
        for (InterstitialAdBase ad : ads) {
            // show is only called when the probability draw passes.
            if (Math.random() < ad.getProbability() && ad.show(activity != null ? activity : context)) {
                return true;
            }
        }
        loadUnloaded(ads);
        return false;
    }

    public boolean isReady(String placement) {
        for (InterstitialAdBase ad : AdPool.getInterstitialAds(placement)) {
            // Unlike showInterstitial, no probability draw is made, so this can be true while a
            // show attempt still returns false.
            if (ad.isLoaded() && ad.canShow()) {
                return true;
            }
        }
        return false;
    }

    public void showNativeAd(String placement, NativeAdDisplayHelper adHelper) {
        NativeAdProxy nativeAd = nextNativeAd(placement);
        if (nativeAd != null) {
            adHelper.displayNativeAd(nativeAd);
        }
    }

    public void loadNativeAd(String placement, NativeAdLoadListener loadListener) {
        List<NativeAdSlot> slots = AdPool.getNativeAds(placement);
        if (slots.isEmpty()) {
            loadListener.onFailed(0, "no native ad at " + placement);
            return;
        }
        // The first ad any slot holds is handed over. When none holds one, only the first slot
        // gets the listener and is loaded: with empty slots A and B, A.loadAd runs and B is not
        // asked.
        for (NativeAdSlot slot : slots) {
            NativeAdProxy nativeAd = slot.consumeAd();
            if (nativeAd != null) {
                loadListener.onLoaded(nativeAd);
                return;
            }
        }
        slots.get(0).setListener(loadListener);
        slots.get(0).loadAd();
    }

    /**
     * The ad of the first native slot that has one; when none has, the slots are asked to load.
     */
    private NativeAdProxy nextNativeAd(String placement) {
        List<NativeAdSlot> slots = AdPool.getNativeAds(placement);
        for (NativeAdSlot slot : slots) {
            NativeAdProxy nativeAd = slot.consumeAd();
            if (nativeAd != null) {
                return nativeAd;
            }
        }
        loadUnloaded(slots);
        return null;
    }

    public boolean showVideoAd(String placement, VideoAdPlayListener listener) {
        for (VideoAd videoAd : AdPool.getVideoAds(placement)) {
            // Every slot tried keeps the listener, even one whose playVideo returned false.
            videoAd.setPlayListener(listener);
            if (videoAd.playVideo()) {
                return true;
            }
        }
        return false;
    }

    public void loadAd(String platformName) {
        // Matched with fromName, while init reads the list's "platform" field with fromShortName.
        AdPlatform platform = AdPlatform.fromName(platformName);
        if (platform == null) {
            return;
        }
        // Every slot of the platform in every placement pool is asked to load, whether it is
        // loaded or not.
        for (Map.Entry<String, List<AdSlot>> pool : AdPool.getPools().entrySet()) {
            for (AdSlot slot : pool.getValue()) {
                if (slot.getPlatform() == platform) {
                    slot.loadAd();
                }
            }
        }
    }

    /**
     * Asks whether to exit, over the default view of a loaded native ad of location "exit".
     */
    public void showExitView(Activity activity, final ExitViewListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton(R.string.exit_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                });
        // With no exit ad ready this also asks the exit slots to load, and the dialog is shown
        // without an ad.
        NativeAdProxy nativeAd = nextNativeAd(EXIT_LOCATION);
        if (nativeAd != null) {
            builder.setView(nativeAd.getDefaultView(activity, R.layout.def_native_ad_layout));
        }
        builder.show();
    }

    private void loadUnloaded(List<? extends AdSlot> slots) {
        for (AdSlot slot : slots) {
            if (!slot.isLoaded()) {
                slot.loadAd();
            }
        }
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        for (PlatformManager manager : managers.values()) {
            manager.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        for (PlatformManager manager : managers.values()) {
            manager.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        for (PlatformManager manager : managers.values()) {
            manager.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (PlatformManager manager : managers.values()) {
            manager.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (PlatformManager manager : managers.values()) {
            manager.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        // Destroying a different activity keeps the current one.
        if (this.activity == activity) {
            this.activity = null;
        }
        for (PlatformManager manager : managers.values()) {
            manager.onDestroy(activity);
        }
    }

    public boolean onBackPressed(Activity activity) {
        boolean handled = false;
        for (PlatformManager manager : managers.values()) {
            // The non-short-circuit |= gives every manager the back press; the result is true if
            // any manager handled it.
            handled |= manager.onBackPressed(activity);
        }
        return handled;
    }
}
