/*
 * Presents a cloudmobi NativeAdView as a BitmapNativeAdProxy, reading its text and image URLs and
 * routing clicks through its click-area API. The view last registered is remembered so that
 * unregisterView can remove that same click area.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.DefaultNativeAdView;

import java.util.List;

public class CloudmobiNativeAdWrapper extends BitmapNativeAdProxy {

    private NativeAdView cloudmobiAd;
    /**
     * Last view passed to registerViewForInteraction. Until one is registered it is null, and
     * unregisterView then does nothing.
     */
    private View adView = null;

    public CloudmobiNativeAdWrapper(NativeAdView nativeAd, Bitmap iconBitmap, Bitmap coverBitmap) {
        super(iconBitmap, coverBitmap);
        this.cloudmobiAd = nativeAd;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Errors from removeAllViews are printed and swallowed, so teardown still completes after
        // the superclass cleanup.
        try {
            cloudmobiAd.removeAllViews();
        }catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public String getAdAction() {
        return cloudmobiAd.getButtonStr();
    }

    @Override
    public String getAdBody() {
        return cloudmobiAd.getDesc();
    }

    @Override
    public String getAdCoverUrl() {
        return cloudmobiAd.getImageUrl();
    }

    @Override
    public String getAdIconUrl() {
        return cloudmobiAd.getIconUrl();
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.cloudmobi;
    }

    @Override
    public String getAdTitle() {
        return cloudmobiAd.getTitle();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int viewLayoutId) {
        DefaultNativeAdView adView = new DefaultNativeAdView(context);
        adView.setNativeAd(this);
        return adView;
    }

    @Override
    public Object getNativeAd() {
        // Returns the SDK view itself.
        return cloudmobiAd;
    }

    @Override
    public void registerViewForInteraction(View adView) {
        // Stored before registering, so a later unregisterView targets this view. A later
        // registration overwrites the stored view.
        this.adView = adView;
        cloudmobiAd.registerClickArea(adView);
    }

    @Override
    public void registerViewForInteraction(View adView, List<View> clickable) {
        // Clickable views are not supported, only the container view is registered as the click area
        registerViewForInteraction(adView);
    }

    @Override
    public void unregisterView() {
        if(adView != null) {
            cloudmobiAd.unregisterClickArea(adView);
        }
    }

}
