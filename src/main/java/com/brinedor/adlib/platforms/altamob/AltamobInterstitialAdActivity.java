/*
 * Supplies InterstitialAdActivity with the Altamob layout and views, each looked up by a fixed id
 * in activity_altamob_interstitial_ad. It also gives the image and action views as extra click
 * targets and turns on the action animation, which the AdMob variant does not.
 */
package com.brinedor.adlib.platforms.altamob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.ui.InterstitialAdActivity;

import java.util.ArrayList;
import java.util.List;

public class AltamobInterstitialAdActivity extends InterstitialAdActivity {
    @Override
    protected TextView adActionView() {
        return (TextView) findViewById(R.id.ad_action);
    }

    @Override
    protected View adClickView() {
        return findViewById(R.id.ad_view);
    }

    /**
     * A new list is built on each call, holding the image view and then the action view, both
     * looked up by id at that moment.
     */
    @Override
    protected List<View> adClickViews() {
        List<View> views = new ArrayList<>();
        views.add(adImageView());
        views.add(adActionView());
        return views;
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
        return R.layout.activity_altamob_interstitial_ad;
    }

    /**
     * Overrides the base hook to turn on the action animation for this layout.
     */
    @Override
    protected boolean isActionAnimEnable() {
        return true;
    }
}
