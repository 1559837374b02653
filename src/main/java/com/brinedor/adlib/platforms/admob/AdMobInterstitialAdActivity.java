/*
 * Supplies InterstitialAdActivity with the AdMob layout and the views it needs. Each hook looks up
 * a fixed id in activity_dadmob_interstitial_ad, so the layout must contain ad_action, ad_view,
 * btn_close, ad_content, ad_icon, ad_image and ad_title.
 */
package com.brinedor.adlib.platforms.admob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.ui.InterstitialAdActivity;

import java.util.List;

public class AdMobInterstitialAdActivity extends InterstitialAdActivity {
    @Override
    protected TextView adActionView() {
        return (TextView) findViewById(R.id.ad_action);
    }

    @Override
    protected View adClickView() {
        return findViewById(R.id.ad_view);
    }

    /**
     * Returns null instead of a list, whereas the Altamob variant lists its image and action
     * views.
     */
    @Override
    protected List<View> adClickViews() {
        return null;
    }

    @Override
    protected View adCloseView() {
        return findViewById(R.id.btn_close);
    }

    @Override
    protected TextView adContentView() {
        return (TextView) findViewById(R.id.ad_content);
    }

    @Override
    protected ImageView adIconView() {
        return (ImageView) findViewById(R.id.ad_icon);
    }

    @Override
    protected ImageView adImageView() {
        return (ImageView) findViewById(R.id.ad_image);
    }

    @Override
    protected TextView adTitleView() {
        return (TextView) findViewById(R.id.ad_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dadmob_interstitial_ad;
    }
}
