package unnamed;

/**
 * An AdLifecycleListener that does nothing until a method is overridden.
 */
public class AdListenerAdapter implements AdLifecycleListener {

    /**
     * A click that the ad's SDK reported itself.
     */
    public void handleAdClick(NativeAdContainer nativeAdContainer) {
        onAdClicked(nativeAdContainer);
    }

    @Override
    public void onAdImpression(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdRendered(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdDownloaded(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdShown(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdClicked(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdFailed(NativeAdContainer nativeAdContainer) {
    }

    @Override
    public void onAdClosed(NativeAdContainer nativeAdContainer) {
    }
}
