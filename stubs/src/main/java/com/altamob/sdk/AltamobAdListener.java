// Stand-in for the Altamob SDK class com.altamob.sdk.AltamobAdListener.
package com.altamob.sdk;

import java.util.List;

public interface AltamobAdListener {
    void onLoaded(List<AD> ads, String placementId);

    void onError(AltamobError error, String placementId);

    void onShowed(AD ad, String placementId);

    void onClick(AD ad, String placementId);
}
