package com.brinedor.adlib.config;

import android.content.Context;
import android.os.Bundle;

import com.brinedor.adlib.platforms.AdPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host hands to ADManager.init: its context, whether the ad list is asked of the config
 * server, and each platform's settings (the keys its manager reads, such as AdmobAppId).
 */
public class InitOptions {

    private Context context;

    private boolean requestOnlineConfig = true;

    private Map<AdPlatform, Bundle> platformConfigs = new HashMap<>();

    public InitOptions(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isRequestOnlineConfig() {
        return requestOnlineConfig;
    }

    public InitOptions setRequestOnlineConfig(boolean requestOnlineConfig) {
        this.requestOnlineConfig = requestOnlineConfig;
        return this;
    }

    /**
     * Null when the host set nothing for the platform.
     */
    public Bundle getPlatformConfig(AdPlatform platform) {
        return platformConfigs.get(platform);
    }

    public InitOptions setPlatformConfig(AdPlatform platform, Bundle config) {
        platformConfigs.put(platform, config);
        return this;
    }
}
