/*
 * Routes the app's ad requests to a platform manager, with most display, load and lifecycle calls
 * gated on an on/off flag. The full init(Context, InitOptions) starts the dispatcher, reads the
 * flag from the stored config and uploads records. Only when ads are on does it go on to set up
 * platforms and the shared image loader, log network state and optionally fetch remote config,
 * whose reply is written back to the store. The other init overloads set only the context and
 * config store. Interstitial and native display read a per-placement delay from the store and
 * either run at once or post through the dispatcher, so some init must come before those calls.
 */
package com.brinedor.adlib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.brinedor.adlib.common.AdOption;
import com.brinedor.adlib.common.AdShowListener;
import com.brinedor.adlib.common.BooleanResultListener;
import com.brinedor.adlib.common.ExitViewListener;
import com.brinedor.adlib.common.ExtendedConfigListener;
import com.brinedor.adlib.common.NativeAdDisplayHelper;
import com.brinedor.adlib.common.NativeAdLoadListener;
import com.brinedor.adlib.common.VideoAdPlayListener;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.event.EventLog;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.BaseInterstitialActivity;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;
import com.brinedor.adlib.utils.CommUtil;
import com.mopub.nativeads.ViewBinder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdDataUtil;
import unnamed.ApiUrls;
import unnamed.AdEventDispatcher;
import unnamed.AdEventTracker;
import unnamed.AdPlatformManager;
import unnamed.HttpPostUtil;
import unnamed.JsonUtil;

public final class ADManager implements AdOption {

    /**
     * Created lazily by getInstance on first call and reused for the life of the process.
     */
    private static ADManager instance = null;

    /**
     * Set by whichever init overload ran last; getApplicationContext and the remote-config error
     * path dereference it, so an init must come first.
     */
    private Context context;

    /**
     * Null until an init runs; runAfterDelay, showInterstitial and both register methods read it
     * without a check, while setAdEnable guards against null.
     */
    private AdDataStore configManager = null;

    private AdPlatformManager platformManager = new AdPlatformManager();

    /**
     * Starts true; only the two-argument init overwrites it from the store, and setAdEnable
     * changes it and persists it.
     */
    private boolean adEnabled = true;

    private AdEventDispatcher adScheduler = AdEventDispatcher.getInstance();

    private int initialized = 0;

    /**
     * 延迟执行
     */
    private void runAfterDelay(String placement, Runnable runnable) {

        if (runnable != null) {
            // A delay of 0 or below, e.g. 0 or -1, runs the runnable at once on the caller's
            // thread; any positive value, e.g. 500, hands it to the dispatcher's postDelayed, so
            // its effect happens later.
            int delayTime = configManager.getShowDelay(placement);

            if (delayTime <= 0) {
                runnable.run();
            } else {
                adScheduler.postDelayed(runnable, delayTime);
            }
        }
    }

    /**
     * Private so that the only instance comes from getInstance.
     */
    private ADManager() {

    }

    /**
     * Minimal setup: the dispatcher and platforms are not initialised here, and adEnabled keeps
     * its current value.
     */
    public void init(Context context) {

        this.context = context;
        configManager = AdDataStore.getInstance(context);

        initialized = 1;
    }

    /**
     * 初始化
     */
    public void init(Context context, InitOptions options) {

        this.context = context;
        // The dispatcher gets the application context rather than the context passed in.
        adScheduler.init(context.getApplicationContext());

        configManager = AdDataStore.getInstance(context);

        // The flag is read before the early return below, so a stored "off" skips platform setup,
        // image loader setup, network logging and the remote config request.
        adEnabled = configManager.isAdEnabled();
        initialized = 1;

        // Record upload runs whether or not ads are enabled.
        AdDataUtil.getInstance().init(context);
        AdDataUtil.getInstance().uploadRecords();

        if (!adEnabled)
            return;
        platformManager.init(this, options);

        //       初始化组件需要用到的Imageloader
        if (!ImageLoader.getInstance().isInited()) {
            // Configures the shared loader only if nothing else has. Memory cache is 10*1024*1024
            // = 10,485,760 bytes, disk cache 30 MiB and at most 1000 files, with LIFO order so the
            // newest requests are served first.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2) //设置线程的优先级
                    .denyCacheImageMultipleSizesInMemory() //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片。
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 用URI的MD5值作为缓存文件名
                    .memoryCacheSize(10 * 1024 * 1024)//缓存内存的大小
                    .diskCacheSize(30 * 1024 * 1024) //SD卡缓存的最大值
                    .diskCacheFileCount(1000)
                    .tasksProcessingOrder(QueueProcessingType.LIFO) //便于最新的图片下载
                    .build();
            ImageLoader.getInstance().init(config); // 初始化
        }


        // No network is logged as a network failure, with the country only and no network label.
        int networkType = CommUtil.getNetworkType(context);
        if (networkType == CommUtil.NETWORK_NONE) {
            AdEventTracker.logEvent("网络异常", new AdEventTracker.EventParams("country", CommUtil.getCountryCode()));
        } else {
            AdEventTracker.logEvent("网络正常", new AdEventTracker.EventParams("network", CommUtil.getNetworkTypeText(networkType))
                    .put("country", CommUtil.getCountryCode()));
        }

        // The remote fetch is opt-in through the options.
        if (options.isRequestOnlineConfig()) {
            requestOnlineConfig();
        }
    }

