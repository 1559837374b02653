/*
 * Sets up the Baidu (Du) ad network and builds Baidu native ad slots. init picks a JSON config and
 * starts DuAdNetwork with it. A config saved earlier in AdDataStore wins over the bundle's string.
 * Each new slot's id must appear as a "pid" in the config's "native" array. makeAd appends a
 * missing id, restarts DuAdNetwork with the enlarged config and saves it back to AdDataStore.
 * Later makeAd and init calls then build on every id registered so far. configJson is the shared
 * in-memory copy of that config.
 */
package com.brinedor.adlib.platforms.baidu;

import android.os.Bundle;

import com.duapps.ad.base.DuAdNetwork;
import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.platforms.APlatformManager;
import com.brinedor.adlib.platforms.AdPlatform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdDataStore;
import unnamed.AdSlot;
import unnamed.BaiduBannerNativeAd;
import unnamed.BaiduInterstitialNativeAd;
import unnamed.BaiduNativeAd;
import unnamed.JsonUtil;

public class DuPlatformManager extends APlatformManager {

	 enum DuAdKind {
        interstitial_native, native_ad,banner_native
    }

    public static final String KEY_JSON = "baiduConfigJson";
	/**
	 * Starts as an empty object so makeAd can still add "native" entries when init found no
	 * config.
	 */
	private JSONObject configJson = new JSONObject();
	@Override
	public AdPlatform getAdPlatform() {
		return AdPlatform.baidu;
	}

    @Override
    public void init(InitOptions opt) {
        super.init(opt);
        Bundle bundle = AdDataStore.getInstance(opt.getContext()).getPlatformBundle(
                getAdPlatform());
        if (bundle == null || !bundle.containsKey(KEY_JSON)) {
            bundle = opt.getPlatformConfig(getAdPlatform());
        }
        // The saved config is consulted only when some bundle carries KEY_JSON; otherwise
        // DuAdNetwork is not initialised here.
        if (bundle != null && bundle.containsKey(KEY_JSON)) {
            try {
                String json = AdDataStore.getInstance(opt.getContext()).getBaiduConfig();
                if(json==null){
                    json = bundle.getString(KEY_JSON);
                }
                // Invalid JSON throws before DuAdNetwork.init, leaving configJson at its previous
                // value and the network uninitialised.
                configJson = new JSONObject(json);
                DuAdNetwork.init(getContext(), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	@Override
	public void makeAd(JSONObject adItem, AdKind adKind, String adStyle) {
		try {
			// An unknown style throws here and is caught at the end, so nothing is pooled.
			DuAdKind kind = DuAdKind.valueOf(adStyle);
            AdSlot ad = null;
			switch (kind) {
				case interstitial_native:{
					ad =  new BaiduInterstitialNativeAd(this, adItem);
					break;
				}
                case banner_native:{
                    ad =  new BaiduBannerNativeAd(this, adItem);
                    break;
                }
                case native_ad: {
                    ad =  new BaiduNativeAd(this, adItem);
                    break;
                }
				default:
					break;
			}
            // A null slot skips the config update, so no placement is registered for it.
            if(ad!=null) {
                try {
                    // Reloads the saved config first so entries added by earlier calls are kept
                    // rather than overwritten by a stale in-memory copy.
                    String json = AdDataStore.getInstance(getContext()).getBaiduConfig();
                    if(json!=null){
                        configJson =  new JSONObject(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Register the ad's placement id in the native config if it is not there yet
                JSONArray jsonArr = JsonUtil.optJSONArray(configJson, "native", null);
                if (jsonArr == null) {
                    jsonArr = new JSONArray();
                }
                boolean isContains = false;
                // The id match ignores case; an array element that is not an object throws, is
                // logged and skipped.
                for(int i=0;i<jsonArr.length();i++){
                    try {
                        JSONObject json = jsonArr.getJSONObject(i);
                        String pid = JsonUtil.optString(json, "pid", "");
                        if(pid.equalsIgnoreCase(ad.getId())){
                            isContains = true;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(!isContains){
                    try {
                        // For an ad id of 123 this appends {"pid":"123","fbids":["x_x"]} to the
                        // "native" array.
                        jsonArr.put(new JSONObject("{\"pid\":\""+ad.getId()+"\",\"fbids\":[\"x_x\"]}"));
                        configJson.put("native", jsonArr);
                        String json = configJson.toString();
                        // DuAdNetwork is re-initialised with the full config so it knows about the
                        // new placement. Saving it lets the next call and init start from it.
                        DuAdNetwork.init(getContext(), json);
                        AdDataStore.getInstance(getContext()).setBaiduConfig(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
			addToPool(ad);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	
}
