/*
 * Fills a banner layout from a native ad proxy and registers part of it for clicks. The
 * constructor inflates the layout and finds its four views once; displayNativeAd then fills them
 * each time an ad is set. The icon comes from the proxy's drawable when it has one, otherwise from
 * its URL through Universal Image Loader.
 */
package com.brinedor.adlib.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner shown for a native banner slot that has no view of its own: icon, title, body and
 * action of the ad.
 */
public class DefaultBannerView extends BaseNativeBannerView {

    private ImageView adIconView;
    private TextView adTitleView;
    private TextView adContentView;
    private TextView adActionView;

    public DefaultBannerView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout as children, so the findViewById calls
        // below can find its views.
        LayoutInflater.from(context).inflate(R.layout.def_banner_ad_layout, this);
        adIconView = (ImageView) findViewById(R.id.banner_ad_icon);
        adTitleView = (TextView) findViewById(R.id.banner_ad_title);
        adContentView = (TextView) findViewById(R.id.banner_ad_content);
        adActionView = (TextView) findViewById(R.id.banner_ad_action);
    }

    @Override
    public void displayNativeAd(NativeAdProxy proxy) {
        adTitleView.setText(proxy.getAdTitle());
        adContentView.setText(proxy.getAdBody());
        adActionView.setText(proxy.getAdAction());
        // A drawable wins over a URL; when neither is present, the icon view is left as it was.
        if (proxy.getAdIconDrawable() != null) {
            adIconView.setImageDrawable(proxy.getAdIconDrawable());
        } else if (!TextUtils.isEmpty(proxy.getAdIconUrl())) {
            // The image is cached in memory and the view is reset before loading, so a reused
            // banner doesn't show the old icon; the default image stands in while loading and on
            // failure.
            ImageLoader.getInstance().displayImage(proxy.getAdIconUrl(), adIconView, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_ad_image).resetViewBeforeLoading(true).showImageOnLoading(R.drawable.default_ad_image).build());
        }
        // Icon, title and action are registered for interaction; the body text is not in the list.
        List<View> views = new ArrayList<>();
        views.add(adIconView);
        views.add(adTitleView);
        views.add(adActionView);
        proxy.registerViewForInteraction(this, views);
    }
}
