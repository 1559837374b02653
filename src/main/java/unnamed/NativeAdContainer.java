package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The view a request's ad is delivered in.
 */
public class NativeAdContainer extends FrameLayout {

    private InterstitialAd adMobInterstitialAd;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public void setAdMobInterstitialAd(InterstitialAd adMobInterstitialAd) {
        this.adMobInterstitialAd = adMobInterstitialAd;
    }

    /**
     * The view an external SDK registers for its clicks.
     */
    public View getInteractionView() {
        return this;
    }
}
