/*
 * Wraps a Facebook NativeAd as a BitmapNativeAdProxy and ties it to one tracking record.
 * Registering a view counts as a show against that record, and destroyAd counts as a close.
 * getDefaultView inflates a fixed layout, fills it from the SDK ad, registers the icon, title and
 * action as click targets and wraps it in a NativeAdViewCotainer bound to this proxy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.brinedor.adlib.R;
import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.ui.views.BaseNativeAdView;
import com.brinedor.adlib.ui.views.NativeAdViewCotainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for Facebook Native Ad
 */
public class FacebookNativeAd extends BitmapNativeAdProxy {

    private NativeAd fbNativeAd;

    /**
     * Records the load in the tracking store at construction; location and adId are passed straight
     * through. No cover bitmap is kept, so the cover comes only from the SDK media view. Clicks are
     * handed on to slotListener, the listener this wrapper replaces on the SDK ad.
     */
    public FacebookNativeAd(NativeAd fbNativeAd, Bitmap iconBitmap, String location, String adId, final AdListener slotListener) {
        super(iconBitmap, null);
        this.fbNativeAd = fbNativeAd;
        // Runs after the field initialiser below has set trackingId to 0, because Java applies
        // field initialisers before the constructor body, so the recorded id is what stays.
        this.trackingId = AdDataUtil.recordAdLoad("facebook", "native_ad",
                location,
                adId, AdDataUtil.extractNativeAdInfo(this.fbNativeAd), fbNativeAd.getAdCallToAction());

        // track click
        this.fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Only clicks are forwarded, to the tracking store and the slot; the other SDK
                // callbacks are ignored.
                AdDataUtil.onAdClicked(trackingId);
                // slotListener is dereferenced on every click, so it must be non-null.
                slotListener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Although declared after the constructor, this initialiser runs before the constructor body.
     */
    private long trackingId = 0;


    /**
     * Builds the default layout. The media view shows the cover from the SDK ad itself. Because of
     * the registration at the end, each call counts one show for trackingId.
     */
    private View inflateAdLayout(Context context) {
        LinearLayout adLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.fb_native_ad_layout, null, false);

        ImageView nativeAdIcon = (ImageView) adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(fbNativeAd.getAdTitle());
        nativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        nativeAdBody.setText(fbNativeAd.getAdBody());

        nativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());

        if (getAdIconDrawable() != null) {
            nativeAdIcon.setImageDrawable(getAdIconDrawable());
        } else {
            //图标加载
            NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), nativeAdIcon);
        }

        // Create native UI using the ad metadata.
        nativeAdMedia.setNativeAd(fbNativeAd);

        LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, fbNativeAd, true);
        // The container comes from a freshly inflated layout, so it does not need clearing here,
        // unlike the banner view.
        adChoicesContainer.addView(adChoicesView);



        // Register the icon, title and call to action as clickable views
        List<View> list = new ArrayList<View>();
        list.add(nativeAdIcon);
        list.add(nativeAdTitle);
        list.add(nativeAdCallToAction);

        // Calls this class's override, which records the show before forwarding to the SDK.
        registerViewForInteraction(adLayout, list);

        return adLayout;
    }

    public NativeAd getFbNativeAd() {
        return fbNativeAd;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // The close is recorded before the SDK ad is destroyed.
        AdDataUtil.onAdClosed(trackingId);
        fbNativeAd.destroy();
    }

    @Override
    public String getAdAction() {
        return fbNativeAd.getAdCallToAction();
    }

    @Override
    public String getAdBody() {
        return fbNativeAd.getAdBody();
    }

    @Override
    public String getAdCoverUrl() {
        // The cover URL comes from the SDK's image object, since this wrapper holds no cover
        // bitmap.
        return fbNativeAd.getAdCoverImage().getUrl();
    }

    @Override
    public String getAdIconUrl() {
        return fbNativeAd.getAdIcon().getUrl();
    }

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.fb;
    }

    @Override
    public String getAdTitle() {
        return fbNativeAd.getAdTitle();
    }

    @Override
    public BaseNativeAdView getDefaultView(Context context, int viewLayoutId) {
        NativeAdViewCotainer adView = new NativeAdViewCotainer(context);
        View adLayout = inflateAdLayout(context);
        adView.addView(adLayout);
        adView.setNativeAd(this);
        return adView;
    }

    @Override
    public Object getNativeAd() {
        return getFbNativeAd();
    }

    @Override
    public void registerViewForInteraction(View adView) {
        // Each registration counts as one show. The two overloads differ only in which views
        // become clickable.
        AdDataUtil.onAdShown(trackingId);
        fbNativeAd.registerViewForInteraction(adView);
    }

    @Override
    public void registerViewForInteraction(View adView, List<View> clickable) {
        AdDataUtil.onAdShown(trackingId);
        fbNativeAd.registerViewForInteraction(adView, clickable);
    }

    @Override
    public void unregisterView() {
        fbNativeAd.unregisterView();
    }

}
