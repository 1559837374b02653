/*
 * Builds Facebook ad slots from config items, picking the slot class from the style string and
 * adding the result to the shared pool. Each of the six styles maps to its own slot class. No
 * Facebook-specific setup happens in init beyond the base class.
 */
package com.brinedor.adlib.platforms.facebook;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONObject;

import unnamed.AdSlot;
import unnamed.FacebookBannerAd;
import unnamed.FacebookBannerNativeAd;
import unnamed.FacebookInterstitialAd;
import unnamed.FacebookInterstitialBlend;
import unnamed.FacebookNativeAdSlot;
import unnamed.FacebookNativeInterstitialAd;

public class FBPlatformManager extends APlatformManager {

	enum FbAdKind {
		interstitial ,
		interstitial_native ,
		blend ,
		native_ad ,
		banner ,
		banner_native
	}
	
	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.fb;
	}
	@Override
	public void init(InitOptions opt) {
		super.init(opt);
	}
	@Override
	public void makeAd(JSONObject adItem, AdKind adKind, String adStyle) {
		try {
			// A style not in FbAdKind throws here; the catch logs it and no slot is pooled.
			FbAdKind kind = FbAdKind.valueOf(adStyle);
			AdSlot ad = null;
			switch (kind) {
				case interstitial:{
					ad = new FacebookInterstitialAd(this, adItem);
					break;
				}
				case interstitial_native:{
					ad = new FacebookNativeInterstitialAd(this, adItem);
					break;
				}
				case blend:{
					ad = new FacebookInterstitialBlend(this, adItem);
					break;
				}
				case banner:{
					ad = new FacebookBannerAd(this, adItem);
					break;
				}
                // Native banners and plain banners use separate slot classes even though both are
                // banners.
                case banner_native:{
                    ad = new FacebookBannerNativeAd(this, adItem);
                    break;
                }
				case native_ad:{
					ad = new FacebookNativeAdSlot(this, adItem);
					break;
				}
			}
			addToPool(ad);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
