/*
 * Adapts one Altamob AD, loaded by AltamobNativeAd, to the native ad proxy: titles, text and image
 * URLs are read from the AD, bitmaps fetched beforehand go to the BitmapNativeAdProxy base, and
 * view registration is passed on to the AltamobNatived loader that fetched the ad. The id is the
 * record from AdDataUtil.recordAdLoad, so registering a view reports a show and destroyAd reports
 * a close against that same record.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.altamob.sdk.AD;
import com.altamob.sdk.AltamobNatived;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.DefaultNativeAdView;

import java.util.List;

public class AltamobNativeAdWrapper extends BitmapNativeAdProxy {

    private AltamobNatived nativeAd;
    private AD altamobAd;
    /**
     * Record id from AdDataUtil.recordAdLoad; it keys the shown and closed reports.
     */
    private long id = 0;

    public AltamobNativeAdWrapper(AltamobNatived nativeAd, AD altamobAd, long id, Bitmap icon, Bitmap cover) {
        super(icon, cover);
        this.nativeAd = nativeAd;
        this.altamobAd = altamobAd;
        this.id = id;
    }

    @Override
    public void registerViewForInteraction(View containerView, List<View> clickableViews) {
        // A show is reported on each registration, including a repeat one.
        AdDataUtil.onAdShown(id);
        nativeAd.registerViewForInteraction(altamobAd, clickableViews);
    }

    @Override
    public void registerViewForInteraction(View containerView) {
        AdDataUtil.onAdShown(id);
        nativeAd.registerViewForInteraction(altamobAd, containerView);
    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void destroyAd() {
        // Runs the base cleanup before recording the close and destroying the loader.
        super.destroyAd();
        AdDataUtil.onAdClosed(id);
        nativeAd.destroy();
    }

    @Override
    public String getAdAction() {
        // Fixed label; the AD itself is not asked for a call to action.
        return "install";
    }

    @Override
    public String getAdBody() {
        return altamobAd.getDesc();
    }

    @Override
    public String getAdCoverUrl() {
        return altamobAd.getCover_url();
    }


    @Override
    public String getAdIconUrl() {
        return altamobAd.getIcon_url();
    }


    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.altamob;
    }

    @Override
    public String getAdTitle() {
        return altamobAd.getTitle();
    }

    @Override
    public Object getNativeAd() {
        return altamobAd;
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int defaultLayout) {
        DefaultNativeAdView adView = new DefaultNativeAdView(context);
        adView.setNativeAd(this);
        return adView;
    }

}
