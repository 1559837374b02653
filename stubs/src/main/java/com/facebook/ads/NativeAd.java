// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.NativeAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A load answers on the main looper: texts and urls made from the placement id, or an error when
 * the id is empty. Registered views report clicks to the listener.
 */
public class NativeAd implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private final String placementId;
    private AdListener adListener;
    private View.OnTouchListener touchListener;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    /**
     * The flag is ignored here, unlike the Audience Network SDK, which uses it to choose which
     * media to cache before reporting the load.
     */
    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError.reportLoad(NativeAd.this, placementId, adListener);
            }
        });
    }

    public String getAdTitle() {
        return "Title " + placementId;
    }

    public String getAdSubtitle() {
        return "Subtitle " + placementId;
    }

    public String getAdBody() {
        return "Body " + placementId;
    }

    public String getAdSocialContext() {
        return "Social " + placementId;
    }

    public String getAdCallToAction() {
        return "Action " + placementId;
    }

    public Image getAdIcon() {
        return new Image("stub://" + placementId + "/icon");
    }

    public Image getAdCoverImage() {
        return new Image("stub://" + placementId + "/cover");
    }

    public Image getAdChoicesIcon() {
        return new Image("stub://" + placementId + "/adchoices_icon");
    }

    public String getAdChoicesLinkUrl() {
        return "stub://" + placementId + "/adchoices";
    }

    /**
     * This always gives 4.5 here, while the Audience Network SDK gives the advertiser's rating, or
     * null when the ad has none.
     */
    public Rating getAdStarRating() {
        return new Rating(4.5);
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    /**
     * Clicks only reach onAdClicked here, while the Audience Network SDK also logs the impression
     * and opens the ad's destination when a registered view is tapped.
     */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
            view.setOnTouchListener(touchListener);
            registeredViews.add(view);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        adListener = null;
    }

    /**
     * Fetches nothing: the view keeps what it shows.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
