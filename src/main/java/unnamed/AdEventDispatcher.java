package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.common.AdShowListener;
import com.brinedor.adlib.platforms.AdPlatform;
import com.mopub.nativeads.ViewBinder;

import java.util.HashMap;

/**
 * 广告消息分发类
 */
public class AdEventDispatcher {

	private static AdEventDispatcher instance = null;

	private Context applicationContext = null;
	private Handler handler = null;
	private AdShowListener adShowListener = null;
	private HashMap<String, ViewBinder> viewBinders = null;

	private AdEventDispatcher() {
	}

	public static AdEventDispatcher getInstance() {
		if (instance == null) {
			instance = new AdEventDispatcher();
		}
		return instance;
	}

	public static void runOnUiThread(Runnable runnable) {
		AdEventDispatcher.getInstance().runOnMainThread(runnable);
	}

	public static void runInBackground(Runnable runnable) {
		AdEventDispatcher.getInstance().runInBackgroundOrThread(runnable);
	}

	public static void runDelayed(Runnable runnable, long delay) {
		AdEventDispatcher.getInstance().postDelayed(runnable, delay);
	}

	public static void notifyAdShow(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		AdEventDispatcher.getInstance().onAdShow(adPlatform, adKind, adSlotId);
	}

	public static void notifyAdReady(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		AdEventDispatcher.getInstance().onAdReady(adPlatform, adKind, adSlotId);
	}

	public static void notifyAdDismissed(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		AdEventDispatcher.getInstance().onAdDismissed(adPlatform, adKind, adSlotId);
	}

	public static void notifyAdClicked(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		AdEventDispatcher.getInstance().onAdClicked(adPlatform, adKind, adSlotId);
	}

	public ViewBinder getViewBinder(String adSlotId) {
		if (viewBinders != null) {
			return viewBinders.get(adSlotId);
		}
		return null;
	}

	public void init(Context context) {
		applicationContext = context;
		handler = new Handler(context.getMainLooper());
	}

	public void runOnMainThread(Runnable runnable) {
		if (runnable != null) {
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				runnable.run();
			} else {
				handler.post(runnable);
			}
		}
	}

	public void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public void runInBackgroundOrThread(Runnable runnable) {
		if (runnable != null) {
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				new Thread(runnable).start();
			} else {
				runnable.run();
			}
		}
	}

	public void setAdShowListener(AdShowListener adShowListener) {
		this.adShowListener = adShowListener;
	}

	public void onAdShow(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		if (adShowListener != null) {
			adShowListener.onAdShow(adPlatform, adKind, adSlotId);
		}
	}

	public void onAdReady(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		if (adShowListener != null) {
			adShowListener.onAdReady(adPlatform, adKind, adSlotId);
		}
	}

	public void onAdDismissed(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		if (adShowListener != null) {
			adShowListener.onAdDismissed(adPlatform, adKind, adSlotId);
		}
	}

	public void putViewBinder(String adSlotId, ViewBinder viewBinder) {
		if (viewBinders == null) viewBinders = new HashMap<>();
		viewBinders.put(adSlotId, viewBinder);
	}

	public void onAdClicked(AdPlatform adPlatform, AdKind adKind, String adSlotId) {
		AdDataStore.getInstance(applicationContext).incrementAdClick(adPlatform, adKind, adSlotId);
		int sum = AdDataStore.getInstance(applicationContext).incrementAdClickSum();
		if (adShowListener != null) {
			adShowListener.onAdClicked(adPlatform, adKind, adSlotId, sum);
		}
	}
}
