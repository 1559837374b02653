/*
 * Base class for the ad slots. It reads a slot's settings from JSON, holds the loaded, loading,
 * shown and load-time state that subclasses update from their SDK callbacks, and decides whether a
 * slot may load or show. Callers use loadAd, which checks canLoad before calling the subclass's
 * load. Both checks consult a per-day impression count kept by AdDataStore under a key built from
 * location, platform and id. A loaded ad stops counting as loaded once its duration in minutes has
 * passed.
 */
package unnamed;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

/**
 * 抽象的广告示例类，集中了对各项属性的管理及检查，不参与广告产品的逻辑
 */
public abstract class AdSlot {
    /**
     * 广告ID，即对应平台的标识符
     */
    private String adId;
    /**
     * 广告的平台
     */
    private AdPlatform platform;
    /**
     *  平台管理对象
     */
    private PlatformManager platformManager;
    /**
     *  广告对应的位置名
     */
    private String location;
    /**
     *  日志前缀，默认为空字符串
     */
    private String logPrefix = "";
    /**
     *  日志参数预先设置
     */
    private AdEventTracker.EventParams logParams;
    /**
     * 广告类型
     */
    private AdKind adKind;
    /**
     * 平台的广告类型
     */
    private String platformAdKind;
    /**
     * 广告展示优先级
     */
    private int priority = 0;
    /**
     * 广告展示概率
     */
    private double probability = 1;
    /**
     * 广告展示延时
     */
    private int delay = 0;
    /**
     * 广告失效时长（分钟）
     */
    private int duration = 0;
    /**
     * 最大显示次数
     */
    private int maxTimes = 0;
    /**
     * 是否预加载
     */
    private boolean preLoad = true;
    /**
     * 扩展字符串
     */
    private String extension = null;

    /**
     * 加载时间
     */
    private long loadTime = 0;
    /**
     * 是否已显示
     */
    private boolean shown = false;
    /**
     * 是否已加载
     */
    private boolean loaded = false;
    /**
     * 是否正在加载
     */
    private boolean loading = false;
    /**
     * 广告展示次数
     */
    private int impressionCount = -1;


    public AdSlot(PlatformManager platformManager, JSONObject jsonObject, String logPrefix) {
        this.logPrefix = logPrefix;
        this.platformManager = platformManager;

        // Config must be read before logParams is built, because the id and location it captures
        // come from the JSON.
        loadConfig(jsonObject);

        // 统一设置日志参数
        logParams = new AdEventTracker.EventParams("id", getId())
                .put("location", getLocation());
    }

    /**
     * Missing keys fall back to priority 10, probability 1, delay 0, duration 60 minutes,
     * max_times 0 (no cap) and pre_load true; the string fields default to null. These values
     * replace the field initializers.
     */
    private void loadConfig(JSONObject jsonObject) {
        adId = JsonUtil.optString(jsonObject, "value", null);
        location = JsonUtil.optString(jsonObject, "location", null);
        // ad_kind must match an AdKind constant name exactly, since Enum.valueOf throws for any
        // other value.
        adKind = AdKind.valueOf(JsonUtil.optString(jsonObject, "ad_kind", null));
        platform = AdPlatform.fromShortName(JsonUtil.optString(jsonObject, "platform", null));
        platformAdKind = JsonUtil.optString(jsonObject, "platform_ad_kind", null);
        priority = JsonUtil.optInt(jsonObject, "priority", 10);
        probability = JsonUtil.optDouble(jsonObject, "probability", 1);
        delay = JsonUtil.optInt(jsonObject, "delay", 0);
        duration = JsonUtil.optInt(jsonObject, "duration", 60);
        maxTimes = JsonUtil.optInt(jsonObject, "max_times", 0);
        preLoad = JsonUtil.optBoolean(jsonObject, "pre_load", true);
        extension = JsonUtil.optString(jsonObject, "extension", null);
    }

    public double getProbability() {
        return probability;
    }

