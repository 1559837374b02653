/*
 * Points the base interstitial activity at the views of the Baidu (Du) interstitial layout, one
 * resource id per hook.
 */
package com.brinedor.adlib.platforms.baidu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.ui.InterstitialAdActivity;

import java.util.ArrayList;
import java.util.List;

public class DuInterstitialAdActivity extends InterstitialAdActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_du_interstitial_ad;
    }


    /**
     * The whole ad container, as opposed to the narrower list from adClickViews.
     */
    @Override
    protected View adClickView() {
        return this.findViewById(R.id.ad_view);
    }

    @Override
    protected TextView adActionView() {
        return (TextView) this.findViewById(R.id.ad_action);
    }

    @Override
    protected TextView adTitleView() {
        return (TextView) this.findViewById(R.id.ad_title);
    }

    @Override
    protected TextView adContentView() {
        return (TextView) this.findViewById(R.id.ad_content);
    }

    @Override
    protected ImageView adIconView() {
        return (ImageView) this.findViewById(R.id.ad_icon);
    }

    @Override
    protected ImageView adImageView() {
        return (ImageView) this.findViewById(R.id.ad_image);
    }

    @Override
    protected View adCloseView() {
        return this.findViewById(R.id.btn_close);
    }

    /**
     * Only the image and action views are listed as click targets; the title, content and icon are
     * left out.
     */
    @Override
    protected List<View> adClickViews() {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adImageView());
        clickViews.add(adActionView());
        return clickViews;
    }
}
