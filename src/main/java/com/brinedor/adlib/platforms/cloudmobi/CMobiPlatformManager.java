/*
 * Builds CloudMobi native ad slots from config items and adds them to the shared pool; "native_ad"
 * is the only style it accepts.
 */
package com.brinedor.adlib.platforms.cloudmobi;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONObject;

import unnamed.CloudmobiNativeAd;

public class CMobiPlatformManager extends APlatformManager {

	public static final String KEY_APP = "appKey";
	
	enum MobiAdKind {
		native_ad
	}
	
	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.cloudmobi;
	}
	
	@Override
	public void makeAd(JSONObject adItem, AdKind adKind, String adStyle) {
		try {
			// Any other style throws here, the catch logs it and nothing is pooled.
			MobiAdKind kind = MobiAdKind.valueOf(adStyle);
			CloudmobiNativeAd ad = null;
			switch (kind) {
				case native_ad: ad =  new CloudmobiNativeAd(this, adItem);break;
			}
			addToPool(ad);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
