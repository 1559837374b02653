/*
 * Adapts a loaded MoPub NativeAd to the library's native ad proxy. Text and image URLs come from
 * the StaticNativeAd behind it, and the bitmaps go to BitmapNativeAdProxy. Registering a view
 * prepares the MoPub ad and renders it into that view, while clicks and impressions still reach
 * the slot's listener. unregisterView needs the view saved by registerViewForInteraction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.brinedor.adlib.R;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.NativeAdViewCotainer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;

import java.util.List;

public class MoPubNativeAdData extends BitmapNativeAdProxy {

    NativeAd nativeAd;
    StaticNativeAd staticNativeAd;
    /**
     * The slot's listener, set on the ad at load time, that sends clicks and impressions on.
     */
    private final NativeAd.MoPubNativeEventListener eventListener;

    public MoPubNativeAdData(NativeAd nativeAd, Bitmap iconBitmap, Bitmap coverBitmap, NativeAd.MoPubNativeEventListener eventListener) {
        super(iconBitmap, coverBitmap);
        this.nativeAd = nativeAd;
        this.eventListener = eventListener;
        try {
            // If the cast throws, the error is printed and staticNativeAd stays null.
            this.staticNativeAd = (StaticNativeAd)nativeAd.getBaseNativeAd();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        nativeAd.destroy();
    }

    @Override
    public String getAdAction() {
        return staticNativeAd.getCallToAction();
    }

    @Override
    public String getAdBody() {
        return staticNativeAd.getText();
    }

    @Override
    public String getAdCoverUrl() {
        return staticNativeAd.getMainImageUrl();
    }

    @Override
    public String getAdIconUrl() {
        return staticNativeAd.getIconImageUrl();
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.mopub;
    }

    @Override
    public String getAdTitle() {
        return staticNativeAd.getTitle();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int style) {
        // style is not used; the mopub layout is inflated into the container, and then MoPub
        // prepares the ad and renders it there.
        NativeAdViewCotainer adView = new NativeAdViewCotainer(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.mopub_native_ad_layout, adView, true);
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
        adView.setNativeAd(this);
        return adView;
    }

    @Override
    public Object getNativeAd() {
        return nativeAd;
    }

    /**
     * The last view passed to registerViewForInteraction; unregisterView clears MoPub's hold on
     * it, and does nothing if no view was registered.
     */
    private View view;

    @Override
    public void registerViewForInteraction(View adView) {
        this.view = adView;
        // Replaces the listener set at load time with one that hands clicks and impressions on to
        // it, so they still reach AdEventDispatcher.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onClick(View view) {
                eventListener.onClick(view);
            }

            @Override
            public void onImpression(View view) {
                eventListener.onImpression(view);
            }
        });
        // MoPub then prepares the view for tracking and fills it through the renderer.
        nativeAd.prepare(adView);
        nativeAd.renderAdView(adView);
    }

    @Override
    public void registerViewForInteraction(View nativeAdView, List<View> clickableViews) {
        // The clickable views are ignored; the whole view is registered.
        registerViewForInteraction(nativeAdView);
    }

    @Override
    public void unregisterView() {
       if (view != null)
           nativeAd.clear(view);
    }
}
