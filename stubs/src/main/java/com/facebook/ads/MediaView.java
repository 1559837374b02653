// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.MediaView.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches no media: the view stays empty.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