    public void initAsync(Context context) {

        this.context = context;
        configManager = AdDataStore.getInstance(context);

        initialized = 1;
    }

    public Context getApplicationContext() {

        return context.getApplicationContext();

    }

    /**
     * 在线广告配置
     */
    private void requestOnlineConfig() {

        // Captured before the request so both callbacks can attach it to their events.
        String appVersion = CommUtil.getAppVer(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("country", CommUtil.getCountryCode());
        params.put("language", CommUtil.getLangCode());
        params.put("appver", appVersion);
        params.put("appid", CommUtil.getPackageName(context));
        // Passes a timeout argument of 2*60*1000 = 120000 to the HTTP helper.
        HttpPostUtil.post(ApiUrls.GAME_ADS_LIST_URL, 2 * 60 * 1000, params,
                new HttpPostUtil.ResponseCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            // Missing fields fall back to defaults: code 0, version 0, data null,
                            // so a reply without a code counts as a failure.
                            int code = JsonUtil.optInt(root, "code", 0);
                            String message = JsonUtil.optString(root, "message", null);
                            int version = JsonUtil.optInt(root, "version", 0);
                            JSONArray data = JsonUtil.optJSONArray(root, "data", null);
                            // Success needs code 200 and a non-empty data array; code 200 with an
                            // empty array goes to onError with the server message, which may be
                            // null.
                            if (code == 200 && data != null && data.length() > 0) {
                                AdEventTracker.logEvent("获取广告配置成功", new AdEventTracker.EventParams("version", version + ""));

                                AdEventTracker.logEvent("获取成功", new AdEventTracker.EventParams("version", version + "")
                                        .put("appver",appVersion));

                                // The data array is stored as a JSON string together with its
                                // version.
                                configManager.setAdConfigJson(data.toString());
                                configManager.setAdConfigVersion(version);
                            } else {
                                onError(message);
                            }

                            //保存返回的初始化配置
                            JSONObject object = JsonUtil.optJSONObject(root, "init_data", null);
                            // Runs on both the success and failure branches, storing null when
                            // init_data is absent; a parse exception above skips it.
                            configManager.setPlatformConfig(object);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures are reported through the same onError path as
                            // transport errors.
                            onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        String country = CommUtil.getCountryCode();
                        // Needs context to be set, since getApplicationContext dereferences it.
                        String networkTypeText = CommUtil.getNetworkTypeText(getApplicationContext());

                        AdEventTracker.logEvent("获取广告配置失败", new AdEventTracker.EventParams("message", errorMsg)
                                .put("country", country)
                                .put("Network", networkTypeText)
                                .put("appver",appVersion));
                        // Combined form is "<network> - <country> - <message>"; the second event
                        // repeats the same facts in joined and separate fields.
                        String fullMessage = networkTypeText + " - " + country + " - " + errorMsg;
                        AdEventTracker.logEvent("获取失败",new AdEventTracker.EventParams("message",fullMessage)
                                .put("area",country+" - "+errorMsg)
                                .put("network",networkTypeText+"--"+country)
                                .put("country",country)
                                .put("err",errorMsg)
                                .put("appver",appVersion));
                    }


                });
    }

    /**
     * 广告开关，默认开启
     */
    public void setAdEnable(boolean adEnabled) {
        // The in-memory flag changes at once, but it is persisted only after init has created the
        // store.
        this.adEnabled = adEnabled;

        if (this.configManager != null) {
            this.configManager.setAdEnable(adEnabled);
        }
    }

    public void updateEventLog(EventLog eventLog) {
        AdEventTracker.getInstance().setEventLog(eventLog);
    }

    /**
     * 显示原生横幅广告
     */
    @Override
    public boolean showBanner(ViewGroup parentView, String placement) {

        // When disabled, returns false without reaching the platforms; otherwise returns the
        // platform's result.
        return adEnabled && platformManager.showBanner(parentView, placement);
    }

    /**
     * 显示原生横幅广告
     */
    @Override
    public boolean showBanner(Context activity, String placement) {

        return adEnabled && platformManager.showBanner(activity, placement);
    }

    /**
     * 显示全屏插屏广告
     */
    @Override
    public boolean showInterstitial(final String placement) {
        if (adEnabled) {
            int delayTime = configManager.getShowDelay(placement);
            // Unlike runAfterDelay, only a delay of exactly 0 shows at once; any other value,
            // negatives included, is posted.
            if (delayTime == 0) {
                return platformManager.showInterstitial(placement);
            } else {
                adScheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        platformManager.showInterstitial(placement);
                    }
                }, delayTime);
                // Returns true as soon as the show is posted, before the delayed show has produced
                // any result.
                return true;
            }
        }
        return false;
    }

    /**
     * 显示全屏插屏广告
     */
    public void showInterstitial(final String placement, final BooleanResultListener l) {
        // The result arrives through the listener, either immediately or after the delay; with a
        // null listener the runnable skips the show call entirely.
        if (adEnabled) {
            runAfterDelay(placement, new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onResult(platformManager.showInterstitial(placement));
                    }
                }
            });
        } else if (l != null) {
            // When ads are disabled, the listener is still told false, synchronously.
            l.onResult(false);
        }
    }

    /**
     * 显示视频广告
     */
    @Override
    public boolean showVideoAd(String placement, VideoAdPlayListener listener) {


        return adEnabled && platformManager.showVideoAd(placement, listener);
    }

    /**
     * 显示原生单品广告
     */
    @Override
    public void showNativeAd(final String placement, final NativeAdDisplayHelper adHelper) {

        // When disabled, nothing is shown and the helper gets no callback.
        if (adEnabled) {
            runAfterDelay(placement, new Runnable() {
                @Override
                public void run() {
                    platformManager.showNativeAd(placement, adHelper);
                }
            });
        }
    }

    /**
     * 显示退出页面
     */
    @Override
    public void showExitView(Activity activity, ExitViewListener listener) {

        // The exit view is forwarded whatever the flag says.
        platformManager.showExitView(activity, listener);
    }

    /**
     * 显示横幅广告
     */
    @Override
    public boolean showBanner(String placement) {

        return adEnabled && platformManager.showBanner(placement);
    }

    /**
     * 隐藏横幅广告
     */
    @Override
    public void hideBanner() {

        if (adEnabled) platformManager.hideBanner();
    }

    /**
     * 是否已准备好要显示的全屏插屏广告
     */
    @Override
    public boolean isReady(String placement) {

        // Reports not ready whenever ads are disabled.
        return adEnabled && platformManager.isReady(placement);
    }

    /**
     * 单例对象
     */
    public static ADManager getInstance() {
        if (instance == null)
            instance = new ADManager();
        return instance;
    }

    public void setMopubViewBider(String placement, ViewBinder viewBinder){
        // Binders are handed to the dispatcher and keyed by placement.
        adScheduler.putViewBinder(placement, viewBinder);
    }

    @Override
    public void loadNativeAd(String placement, NativeAdLoadListener loadListener){
        if (adEnabled) {
            platformManager.loadNativeAd(placement, loadListener);
        }
    }

    /**
     * 注册横幅广告平台组件
     */
    public void registerNativeBannerView(AdPlatform platform, Class<? extends BaseNativeBannerView> viewClazz) {

        // Not gated on the flag, but it dereferences configManager, so an init must have run.
        configManager.registerNativeBannerView(platform, viewClazz);
    }

    /**
     * 注册插屏广告平台组件
     */
    public void registerNativeInterstitialActivity(AdPlatform platform, Class<? extends BaseInterstitialActivity> activityClazz) {

        configManager.registerNativeInterstitialActivity(platform, activityClazz);
    }

    /**
     * 设置广告显示监听器
     */
    public void setAdShowListener(AdShowListener listener) {

        // The listener is held by the dispatcher, not by this class.
        adScheduler.setAdShowListener(listener);
    }

    /**
     * 设置广告平台拓展参数监听器
     */
    public void setExtendedConfigListener(ExtendedConfigListener listener) {
        platformManager.setExtendedConfigListener(listener);
    }

    /**
     * Lifecycle calls are forwarded only while enabled, so toggling the flag between calls means
     * platforms see only part of the sequence.
     */
    @Override
    public void onResume(Activity activity) {
        if (adEnabled)
            platformManager.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (adEnabled)
            platformManager.onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        if (adEnabled)
            platformManager.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        if (adEnabled)
            platformManager.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (adEnabled)
            platformManager.onDestroy(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        if (adEnabled)
            platformManager.onCreate(activity);
    }

    @Override
    public void loadAd(String platformName) {
        if (adEnabled)
            platformManager.loadAd(platformName);
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Returns false when disabled, leaving back-press handling to the caller.
        return adEnabled && platformManager.onBackPressed(activity);
    }
}
