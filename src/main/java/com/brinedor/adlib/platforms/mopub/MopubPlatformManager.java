/*
 * Connects the mopub platform by turning ad names into slots. Only native_ad builds a
 * MoPubNativeAd from the JSON config; interstitial and reward_video leave the slot null before
 * addToPool.
 */
package com.brinedor.adlib.platforms.mopub;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONObject;

import unnamed.MoPubNativeAd;

public class MopubPlatformManager extends APlatformManager {



    enum MopubAdKind {
        native_ad,interstitial,reward_video;
    }


    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.mopub;
    }

    @Override
    public void makeAd(JSONObject jsonObject, AdKind adKind, String adName) {
        try {
            // valueOf throws for a name outside MopubAdKind; the catch logs it and skips
            // addToPool.
            MopubAdKind mopubAdKind = MopubAdKind.valueOf(adName);
            MoPubNativeAd adSlot = null;
            switch (mopubAdKind) {
                case native_ad:
                    adSlot = new MoPubNativeAd(this, jsonObject);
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
