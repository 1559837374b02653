package unnamed;

import java.util.List;

/**
 * The listener of a keyword request, which gets all the ads of the answer.
 */
public abstract class AdListAdapter extends AdListenerAdapter {

    public abstract void onAdsLoaded(List<NativeAdView> adViews);
}