    public AdKind getAdKind() {
        return adKind;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public PlatformManager getPlatformManager() {
        return platformManager;
    }

    protected void logEvent(String event, AdEventTracker.EventParams params) {
        // Every event name gets the slot's prefix, and the preset id and location are merged into
        // the caller's params.
        AdEventTracker.logEvent(logPrefix + event, params.merge(logParams));
    }
    public int getDelay() {
        return delay;
    }

    protected void setLoadTime(long time) {
        loadTime = time;
    }

    protected void setShown(boolean shown) {
        this.shown = shown;
    }

    /** 广告ID */
    public String getId() {
        return adId;
    }

    /** 广告位置 */
    public String getLocation() {
        return location;
    }

    /** 广告优先级 */
    public int getPriority() {
        return priority;
    }

    /** 广告是否已加载完成 */
    public boolean isLoaded() {
        // A flagged ad still reports false once isExpired says its duration has passed, so expiry
        // needs no timer.
        if (!loaded) {
            return loaded;
        }
        return !isExpired();
    }

    /** 广告是否正在加载 */
    public boolean isLoading() {
        return loading;
    }

    /** 真正执行广告加载的方法，由具体的广告类具体实现 */
    protected abstract void load();

    /**
     * 加载广告的接口方法，由外部调用用以加载广告
     */
    public void loadAd() {
        // Nothing is logged or requested when canLoad refuses, for example while an ad is already
        // loaded, a request is in flight or the daily cap is reached.
        if (!canLoad()) {
            return;
        }
        log("加载");
        load();
        // The load time is stamped right after the request is issued; success callbacks such as
        // AdMob's onAdLoaded stamp it again when the ad arrives.
        setLoadTime(System.currentTimeMillis());
    }

    protected void log(String event) {
        AdEventTracker.logEvent(logPrefix + event, logParams);
    }

    /**
     * The incremented daily count returned by the store replaces the cached value, so canShow and
     * canLoad see the new total without another read.
     */
    protected void incrementImpressions() {
        // 记录展示次数
        impressionCount = AdDataStore.getInstance(getPlatformManager().getContext()).incrementDailyCount(getCounterKey());
    }

    /** 是否预加载 */
    public boolean isPreLoad() {
        return preLoad;
    }

    public boolean isShown() {
        return shown;
    }
    
    protected boolean isExpired() {
        if (duration == 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A duration of 60 gives 60*60*1000 = 3,600,000 ms, so an ad loaded an hour ago or more is
        // expired. A load time of 0 or less always counts as expired.
        return (loadTime <= 0 || now - loadTime >= duration * 60 * 1000);
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** 广告（子类）能否展示，由具体的广告类调用 */
    public boolean canShow() {
        // The daily count is read from the store only on first use, while impressionCount still
        // holds its initial -1, and is cached afterwards.
        if (impressionCount < 0) {
            impressionCount = AdDataStore.getInstance(getPlatformManager().getContext()).getDailyCount(getCounterKey());
        }
        // A maxTimes of 0 or less means no cap; with maxTimes 3, a count of 3 blocks showing.
        if (maxTimes > 0 && impressionCount >= maxTimes) {
            return false;
        }
        return true;
    }

    protected String getCounterKey() {
        String id = getId();
        String key = getLocation() + "_" + getPlatform().getShortName();
        // The id is left out when it is null, empty, or the text null or no in any case, so such
        // slots share one key per location and platform. Location home with id abc gives
        // home_<short name>_abc.
        if (id == null || id.isEmpty() || id.equalsIgnoreCase("null") || id.equalsIgnoreCase("no")) {
        } else {
            key += "_" + id;
        }
        return key;
    }

    /**
     * 广告（子类）能否加载，由具体的广告类调用，各广告类可重载扩展此方法以附加更多条件
     * @return 如果可以加载返回 true，否则 false
     */
    protected boolean canLoad() {
        // The count is read only when a cap exists, so uncapped slots never touch the store here.
        if (maxTimes > 0) {
            if (impressionCount < 0) {
                impressionCount = AdDataStore.getInstance(getPlatformManager().getContext()).getDailyCount(getCounterKey());
            }
            if (impressionCount >= maxTimes) {
                return false;
            }
        }

        // Besides the cap, a slot loads only when it holds no unexpired ad and has no request in
        // flight.
        return !isLoaded() && !isLoading();
    }

    /**
     * 获取扩展字段
     */
    public String getExtension() {
        return extension;
    }
}
