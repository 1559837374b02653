/*
 * A native banner that takes its ad from a FacebookNativeAdSlot. NativeBannerAd obtains its view
 * from createCustomBannerView. The view here inflates a fixed layout, and each displayNativeAd
 * call fills the title, body, action and icon, replaces the AdChoices badge and registers the
 * whole view, with the icon, title and action as click targets.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.platforms.PlatformManager;
import com.brinedor.adlib.ui.views.BaseNativeBannerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Banner whose content comes from a FacebookNativeAdSlot source created with the same log prefix,
 * drawn by a custom view.
 */
public class FacebookBannerNativeAd extends NativeBannerAd {

    public FacebookBannerNativeAd(PlatformManager platformManager, JSONObject jsonObject) {
        super(platformManager, jsonObject, new FacebookNativeAdSlot(platformManager, jsonObject, "facebook_banner_native_"), "facebook_banner_native_");
    }

    @Override
    protected BaseNativeBannerView createCustomBannerView() {
        // A new view is created on every call, using the banner's context.
        return new BannerAdView(getContext());
    }

    class BannerAdView extends BaseNativeBannerView {
        public BannerAdView(@NonNull Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.fb_banner_ad_layout, this);
        }

        @Override
        public void displayNativeAd(NativeAdProxy nativeAdProxy) {
            // The cast requires a proxy whose getNativeAd returns a Facebook NativeAd.
            NativeAd nativeAd = (NativeAd)nativeAdProxy.getNativeAd();

            ImageView icon = (ImageView) findViewById(R.id.banner_ad_icon);
            TextView title = (TextView) findViewById(R.id.banner_ad_title);
            TextView content = (TextView) findViewById(R.id.banner_ad_content);
            TextView action = (TextView) findViewById(R.id.banner_ad_action);

            title.setText(nativeAdProxy.getAdTitle());
            content.setText(nativeAdProxy.getAdBody());
            action.setText(nativeAdProxy.getAdAction());

            // A pre-loaded icon drawable is used if present; otherwise the SDK downloads the icon
            // straight into the ImageView.
            if (nativeAdProxy.getAdIconDrawable() != null) {
                icon.setImageDrawable(nativeAdProxy.getAdIconDrawable());
            } else {
                // 图标加载
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
            }

            LinearLayout adChoicesContainer = (LinearLayout)findViewById(R.id.ad_choices_container);
            // Cleared first, so repeated display calls leave only one AdChoices view.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(new AdChoicesView(getContext(), nativeAd, true));


            List<View> clickable = new ArrayList<>();
            clickable.add(icon);
            clickable.add(title);
            clickable.add(action);

            // Registration goes through the proxy, so a wrapper such as FacebookNativeAd can count
            // the show before handing the views to the SDK.
            nativeAdProxy.registerViewForInteraction(this, clickable);
        }
    }
}
