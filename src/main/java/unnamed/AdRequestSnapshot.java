/*
 * Captures an AdRequestInfo at construction: slot, type, ratio, options, tags and render type,
 * plus the global test-mode flag. The advertising id is looked up in the field initializer, which
 * runs before the constructor body. The tags list is the same list object as in the source, not a
 * copy.
 */
package unnamed;

import java.util.List;

public final class AdRequestSnapshot {
    String gaid = AdvertisingIdHelper.getAdvertisingId(AppContext.getContext());

    boolean testMode = false;

    String slotId;

    AdType adType;

    AdRatio imageType;

    AppType adOptions;

    List<String> tags;

    String renderType;

    public AdRequestSnapshot(AdRequestInfo requestInfo) {
        slotId = requestInfo.slotId;
        testMode = AdFlags.testMode;
        adType = requestInfo.adType;
        imageType = requestInfo.imageType;
        adOptions = requestInfo.adOptions;
        tags = requestInfo.tags;
        renderType = requestInfo.renderType.toString();
    }
}
