/*
 * Callbacks through which a native ad container reports downloading, rendering, being shown,
 * impressions, clicks, failures and closing; each callback receives the container concerned.
 */
package unnamed;

public interface AdLifecycleListener {
    void onAdImpression(NativeAdContainer nativeAdContainer);

    void onAdRendered(NativeAdContainer nativeAdContainer);

    void onAdDownloaded(NativeAdContainer nativeAdContainer);

    void onAdShown(NativeAdContainer nativeAdContainer);

    void onAdClicked(NativeAdContainer nativeAdContainer);

    void onAdFailed(NativeAdContainer nativeAdContainer);

    void onAdClosed(NativeAdContainer nativeAdContainer);
}
