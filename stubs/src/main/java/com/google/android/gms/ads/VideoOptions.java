// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.VideoOptions.
package com.google.android.gms.ads;

/**
 * The stand-in ads carry no video, so the options change nothing.
 */
public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
