// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.formats.NativeAd.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * Texts and image uris are made from the ad unit id; images are plain colour drawables. A click
 * on a view bound to the ad reports onAdOpened and onAdLeftApplication to the loader's listener.
 */
public abstract class NativeAd {

    public static class Image {
        private final Uri uri;
        private final Drawable drawable;

        Image(String uri, int color) {
            this.uri = Uri.parse(uri);
            this.drawable = new ColorDrawable(color);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }
    }

    final String adUnitId;
    private AdListener adListener;

    NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public CharSequence getHeadline() {
        return "Headline " + adUnitId;
    }

    public CharSequence getBody() {
        return "Body " + adUnitId;
    }

    public CharSequence getCallToAction() {
        return "Action " + adUnitId;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image("stub://" + adUnitId + "/image", 0xFF3F7FBF));
    }

    public void destroy() {
        adListener = null;
    }

    void reportClick() {
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }
}
