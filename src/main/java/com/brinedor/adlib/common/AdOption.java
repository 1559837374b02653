/*
 * Declares what a host can ask of the ad library: showing banners, interstitials, video and native
 * ads by placement name, loading ads by platform name, an exit dialog, and the activity lifecycle
 * and back-press calls the host forwards to it.
 */
package com.brinedor.adlib.common;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * What a host can ask of the ad library.
 */
public interface AdOption {
    boolean showBanner(ViewGroup parentView, String placement);

    boolean showBanner(Context context, String placement);

    boolean showBanner(String placement);

    void hideBanner();

    boolean showInterstitial(String placement);

    boolean isReady(String placement);

    boolean showVideoAd(String placement, VideoAdPlayListener listener);

    void showNativeAd(String placement, NativeAdDisplayHelper adHelper);

    void loadNativeAd(String placement, NativeAdLoadListener loadListener);

    void showExitView(Activity activity, ExitViewListener listener);

    /**
     * Takes a platform name, not a placement name.
     */
    void loadAd(String platformName);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    boolean onBackPressed(Activity activity);
}
