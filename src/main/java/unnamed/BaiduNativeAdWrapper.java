/*
 * Adapts a DuNativeAd to the BitmapNativeAdProxy interface. Text and URL getters read straight
 * from the SDK object, view registration and teardown are forwarded to it, and any pre-loaded icon
 * and cover bitmaps are held by the superclass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.duapps.ad.DuNativeAd;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.DefaultNativeAdView;

import java.util.List;

/**
 * Adapter for Baidu Native Ad
 */
public class BaiduNativeAdWrapper extends BitmapNativeAdProxy {

    private DuNativeAd duNativeAd;

    public BaiduNativeAdWrapper(DuNativeAd duNativeAd, Bitmap iconBitmap, Bitmap coverBitmap) {
        super(iconBitmap, coverBitmap);
        this.duNativeAd = duNativeAd;
    }

    public DuNativeAd getDuNativeAd() {
        return duNativeAd;
    }

    @Override
    public void destroyAd() {
        // Superclass cleanup runs before the SDK ad is destroyed.
        super.destroyAd();
        duNativeAd.destory();
    }

    @Override
    public String getAdAction() {
        return duNativeAd.getCallToAction();
    }

    @Override
    public String getAdBody() {
        return duNativeAd.getShortDesc();
    }

    @Override
    public String getAdCoverUrl() {
        return duNativeAd.getImageUrl();
    }

    @Override
    public String getAdIconUrl() {
        return duNativeAd.getIconUrl();
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.baidu;
    }

    @Override
    public String getAdTitle() {
        return duNativeAd.getTitle();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int viewLayoutId) {
        // viewLayoutId is ignored; the view is always a DefaultNativeAdView bound to this wrapper.
        DefaultNativeAdView adView = new DefaultNativeAdView(context);
        adView.setNativeAd(this);
        return adView;
    }

    @Override
    public Object getNativeAd() {
        // Returns the raw DuNativeAd, for callers that cast it back to the SDK type.
        return getDuNativeAd();
    }

    @Override
    public void registerViewForInteraction(View adView) {
        // Both overloads pass straight to the SDK, which handles clicks for the given views.
        duNativeAd.registerViewForInteraction(adView);
    }

    @Override
    public void registerViewForInteraction(View adView, List<View> clickable) {
        duNativeAd.registerViewForInteraction(adView, clickable);
    }

    @Override
    public void unregisterView() {
        duNativeAd.unregisterView();
    }
}
