package com.brinedor.adlib.common;

import com.brinedor.adlib.platforms.AdPlatform;

/**
 * Hears the ads of every platform get ready, show, close and be clicked.
 */
public interface AdShowListener {
    void onAdReady(AdPlatform platform, AdKind adKind, String location);

    void onAdShow(AdPlatform platform, AdKind adKind, String location);

    void onAdDismissed(AdPlatform platform, AdKind adKind, String location);

    /**
     * @param sum the running count of clicks on all ads
     */
    void onAdClicked(AdPlatform platform, AdKind adKind, String location, int sum);
}
