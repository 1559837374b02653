/*
 * Adapts an AdMob NativeAppInstallAd to the NativeAdProxy interface. getDefaultView() inflates the
 * app install layout, bindAdView() registers each asset view with the NativeAppInstallAdView and
 * fills it, and the result is wrapped in a NativeAdViewCotainer that also holds this proxy. The
 * text getters read the ad's headline, body and call to action, while the drawable getters return
 * the icon and the first image in place of URLs. The register and unregister methods are empty;
 * the ad is tied to its view through setNativeAd at the end of binding.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.NativeAdViewCotainer;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

public class AppInstallNativeAdProxy implements NativeAdProxy {
    private NativeAppInstallAd appInstallAd;

    public AppInstallNativeAdProxy(NativeAppInstallAd appInstallAd) {
        this.appInstallAd = appInstallAd;
    }

    private View inflateView(Context adContext, int defaultLayoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(adContext);
        // The layout's root must be a NativeAppInstallAdView or the cast throws
        // ClassCastException; with a null parent, the root's layout params from XML are not
        // applied.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) layoutInflater.inflate(defaultLayoutId, null);

        bindAdView(appInstallAd, adView);
        return adView;
    }

    private void bindAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

        // Video callbacks are attached before binding; the one override defers to the default
        // onVideoEnd.
        VideoController videoController = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each id must exist in the inflated layout, because the casts and visibility calls below
        // use these views directly.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        // The media view must be a MediaView, as the cast requires.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        NativeAd.Image icon = nativeAppInstallAd.getIcon();

        // A missing icon is hidden with INVISIBLE, so it keeps its space; price, store and rating
        // below follow the same rule.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (videoController.hasVideoContent()) {
        }

        // Price and store are optional; each view is shown only when its text is present.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // getStarRating() returns a Double, so it is null-checked before floatValue() is called.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    public NativeAppInstallAd getAppInstallAd() {
        return appInstallAd;
    }

    @Override
    public void registerViewForInteraction(View container) {

    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews) {

    }

    @Override
    public void unregisterView() {

    }

    @Override
    public void destroyAd() {
        appInstallAd.destroy();
    }

    @Override
    public String getAdAction() {
        // Converts the CharSequence from the SDK to a String, as do getAdBody and getAdTitle.
        return appInstallAd.getCallToAction().toString();
    }

    @Override
    public String getAdBody() {
        return appInstallAd.getBody().toString();
    }

    @Override
    public String getAdCoverUrl() {
        // No image URLs are exposed; callers get images from getAdCoverDrawable and
        // getAdIconDrawable.
        return null;
    }

    @Override
    public Drawable getAdCoverDrawable() {
        List<NativeAd.Image> images = appInstallAd.getImages();
        Drawable cover = null;
        // A null or empty image list gives null; otherwise the first image's drawable is used.
        if (images != null && !images.isEmpty()) {
            cover = images.get(0).getDrawable();
        }
        return cover;
    }

    @Override
    public String getAdIconUrl() {

        return null;
    }

    @Override
    public Drawable getAdIconDrawable() {
        NativeAd.Image icon = appInstallAd.getIcon();
        Drawable iconDrawable = null;
        // An ad without an icon yields null.
        if (icon != null) {
            iconDrawable = icon.getDrawable();
        }
        return iconDrawable;
    }

    @Override
    public AdPlatform getAdPlatform() {
        // Reported as AdMob, the same as ContentNativeAdProxy.
        return AdPlatform.admob;
    }

    @Override
    public String getAdTitle() {
        return appInstallAd.getHeadline().toString();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int defaultLayoutId) {
        NativeAdViewCotainer customView = new NativeAdViewCotainer(context);
        // Always inflates R.layout.admob_ad_app_install and places it inside the container.
        customView.addView(inflateView(context, R.layout.admob_ad_app_install));
        customView.setNativeAd(this);
        return customView;
    }

    @Override
    public Object getNativeAd() {
        // Returns the underlying SDK ad object.
        return getAppInstallAd();
    }
}
