package com.brinedor.adlib.ui;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.adlib.R;
import com.brinedor.adlib.nativead.NativeAdProxy;
import com.brinedor.adlib.utils.CommUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>The User Activity For Ad Interstitials Display</p>
 */

public abstract class InterstitialAdActivity extends BaseInterstitialActivity {

    /**
     * Get The Ad Title View
     * @return The current view or null if not contains the ad title view
     */
    protected abstract TextView adTitleView();

    /**
     * Get the ad content view
     * @return The current view or null if not contains the ad  content view
     */
    protected abstract TextView adContentView();

    /**
     * Get the ad action view,
     * @return The current view or null if not contains the ad action  view
     */
    protected abstract TextView adActionView();

    /**
     * Get the ad icon view
     * @return The current view or null if not contains the ad icon view
     */
    protected abstract ImageView adIconView();

    /**
     * Get the ad image view
     * @return The current view or null if not contains the ad image view
     */
    protected abstract ImageView adImageView();

    /**
     * Get the ad close view
     * @return The current view or null if not contains the ad close view
     */
    protected abstract View adCloseView();

    /**
     * Get the ad click view group
     * @return The current views or null if not contains the ad click view group
     */
    protected abstract List<View> adClickViews();

    /**
     * Get the ad click view
     * @return The current view or null if not contains the ad click view
     */
    protected abstract View adClickView();


    /**
     * Any view getter may return null, and that element is then skipped. The same getters are
     * called again after each orientation change.
     */
    @Override
    protected void displayAdView(NativeAdProxy proxy, int orientation) {
        View adClick = adClickView();
        List<View> adClicks = adClickViews();
        ImageView adImage = adImageView();
        ImageView adIcon = adIconView();
        TextView tvTitle=adTitleView(), tvDesc = adContentView(), tvAction = adActionView();
        View adClose = adCloseView();
        if ( tvTitle != null) {
            tvTitle.setText(proxy.getAdTitle());
        }
        if ( tvDesc != null) {
            tvDesc.setText(proxy.getAdBody());
        }
        if ( tvAction != null) {
            tvAction.setText(proxy.getAdAction());
        }
        if (adIcon!=null) {
            // A ready drawable is preferred over a URL. With neither, the view keeps whatever the
            // layout gave it.
            if (proxy.getAdIconDrawable()!=null) {
                adIcon.setImageDrawable(proxy.getAdIconDrawable());
            } else if (proxy.getAdIconUrl()!=null){
                // default_image is shown while loading and on failure. Loaded bitmaps are cached
                // in memory.
                ImageLoader.getInstance().displayImage(proxy.getAdIconUrl(), adIcon, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_image).resetViewBeforeLoading(false).showImageOnLoading(R.drawable.default_image).build());
            }
        }

        if (adImage!=null) {
            if (proxy.getAdCoverDrawable()!=null) {
                adImage.setImageDrawable(proxy.getAdCoverDrawable());
            } else if (proxy.getAdCoverUrl()!=null){
                ImageLoader.getInstance().displayImage(proxy.getAdCoverUrl(), adImage, new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnFail(R.drawable.default_image).resetViewBeforeLoading(false).showImageOnLoading(R.drawable.default_image).build());
            }
        }
        // Click registration order: a non-empty click list (with adClick as root, which may be
        // null), then adClick alone, then the action text. With none of them, nothing is
        // clickable.
        if (adClicks!=null&&!adClicks.isEmpty()) {
            proxy.registerViewForInteraction(adClick, adClicks);
        }else if (adClick!=null) {
            proxy.registerViewForInteraction(adClick);
        }else if (tvAction!=null) {
            proxy.registerViewForInteraction(tvAction);
        }
        if (adClose!=null) {
            // Close only finishes the activity. Cleanup and the dismissal callback happen in
            // onDestroy.
            adClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The breathing animation runs only in portrait and only when a subclass enables it.
        if (isActionAnimEnable()&&orientation == Configuration.ORIENTATION_PORTRAIT) {
            CommUtil.startBreathAnimation(tvAction);
        }
    }

    /**
     * Subclasses return true to animate the action view.
     */
    protected boolean isActionAnimEnable() {
        return false;
    }

}
