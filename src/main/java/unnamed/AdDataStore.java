/*
 * Persists the ad library's settings and counters in a private SharedPreferences file, with one
 * in-memory map per value type in front of it so that repeated reads skip the preferences lookup.
 * Each typed save writes both the map and the file synchronously. Each typed get fills its map on
 * the first read, so later reads of that key come from memory. Higher-level accessors build key
 * names from a slot id, a platform or the current date and go through these helpers. The class
 * also holds a parsed platform-config JSON, a keyed cache of native ads with their display
 * listeners, and per-platform registries of custom interstitial activity and native banner view
 * classes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.common.NativeInterstitialAdDisplayListener;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.BaseInterstitialActivity;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;
import com.brinedor.adlib.utils.CommUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据缓存与持久化
 */
public class AdDataStore {

	/**
	 * Lazily created single instance. The Context passed by the first caller is the one kept for
	 * the object's lifetime.
	 */
	private static AdDataStore sInstance = null;

	/**
	 * Read-through caches, one per value type, keyed by the preference keys themselves. A key is
	 * cached even when its value came from the caller's default.
	 */
	private HashMap<String, Integer> intCache = new HashMap<>();
	private HashMap<String, Float> floatCache = new HashMap<>();
	private HashMap<String, Boolean> boolCache = new HashMap<>();
	private HashMap<String, String> stringCache = new HashMap<>();
	private SharedPreferences prefs;
	private Context context = null;
	/**
	 * Parsed form of the stored "platform_init_config_data" string. It is filled lazily by
	 * getPlatformConfig or set directly by setPlatformConfig.
	 */
	private JSONObject platformConfig = null;
	/**
	 * Native ads waiting to be shown, each paired with its listener. This map is touched only
	 * through the synchronized put and get methods.
	 */
	private HashMap<String, Pair<NativeAdProxy, NativeInterstitialAdDisplayListener>> nativeAdCache = new HashMap<>();
	private HashMap<AdPlatform, Class<? extends BaseInterstitialActivity>> interstitialActivities = new HashMap<>();
	private HashMap<AdPlatform, Class<? extends BaseNativeBannerView>> nativeBannerViews = new HashMap<>();

