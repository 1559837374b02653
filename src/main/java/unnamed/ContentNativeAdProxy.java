/*
 * Adapts an AdMob NativeContentAd to the NativeAdProxy interface. getDefaultView() inflates the
 * content ad layout, bindAdView() registers and fills the headline, image, body, call to action,
 * logo and advertiser views, then hands the ad to the NativeContentAdView, and the result is
 * wrapped in a NativeAdViewCotainer that also holds this proxy. The getters read the same assets,
 * with the logo standing in as the icon and the first image as the cover. The register and
 * unregister methods are empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.NativeAdViewCotainer;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class ContentNativeAdProxy implements NativeAdProxy {
    private NativeContentAd contentAd;

    public ContentNativeAdProxy(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    private View inflateView(Context adContext, int defaultLayoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(adContext);
        // The layout's root must be a NativeContentAdView or the cast throws ClassCastException.
        NativeContentAdView adView = (NativeContentAdView) layoutInflater.inflate(defaultLayoutId, null);

        bindAdView(contentAd, adView);
        return adView;
    }

    private void bindAdView(NativeContentAd contentAd, NativeContentAdView adView) {

        // Each id must exist in the inflated layout, because the casts below use these views
        // directly.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());

        // Only the first image is shown; with no images the image view keeps what the layout gave
        // it.
        List<NativeAd.Image> images = contentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't using a logo and thats ok.
        NativeAd.Image logoImage = contentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE keeps the logo's space in the layout.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned and filled.
        adView.setNativeAd(contentAd);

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
        contentAd.destroy();
    }

    @Override
    public String getAdAction() {
        return contentAd.getCallToAction().toString();
    }

    @Override
    public String getAdBody() {
        return contentAd.getBody().toString();
    }

    @Override
    public String getAdCoverUrl() {
        // No image URLs are exposed; callers get images from the drawable getters.
        return null;
    }

    @Override
    public Drawable getAdCoverDrawable() {
        List<NativeAd.Image> images = contentAd.getImages();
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
        // The logo serves as the icon; an ad without one yields null.
        NativeAd.Image logo = contentAd.getLogo();
        Drawable icon = null;
        if (logo != null) {
            icon = logo.getDrawable();
        }
        return icon;
    }

    @Override
    public AdPlatform getAdPlatform() {
        // Reported as AdMob, the same as AppInstallNativeAdProxy.
        return AdPlatform.admob;
    }

    @Override
    public String getAdTitle() {
        return contentAd.getHeadline().toString();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int defaultLayoutId) {
        NativeAdViewCotainer customView = new NativeAdViewCotainer(context);
        // Always inflates R.layout.admob_ad_content and places it inside the container.
        customView.addView(inflateView(context, R.layout.admob_ad_content));
        customView.setNativeAd(this);
        return customView;
    }

    @Override
    public Object getNativeAd() {
        return contentAd;
    }
}
