/*
 * Connects the mobvista platform to the library. init prefers the stored platform bundle when it
 * holds the app id, falls back to the init options' config, and starts SDK only when both the id
 * and the key are present. makeAd resolves the ad name against MVAdKind, whose one value is
 * native_ad; the switch assigns no slot, so addToPool receives null.
 */
package com.brinedor.adlib.platforms.mobvista;

import android.os.Bundle;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;
import com.salmon.sdk.SDK;

import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdSlot;

public class MobvistaPlatformManager extends APlatformManager {
    public static final String KEY_APP_ID = "mobvista_appId";
    public static final String KEY_APP_KEY = "mobvista_appKey";

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.mobvista;
    }


    public enum MVAdKind {
        native_ad
    }

    @Override
    public void init(InitOptions options) {
        super.init(options);
        Bundle bundle = AdDataStore.getInstance(options.getContext()).getPlatformBundle(getAdPlatform());
        if (bundle == null || !bundle.containsKey(KEY_APP_ID)) {
            bundle = options.getPlatformConfig(getAdPlatform());
        }
        if (bundle != null && bundle.containsKey(KEY_APP_ID) && bundle.containsKey(KEY_APP_KEY)) {
            // The app id is read with getInt, so it has to be stored as an int; Bundle.getInt
            // returns 0 when the value has another type.
            int appId = bundle.getInt(KEY_APP_ID);
            String appKey = bundle.getString(KEY_APP_KEY);
            SDK.startSDK(getContext(), appId, appKey);
        }
    }

    @Override
    public void makeAd(JSONObject jsonObject, AdKind adKind, String adName) {
        try {
            // An unknown or null ad name throws here and is logged by the catch, so addToPool is
            // skipped.
            MVAdKind mvAdKind = MVAdKind.valueOf(adName);
            AdSlot adSlot = null;
            switch (mvAdKind) {
                case native_ad:
                    break;
                default:
                    break;
            }
            addToPool(adSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
