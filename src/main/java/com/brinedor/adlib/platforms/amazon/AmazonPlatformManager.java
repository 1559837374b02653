/*
 * Sets up the Amazon ad platform and turns ad configuration items into Amazon ad slots. init
 * registers the Amazon app key, reading it from the platform bundle saved in AdDataStore and
 * falling back to the one passed in InitOptions. makeAd maps the style string to a slot class and
 * adds the slot to the shared pool. If no activity exists yet, it hands the item to the base
 * class's delayed path instead. getAdSize lets a JSON size string override parts of a default
 * AdSize.
 */
package com.brinedor.adlib.platforms.amazon;

import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdSlot;
import unnamed.AmazonBannerAd;
import unnamed.AmazonInterstitialAd;
import unnamed.JsonUtil;

public class AmazonPlatformManager extends APlatformManager {

	public static final String APP_KEY = "app_key";

	enum AmazonAdKind {
		interstitial, interstitial_modeless, banner, floating
	}
	
	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.amazon;
	}

	
	@Override
	public void init(InitOptions opt) {
		super.init(opt);
		AdRegistration.enableLogging(true);
	    AdRegistration.enableTesting(false); 
	    // The stored bundle wins only when it actually holds APP_KEY; a stored bundle without the
	    // key is replaced by the init options' config.
	    Bundle bundle = AdDataStore.getInstance(opt.getContext()).getPlatformBundle(getAdPlatform());
	    if(bundle==null || !bundle.containsKey(APP_KEY)){
	        bundle = opt.getPlatformConfig(getAdPlatform());
	    }
	    if(bundle!=null && bundle.containsKey(APP_KEY)){
	    	 String appKey = bundle.getString(APP_KEY);
	    	 AdRegistration.setAppKey(appKey);
	    }
	}
	
	@Override
	public void makeAd(JSONObject adItem, AdKind adKind, String adStyle) {
		try {
			// Slots are not built without an activity; the item is deferred and nothing is pooled
			// on this call.
			if (getActivity()==null) {
				delayMakeAdToActivityCreate(adItem);
				return;
			}
			// An unknown style makes valueOf throw, which the catch below absorbs, so no slot is
			// pooled.
			AmazonAdKind kind = AmazonAdKind.valueOf(adStyle);
			AdSlot ad = null;
			switch (kind) {
				case interstitial:{
					ad = new AmazonInterstitialAd(this, adItem);
					break;
				}
				case banner:{
					ad = new AmazonBannerAd(this, adItem);
					break;
				}
				case floating:{
					ad = new AmazonBannerAd(this, adItem);
					break;
				}
			}
			addToPool(ad);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each missing field keeps the default's value: with a default of 300x250 and
	 * "{\"width\":320}", the result is 320x250. Empty or unparseable input returns the default
	 * unchanged.
	 */
	public static AdSize getAdSize(String adSize, AdSize defSize) {
		AdSize size = defSize;
		if (!TextUtils.isEmpty(adSize)) {
			try {
				JSONObject adSizeJson = new JSONObject(adSize);
				int width = JsonUtil.optInt(adSizeJson, "width", size.getWidth());
				int height = JsonUtil.optInt(adSizeJson, "height", size.getHeight());
				size = new AdSize(width, height);
			} catch(Exception e) {e.printStackTrace();}
		}
		return size;
	}
}
