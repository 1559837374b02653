/*
 * Shows a native ad full screen inside an activity. show stores the proxy and listener in
 * AdDataStore under the activity class's toString key and starts that activity. onCreate reads
 * them back with its own getClass().toString(), so the class passed to show has to be exactly the
 * class that runs. Subclasses give the layout id and fill the views in displayAdView. The layout
 * is rebuilt when the orientation changes, and onDestroy tells the listener the ad was dismissed,
 * then unregisters and destroys the proxy.
 */
package com.brinedor.adlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinedor.adlib.common.NativeInterstitialAdDisplayListener;
import com.brinedor.adlib.nativead.NativeAdProxy;

import unnamed.AdDataStore;
import unnamed.AdEventTracker;

public abstract class BaseInterstitialActivity extends Activity {

    private NativeAdProxy ad= null;
    private NativeInterstitialAdDisplayListener displayListener = null;

    private FrameLayout container = null;

    /**
     * Clears the container, inflates the subclass layout into it and unregisters the proxy's
     * earlier views, so displayAdView can register the new ones after a rebuild.
     */
    private void initAdView(NativeAdProxy proxy, int orientation) {
        try {
            container.removeAllViews();
        }catch(Exception e) {
            e.printStackTrace();
        }
        LayoutInflater.from(this).inflate(getLayoutId(), container, true);
        proxy.unregisterView();
        displayAdView(proxy, orientation);
    }

    /**
     * show native ad interstitial
     * @param context the calling context
     * @param clazz the activity class extends from BaseInterstitialActivity class
     * @param ad native ad proxy object
     * @param listener the display listener for interstitial
     * @return true when show success otherwise false.
     */
    public static boolean show(Context context, Class<? extends BaseInterstitialActivity> clazz, NativeAdProxy ad, NativeInterstitialAdDisplayListener listener) {
        boolean result = false;
        if (context!=null&&ad!=null&&clazz!=null) {
            // The key is the class's toString, which matches what onCreate looks up through
            // getClass().toString().
            AdDataStore.getInstance(context.getApplicationContext()).putNativeAd(clazz.toString(), ad, listener);
            context.startActivity(new Intent(context, clazz));
            result = true;
        }
        return result;
    }

    protected abstract void displayAdView(NativeAdProxy proxy, int orientation);

    protected abstract int getLayoutId();

    /**
     * Android calls this in place of recreating the activity only when the manifest declares that
     * the activity handles these configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initAdView(ad, newConfig.orientation);
    }


    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, so the no-title and
        // fullscreen settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //create container
        container = new FrameLayout(this);
        setContentView(container);

        //get ad proxy object
        Pair<NativeAdProxy, NativeInterstitialAdDisplayListener> pair = AdDataStore.getInstance(getApplicationContext()).getNativeAd(getClass().toString());
        if (pair!=null) {
            ad = pair.first;
            displayListener = pair.second;
        }
        // With no stored proxy, for example when the activity is started directly and not through
        // show, the activity logs and finishes.
        if (ad==null) {
            AdEventTracker.log("native ad is null when show interstitial");
            finish();
        } else {
            initAdView(ad, getResources().getConfiguration().orientation);
            // The listener hears of the display only after the views have been filled and
            // registered.
            if (displayListener!=null) {
                displayListener.onInterstitialDisplayed(ad);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The dismissal is reported even when ad is null, so the listener may receive null.
        if (displayListener!=null) {
            displayListener.onInterstitialDismissed(ad);
        }
        if (ad!=null) {
            ad.unregisterView();
            ad.destroyAd();
            ad = null;
        }

        super.onDestroy();
    }
}
