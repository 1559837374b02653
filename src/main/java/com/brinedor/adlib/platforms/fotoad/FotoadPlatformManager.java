/*
 * Connects the fotoad ad platform to the library. init reads the app id and token from the bundle
 * stored for this platform in AdDataStore, or else from the init options, and starts OptHelpr with
 * them and a FotoadOptHelprListener. makeAd turns an ad name into a FotoAdKind and builds a native
 * or banner-native slot from the JSON config before handing it to addToPool. onCreate then calls
 * OptHelpr.initWhenAppUsed, and the listener passes OptHelpr events and exceptions on to
 * AdEventTracker.
 */
package com.brinedor.adlib.platforms.fotoad;

import android.app.Activity;
import android.os.Bundle;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;
import com.test.optimize.OptHelpr;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdEventTracker;
import unnamed.AdSlot;
import unnamed.FotoBannerNativeAd;
import unnamed.FotoNativeAd;

public class FotoadPlatformManager extends APlatformManager {

    public static final String KEY_APP_ID = "addId";
    public static final String KEY_APP_TOKEN = "addToken";

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.fotoad;
    }

    @Override
    public void init(InitOptions options) {
        super.init(options);


        Bundle bundle = AdDataStore.getInstance(options.getContext()).getPlatformBundle(getAdPlatform());
        // The stored bundle is used only when it holds the app id; otherwise the options' config
        // replaces it, even if that config is null.
        if (bundle==null||!bundle.containsKey(KEY_APP_ID)) {
            bundle = options.getPlatformConfig(getAdPlatform());
        }
        // A null bundle skips OptHelpr.init altogether; the token key isn't checked, so
        // Bundle.getString hands null for a missing key.
        if (bundle!=null) {
            String addId = bundle.getString(KEY_APP_ID);
            String addToken = bundle.getString(KEY_APP_TOKEN);
            OptHelpr.init(options.getContext(), addId, addToken , new FotoadOptHelprListener());
        }
    }


    @Override
    public void makeAd(JSONObject jsonObject, AdKind adKind, String adName) {
        try {

            // valueOf throws for a name outside FotoAdKind (or a null name), and the catch below
            // logs it, so nothing reaches addToPool.
            FotoAdKind fotoAdKind = FotoAdKind.valueOf(adName);
            AdSlot adSlot = null;
            switch (fotoAdKind) {
                case native_ad:
                    adSlot = new FotoNativeAd(this, jsonObject);
                    break;
                case banner_native:
                    adSlot = new FotoBannerNativeAd(this, jsonObject);
                    break;
			// interstitial_native ends up here, so adSlot is still null when addToPool is called.
			default:
				break;
            }
            addToPool(adSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        OptHelpr.initWhenAppUsed(activity.getApplicationContext());
    }

    enum FotoAdKind{
        native_ad,
        banner_native,
        interstitial_native,
    }

    class FotoadOptHelprListener implements OptHelpr.EventListener{

        @Override
        public String getGAID() {
            return null;
        }

        @Override
        public void logEvent(String event, String labelLeft, String labelRight) {

            AdEventTracker.logEvent(event, labelLeft, labelRight);
        }

        @Override
        public void logException(Throwable t) {

            // The throwable is reported through its toString as the right label, under a fixed
            // event name.
            AdEventTracker.logEvent("AdLib_OptHelper_EXP", "exception", t+"");
        }

        @Override
        public boolean sendGCMMessage(Map<String, String> map) {
            return false;
        }
    }
}
