/*
 * Routes ad lifecycle events to a single AdShowListener supplied by the app. It also provides
 * helpers to run work on the main thread, off it, or after a delay. The static shortcuts forward
 * to the lazily created singleton. init must run before any posting or click notification, because
 * it supplies the main-thread Handler and the Context used to reach AdDataStore. Clicks are
 * counted in AdDataStore before the listener hears of them, and the listener receives the running
 * total. The class also keeps ViewBinder objects per location for native ad layouts.
 */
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

	/**
	 * Set by init. Its only use is getting the AdDataStore instance when clicks are counted.
	 */
	private Context applicationContext = null;
	/**
	 * Bound to the main looper by init; it is null until then.
	 */
	private Handler handler = null;
	private AdShowListener adShowListener = null;
	/**
	 * Created on the first putViewBinder call, so getViewBinder returns null before that.
	 */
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

	public static void notifyAdShow(AdPlatform adPlatform, AdKind adKind, String location) {
		AdEventDispatcher.getInstance().onAdShow(adPlatform, adKind, location);
	}

	public static void notifyAdReady(AdPlatform adPlatform, AdKind adKind, String location) {
		AdEventDispatcher.getInstance().onAdReady(adPlatform, adKind, location);
	}

	public static void notifyAdDismissed(AdPlatform adPlatform, AdKind adKind, String location) {
		AdEventDispatcher.getInstance().onAdDismissed(adPlatform, adKind, location);
	}

	public static void notifyAdClicked(AdPlatform adPlatform, AdKind adKind, String location) {
		AdEventDispatcher.getInstance().onAdClicked(adPlatform, adKind, location);
	}

	public ViewBinder getViewBinder(String location) {
		if (viewBinders != null) {
			return viewBinders.get(location);
		}
		return null;
	}

	public void init(Context context) {
		applicationContext = context;
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * On the main thread the runnable runs at once and finishes before this method returns. From
	 * any other thread it is queued and runs later. A null runnable is ignored.
	 */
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

	/**
	 * The mirror of runOnMainThread. From the main thread it starts a new thread for each call;
	 * from any other thread it runs the runnable inline on the caller's thread.
	 */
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

	/**
	 * Each notification is silently dropped when no listener is set.
	 */
	public void onAdShow(AdPlatform adPlatform, AdKind adKind, String location) {
		if (adShowListener != null) {
			adShowListener.onAdShow(adPlatform, adKind, location);
		}
	}

	public void onAdReady(AdPlatform adPlatform, AdKind adKind, String location) {
		if (adShowListener != null) {
			adShowListener.onAdReady(adPlatform, adKind, location);
		}
	}

	public void onAdDismissed(AdPlatform adPlatform, AdKind adKind, String location) {
		if (adShowListener != null) {
			adShowListener.onAdDismissed(adPlatform, adKind, location);
		}
	}

	/**
	 * A later binder for the same location replaces the earlier one.
	 */
	public void putViewBinder(String location, ViewBinder viewBinder) {
		if (viewBinders == null) viewBinders = new HashMap<>();
		viewBinders.put(location, viewBinder);
	}

	public void onAdClicked(AdPlatform adPlatform, AdKind adKind, String location) {
		// Both counters are updated and committed on the calling thread before the callback runs.
		// sum is the total of clicks across all platforms, so it is 5 on the fifth click.
		AdDataStore.getInstance(applicationContext).incrementAdClick(adPlatform, adKind, location);
		int sum = AdDataStore.getInstance(applicationContext).incrementAdClickSum();
		if (adShowListener != null) {
			adShowListener.onAdClicked(adPlatform, adKind, location, sum);
		}
	}
}
