/*
 * Connects AdMob to the ad library. init looks for an app id and, if one is found, passes it to
 * MobileAds.initialize. makeAd maps the platform kind string to an AdMobAdKind, builds the
 * matching slot and hands it to addToPool. Unlike the Altamob manager, it builds slots right away
 * and does not wait for an Activity.
 */
package com.brinedor.adlib.platforms.admob;

import android.os.Bundle;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdMobBannerAd;
import unnamed.AdMobInterstitialAd;
import unnamed.AdMobNativeAdSlot;
import unnamed.AdMobNativeInterstitialAd;
import unnamed.AdSlot;

public class AdMobPlatformManager extends APlatformManager {
    public static final String KEY_APP_ID = "AdmobAppId";

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.admob;
    }

    @Override
    public void init(InitOptions opt) {
        super.init(opt);
        // The base context is stored before this block; any exception inside it is ignored, so
        // AdMob is left uninitialized.
        try {
            Bundle b = AdDataStore.getInstance(opt.getContext()).getPlatformBundle(getAdPlatform());
            // The stored bundle is used only when it holds the app id key; otherwise the
            // InitOptions config is tried.
            if (b == null || !b.containsKey(KEY_APP_ID)) {
                b = opt.getPlatformConfig(getAdPlatform());
            }
            if (b != null && b.containsKey(KEY_APP_ID)) {
                MobileAds.initialize(getContext(), b.getString(KEY_APP_ID));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void makeAd(JSONObject ad, AdKind adKind, String platformKind) {
        try {
            // Enum.valueOf throws for a null or unknown name. The catch below prints the error,
            // and no slot is built or pooled.
            AdMobAdKind admobAdKind = AdMobAdKind.valueOf(platformKind);
            AdSlot adSlot = null;
            switch (admobAdKind) {
                case interstitial:
                    adSlot = new AdMobInterstitialAd(this, ad);
                    break;
                case interstitial_native:
                    adSlot = new AdMobNativeInterstitialAd(this, ad);
                    break;
                case banner:
                    adSlot = new AdMobBannerAd(this, ad);
                    break;
                case native_ad:
                    // The three native variants differ only in these three flags; native_ad passes
                    // true for all of them.
                    adSlot = new AdMobNativeAdSlot(this, ad, true, true, true);
                    break;
                case native_ad_content:
                    adSlot = new AdMobNativeAdSlot(this, ad, false, true, false);
                    break;
                case native_ad_app:
                    adSlot = new AdMobNativeAdSlot(this, ad, true, false, true);
                    break;
                case native_ad_app_no_video:
                    adSlot = new AdMobNativeAdSlot(this, ad, true, false, false);
                    break;
            }
            // Each AdMobAdKind constant has a case, so adSlot is set whenever valueOf succeeds.
            addToPool(adSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constant names must match the platform kind string exactly, including case.
     */
    enum AdMobAdKind {
        interstitial, interstitial_native, native_ad, native_ad_content, native_ad_app, native_ad_app_no_video, banner
    }
}
