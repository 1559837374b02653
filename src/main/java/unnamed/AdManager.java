package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ct SDK's entry: init a slot, then load native ads for it.
 */
public final class AdManager {

    /**
     * The source DebugSwitch forces ("ct", "fb", "ad_c" or "ad_d"); null leaves it to the slot's
     * template config.
     */
    public static String forcedSource;

    private static final Map<String, AdTemplateConfig> templateConfigs = new ConcurrentHashMap<String, AdTemplateConfig>();

    /**
     * Fetches the slot's template config; until it arrives the slot loads from ct.
     */
    public static void init(Context context, final String slotId) {
        AppContext.setContext(context.getApplicationContext());
        DebugSwitch.register(AppContext.getContext());
        AdvertisingIdHelper.refreshAdvertisingId();
        StringBuilder url = new StringBuilder(CtApiUrls.templateUrl);
        AdUtils.appendParams(url, Collections.singletonMap("slot_id", slotId), true);
        AdServerClient.request(url.toString(), new AdServerClient.ResponseCallback() {
            @Override
            public void onResponse(byte[] data) {
                try {
                    AdTemplateConfig config = AdTemplateConfig.parse(data);
                    if (config != null) {
                        templateConfigs.put(slotId, config);
                    }
                } catch (Exception e) {
                    AdLog.logException(e);
                }
            }

            @Override
            public void onError(String error) {
                AdLog.e("AdManager::template config of " + slotId + " failed: " + error);
            }
        });
    }

    /**
     * The listener gets the NativeAdView through onAdDownloaded, or onAdFailed.
     */
    public static void loadNativeAd(String slotId, Context context, AdRatio ratio, AdLifecycleListener listener) {
        AdRequestInfo info = new AdRequestInfo();
        info.slotId = slotId;
        info.adType = AdType.NATIVE;
        info.imageType = ratio;
        info.callback = listener;
        CtAdRequest request = new CtAdRequest(info, context);
        RequestCache.put(request);
        AdvertisingIdHelper.requestAdvertisingId(request.getHandler());
    }

    static AdTemplateConfig getTemplateConfig(String slotId) {
        AdTemplateConfig config = templateConfigs.get(slotId);
        return config != null ? config : new AdTemplateConfig();
    }
}
