/*
 * Default view for one native ad. The constructor inflates def_native_ad_layout into this view and
 * keeps its icon, title, content, action and image children; displayNativeAd fills them from a
 * NativeAdProxy. Each image uses the drawable the proxy already holds and loads from its URL
 * through the shared ImageLoader only when there is no drawable. When the URL is also empty, the
 * image is left as it is. The whole view is then registered for clicks together with the action
 * and image views.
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

public class DefaultNativeAdView extends BaseNativeAdView {

    private CircleImageView adIconView = null;
    private TextView adTitleView = null;
    private TextView adContentView = null;
    private TextView adActionView = null;
    private ImageView adImageView = null;

    public DefaultNativeAdView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.def_native_ad_layout, this);
        // The cast needs the layout's icon element to be a CircleImageView.
        adIconView = (CircleImageView) findViewById(R.id.home_fm_ad_icon);
        adTitleView = (TextView) findViewById(R.id.home_fm_ad_title);
        adContentView = (TextView) findViewById(R.id.home_fm_ad_content);
        adActionView = (TextView) findViewById(R.id.home_fm_ad_action);
        adImageView = (ImageView) findViewById(R.id.home_fm_ad_image);
    }

    @Override
    public void displayNativeAd(NativeAdProxy proxy) {
        // Assumes init found every id; a view missing from the layout makes these calls throw
        // NullPointerException.
        adTitleView.setText(proxy.getAdTitle());
        adContentView.setText(proxy.getAdBody());
        adActionView.setText(proxy.getAdAction());
        if (proxy.getAdIconDrawable()!=null) {
            adIconView.setImageDrawable(proxy.getAdIconDrawable());
        } else if (!TextUtils.isEmpty(proxy.getAdIconUrl())){
            // The view is cleared before loading, default_ad_image shows while loading and on
            // failure, and the loaded image is cached in memory.
            ImageLoader.getInstance().displayImage(proxy.getAdIconUrl(), adIconView, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_ad_image).resetViewBeforeLoading(true).showImageOnLoading(R.drawable.default_ad_image).build());
        }
        if (proxy.getAdCoverDrawable()!=null) {
            adImageView.setImageDrawable(proxy.getAdCoverDrawable());
        } else if (!TextUtils.isEmpty(proxy.getAdCoverUrl())){
            ImageLoader.getInstance().displayImage(proxy.getAdCoverUrl(), adImageView, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_ad_image).resetViewBeforeLoading(true).showImageOnLoading(R.drawable.default_ad_image).build());
        }
        // Besides the whole view as the main view, the action text and cover image are the extra
        // views registered for interaction.
        List<View> views = new ArrayList<>();
        views.add(adActionView);
        views.add(adImageView);
        proxy.registerViewForInteraction(this, views);
    }
}
