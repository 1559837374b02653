/*
 * Adapts a loaded Foto SDK NativeAd to the library's native ad proxy. Text and image URLs are read
 * straight from the SDK ad, the downloaded bitmaps go to BitmapNativeAdProxy, and view
 * registration maps to the SDK's impression calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.DefaultNativeAdView;
import com.test.optimize.NativeAd;

import java.util.List;

public class FotoNativeAdData extends BitmapNativeAdProxy {

    private NativeAd nativeAd;

    public FotoNativeAdData(NativeAd nativeAd, Bitmap iconBitmap, Bitmap coverBitmap) {
        super(iconBitmap, coverBitmap);
        this.nativeAd = nativeAd;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        nativeAd.destoryAd();
    }

    @Override
    public String getAdAction() {
        return nativeAd.getAction();
    }

    @Override
    public String getAdBody() {
        return nativeAd.getBody();
    }

    @Override
    public String getAdCoverUrl() {
        return nativeAd.getCoverImageUrl();
    }

    @Override
    public String getAdIconUrl() {
        return nativeAd.getIconImageUrl();
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.fotoad;
    }

    @Override
    public String getAdTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int style) {
        DefaultNativeAdView adView = new DefaultNativeAdView(context);
        adView.setNativeAd(this);
        return adView;
    }

    @Override
    public Object getNativeAd() {
        return nativeAd;
    }

    @Override
    public void registerViewForInteraction(View adView) {
        nativeAd.registImpressionWithView(adView);
    }

    @Override
    public void registerViewForInteraction(View nativeAdView, List<View> clickableViews) {
        nativeAd.registImpressionWithView(nativeAdView);
    }

    @Override
    public void unregisterView() {
        nativeAd.unregistImpression();
    }
}
