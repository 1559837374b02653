/*
 * Shows a Facebook native ad as a full-screen interstitial. displayAdView accepts only a
 * FacebookNativeAd proxy and fills the layout's title, body, call-to-action, icon and media views
 * from the wrapped NativeAd. It then adds an AdChoices view and registers the container with a
 * fixed set of clickable children. The close button, when the layout has one, finishes the
 * activity.
 */
package com.brinedor.adlib.platforms.facebook;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.ui.BaseInterstitialActivity;
import com.brinedor.adlib.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.FacebookNativeAd;

public class FbInterstitialAdActivity extends BaseInterstitialActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fb_interstitial_ad;
    }

    @Override
    protected void displayAdView(final NativeAdProxy ad, int orientation)
    {
        // Any other proxy type cannot be rendered by this layout, so the screen closes at once.
        if (!(ad instanceof FacebookNativeAd)) {
            this.finish();
            return;
        }
        final NativeAd facebookAd = (NativeAd) ad.getNativeAd();
        // Clears any earlier view registration before the ad is bound to this layout's views
        // below.
        facebookAd.unregisterView();
        View contentView = findViewById(R.id.ad_view);
        ImageView adIconView = (ImageView) findViewById(R.id.ad_icon);
        TextView adTitleView = (TextView) findViewById(R.id.ad_title);
        MediaView adMediaView = (MediaView) findViewById(R.id.ad_image);
        TextView adContentView = (TextView) findViewById(R.id.ad_content);
        TextView adActionView = (TextView) findViewById(R.id.ad_action);
        adTitleView.setText(facebookAd.getAdTitle());
        adContentView.setText(facebookAd.getAdBody());
        adActionView.setText(facebookAd.getAdCallToAction());
        // The icon is fetched and set asynchronously by the SDK, while the media view takes the
        // whole ad.
        NativeAd.downloadAndDisplayImage(facebookAd.getAdIcon(), adIconView);
        adMediaView.setNativeAd(facebookAd);
        LinearLayout adOptionsView = (LinearLayout) findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, facebookAd, true);
        adOptionsView.addView(adChoicesView);
        // Only the icon, title and action views are clickable children; the media view and body
        // text are not listed.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adIconView);
        clickableViews.add(adTitleView);
        clickableViews.add(adActionView);
        // The container is registered together with the clickable children listed above.
        facebookAd.registerViewForInteraction(contentView, clickableViews);
        // Portrait adds the breathing animation to the action view; other orientations show it static.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            CommUtil.startBreathAnimation(adActionView);
        }

        View closeBtn = findViewById(R.id.btn_close);
        // Some layouts may have no close button, so the listener is attached only when the view
        // exists.
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FbInterstitialAdActivity.this.finish();
                }
            });
        }
    }
}
