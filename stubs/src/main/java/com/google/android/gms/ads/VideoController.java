// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.VideoController.
package com.google.android.gms.ads;

/**
 * The stand-in ads carry no video: no callback is ever made.
 */
public class VideoController {

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
