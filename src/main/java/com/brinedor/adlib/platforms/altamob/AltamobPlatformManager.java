/*
 * Connects Altamob: init passes the Context to the Altamob SDK. makeAd builds a native or
 * interstitial slot and pools it. If no Activity is known yet, the definition is queued and built
 * later.
 */
package com.brinedor.adlib.platforms.altamob;

import com.altamob.sdk.AltamobAdSDK;
import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONObject;

import unnamed.AdSlot;
import unnamed.AltamobInterstitialAd;
import unnamed.AltamobNativeAd;

public class AltamobPlatformManager extends APlatformManager {

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.altamob;
    }

    @Override
    public void init(InitOptions opt) {
        super.init(opt);
        // AltaSDK init
        AltamobAdSDK.getInstance().init(opt.getContext());
    }

    @Override
    public void makeAd(JSONObject ad, AdKind adKind, String platformKind) {
        try {
            // Only the raw JSON is queued. On replay, the kind is read from its "platform_ad_kind"
            // field, not from the platformKind argument given here.
            if (getActivity() == null) {
                delayMakeAdToActivityCreate(ad);
                return;
            }
            // A null or unknown kind throws here; the catch below prints the error, and nothing is
            // pooled.
            AltamobAdKind altamobAdKind = AltamobAdKind.valueOf(platformKind);
            AdSlot adSlot = null;
            switch (altamobAdKind) {
                case native_ad:
                    adSlot = new AltamobNativeAd(this, ad);
                    break;
                case interstitial_native:
                    adSlot = new AltamobInterstitialAd(this, ad);
                    break;
            }
            addToPool(adSlot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constant names must match the platform kind string exactly; any other value builds no slot.
     */
    enum AltamobAdKind {
        native_ad, interstitial_native
    }
}