	private AdDataStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("AdLib_DataStore", Context.MODE_PRIVATE);
		// Records the first-use timestamp once. A stored value of 0 counts as "not yet recorded",
		// so the first construction on a fresh install writes the current time.
		if (prefs.getLong("firstUseTime", 0) == 0) {
			prefs.edit().putLong("firstUseTime", System.currentTimeMillis()).commit();
		}
	}

	/**
	 * The Context argument is used only on the first call; later calls ignore it and return the
	 * existing instance.
	 */
	public static AdDataStore getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AdDataStore(context);
		}
		return sInstance;
	}

	/**
	 * Parses the stored config string once and reuses the result. It returns null when nothing is
	 * stored or the string is not valid JSON; in the invalid case, the next call tries the parse
	 * again.
	 */
	private JSONObject getPlatformConfig() {
		if (platformConfig == null) {
			String data = getString("platform_init_config_data", null);
			if (data == null) return null;
			try {
				platformConfig = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return platformConfig;
	}

	/**
	 * The cache is updated before the commit, so the in-memory value changes even when commit()
	 * returns false. The return value is commit()'s success flag.
	 */
	public boolean saveInt(String key, int value) {
		intCache.put(key, value);
		return prefs.edit().putInt(key, value).commit();
	}

	public boolean saveFloat(String key, float value) {
		floatCache.put(key, value);
		return prefs.edit().putFloat(key, value).commit();
	}

	public boolean saveBoolean(String key, boolean value) {
		boolCache.put(key, value);
		return prefs.edit().putBoolean(key, value).commit();
	}

	public boolean saveString(String key, String value) {
		stringCache.put(key, value);
		return prefs.edit().putString(key, value).commit();
	}

	/**
	 * The default is cached along with real values. For example, getInt("k", 5) followed by
	 * getInt("k", 7) on a missing key returns 5 both times until saveInt("k", ...) is called.
	 */
	public int getInt(String key, int defValue) {
		int value;
		if (intCache.containsKey(key)) {
			value = intCache.get(key);
		} else {
			value = prefs.getInt(key, defValue);
			intCache.put(key, value);
		}
		return value;
	}

	public float getFloat(String key, float defValue) {
		float value;
		if (floatCache.containsKey(key)) {
			value = floatCache.get(key);
		} else {
			value = prefs.getFloat(key, defValue);
			floatCache.put(key, value);
		}
		return value;
	}

	public boolean getBoolean(String key, boolean defValue) {
		boolean value;
		if (boolCache.containsKey(key)) {
			value = boolCache.get(key);
		} else {
			value = prefs.getBoolean(key, defValue);
			boolCache.put(key, value);
		}
		return value;
	}

	public String getString(String key, String defValue) {
		String value;
		if (stringCache.containsKey(key)) {
			value = stringCache.get(key);
		} else {
			// A null default for a missing key is cached as null, and containsKey still reports
			// true for it, so later calls return null whatever default they pass.
			value = prefs.getString(key, defValue);
			stringCache.put(key, value);
		}
		return value;
	}

	///////////////////////////////////////////////////////////////////////////
	// 区域：用户id
	///////////////////////////////////////////////////////////////////////////
	public String getUserId() {
		// Resolution order: the stored id, then the device's ANDROID_ID, then a random UUID.
		// Whichever is chosen is saved, so every later call returns the same id.
		String userId = getString("adlib_userId", null);
		if (userId == null) {
			try {
				// Any exception from the ContentResolver lookup leaves userId null, which falls
				// through to the UUID branch.
				userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userId == null) {
				userId = UUID.randomUUID().toString();
			}
			saveString("adlib_userId", userId);
		}
		return userId;
	}

	///////////////////////////////////////////////////////////////////////////
	// 区域：广告配置
	///////////////////////////////////////////////////////////////////////////
	public void setAdEnable(boolean isEnable) {
		saveBoolean("isAdEnable", isEnable);
	}

	public boolean isAdEnabled() {
		// Ads count as enabled unless they have been explicitly disabled.
		return getBoolean("isAdEnable", true);
	}

	public void setShowDelay(String adSlotId, int delay) {
		saveInt("show_delay_" + adSlotId, delay);
	}

	public int getShowDelay(String adSlotId) {
		// The key is per slot; for example, slot "home" reads "show_delay_home". Returns 0 when
		// nothing is set.
		return getInt("show_delay_" + adSlotId, 0);
	}

	public void setAdConfigJson(String configJson) {
		saveString("ad_config_json", configJson);
	}

	public String getAdConfigJson() {
		return getString("ad_config_json", null);
	}

	public void setAdConfigVersion(int version) {
		saveInt("ad_config_version", version);
	}

	public int getAdConfigVersion() {
		// Returns -1 when no config version has been stored.
		return getInt("ad_config_version", -1);
	}

	public void setIntervalTime(String key, int intervalTime) {
		saveInt("interval_time_" + key, intervalTime);
	}

	public int getIntervalTime(String key) {
		return getInt("interval_time_" + key, 0);
	}

	public void setProbability(String adSlotId, float probability) {
		saveFloat("probability_" + adSlotId, probability);
	}

	public float getProbability(String adSlotId) {
		// Returns 1.0 when no probability has been stored for the slot.
		return getFloat("probability_" + adSlotId, 1.0f);
	}

	public void setBaiduConfig(String baiduKey) {
		saveString("baidu_config", baiduKey);
	}

	public String getBaiduConfig() {
		return getString("baidu_config", null);
	}

	/**
	 * 每日显示次数
	 */
	public int getDailyCount(String adSlotId) {
		// The key joins the slot id with the number CommUtil.dateToNumber gives for now. When that
		// number changes, the key changes and the count starts again from 0; old keys stay in
		// preferences.
		return getInt(adSlotId + "_" + CommUtil.dateToNumber(new Date()), 0);
	}

	/**
	 * Reads the count, adds one and saves it under the same date-suffixed key, then returns the
	 * new count. For example, it returns 3 after two earlier increments with the same date number.
	 */
	public int incrementDailyCount(String adSlotId) {
		adSlotId += "_" + CommUtil.dateToNumber(new Date());
		int count = getInt(adSlotId, 0) + 1;
		saveInt(adSlotId, count);
		return count;
	}

	public int incrementAdClickSum() {
		int sum = getInt("ad_click_sum_count", 0) + 1;
		saveInt("ad_click_sum_count", sum);
		return sum;
	}

	/**
	 * Click counter per platform, kind and slot. The key joins "ad_click_", the platform's short
	 * name, the AdKind's string form and the slot id.
	 */
	public int incrementAdClick(AdPlatform platform, AdKind kind, String adSlotId) {
		adSlotId = "ad_click_" + platform.getShortName() + "_" + kind + "_" + adSlotId;
		int count = getInt(adSlotId, 0) + 1;
		saveInt(adSlotId, count);
		return count;
	}

	///////////////////////////////////////////////////////////////////////////
	// 区域：广告平台配置
	///////////////////////////////////////////////////////////////////////////
	public void setPlatformConfig(JSONObject platformConfig) {
		// Keeps the object in memory and stores its string form so that getPlatformConfig can
		// rebuild it after a restart. Passing null clears only the in-memory copy; the stored
		// string remains, and the next read parses it again.
		try {
			this.platformConfig = platformConfig;

			if (platformConfig != null) {
				saveString("platform_init_config_data", platformConfig.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the config section named by platform.getName() into a Bundle. Returns null when the
	 * config, the platform or that section is missing.
	 */
	public Bundle getPlatformBundle(AdPlatform platform) {
		JSONObject configRoot = getPlatformConfig();
		if (configRoot == null || platform == null) return null;

		JSONObject configData = JsonUtil.optJSONObject(configRoot, platform.getName(), null);
		if (configData == null) {
			return null;
		}

		try {
			Bundle bundle = new Bundle();
			Iterator<String> iterator = configData.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Object valueObject = configData.get(key);
				// Only numbers and strings are copied. Any Number is stored as an int, so 2.9
				// becomes 2. Booleans, nested objects and arrays are skipped.
				if (valueObject instanceof Integer) {
					bundle.putInt(key, (Integer) valueObject);
				} else if (valueObject instanceof Number) {
					bundle.putInt(key, ((Number) valueObject).intValue());
				} else if (valueObject instanceof String) {
					bundle.putString(key, (String) valueObject);
				}
			}
			return bundle;
		} catch (Exception e) {
			// Any failure discards the partly filled bundle and the method returns null.
			e.printStackTrace();
		}
		return null;
	}

	public synchronized void putNativeAd(String key, NativeAdProxy nativeAd, NativeInterstitialAdDisplayListener listener) {
		nativeAdCache.put(key, new Pair<>(nativeAd, listener));
	}

	/**
	 * Returns null when nothing is stored under the key. Reading does not remove the entry.
	 */
	public synchronized Pair<NativeAdProxy, NativeInterstitialAdDisplayListener> getNativeAd(String key) {
		return nativeAdCache.get(key);
	}

	public long getFirstUseTime() {
		// Reads the long straight from preferences, because there is no cache for long values.
		return prefs.getLong("firstUseTime", 0);
	}

	///////////////////////////////////////////////////////////////////////////
	// 区域：自定义控件配置
	///////////////////////////////////////////////////////////////////////////
	/**
	 * 注册原生插屏UI展示
	 */
	public void registerNativeInterstitialActivity(AdPlatform adPlatform, Class<? extends BaseInterstitialActivity> cls) {
		// A later registration for the same platform replaces the earlier class. Lookups for a
		// platform that was never registered return null.
		interstitialActivities.put(adPlatform, cls);
	}

	/**
	 * 根据广告平台获取自定义控件实现类
	 */
	public Class<? extends BaseInterstitialActivity> getInterstitialActivity(AdPlatform adPlatform) {
		return interstitialActivities.get(adPlatform);
	}

	/**
	 * 注册广告栏自定义展示UI
	 */
	public void registerNativeBannerView(AdPlatform adPlatform, Class<? extends BaseNativeBannerView> cls) {
		// Works the same way as the interstitial registry: the latest class registered per
		// platform wins.
		nativeBannerViews.put(adPlatform, cls);
	}

	/**
	 * 根据广告平台获取自定义控件实现类
	 */
	public Class<? extends BaseNativeBannerView> getNativeBannerView(AdPlatform adPlatform) {
		return nativeBannerViews.get(adPlatform);
	}
}
