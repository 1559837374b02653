/*
 * Holds the caller's settings for one ad request: slot, ad type, image ratio, options, tags,
 * render type and flags such as preload, rewarded and close button. Other classes in the package
 * read the fields directly, and toString prints a subset of them for logging.
 */
package unnamed;

import java.util.List;

public final class AdRequestInfo {

    public String slotId;
    public AdType adType;
    public AdRatio imageType;
    public AppType adOptions;
    public List<String> tags;
    int requestId;
    boolean isShowCloseButton = false;
    boolean isRewarded;
    boolean isPreload = false;
    private boolean isTest;
    /**
     * Defaults to one attempt unless the caller raises it.
     */
    public int retryCount = 1;
    public CreativeType renderType = CreativeType.html;
    public boolean isAppwall = false;
    AdTemplateConfig.SourceType adSource;
    AdLifecycleListener callback;
    /**
     * Static, so every request shares this one default listener instance.
     */
    static AdLifecycleListener factory = new AdListenerAdapter();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" requestId = ").append(requestId);
        sb.append(" slotId = ").append(slotId);
        sb.append(" isTest = ").append(isTest);
        sb.append(" adType = ").append(adType);
        sb.append(" isShowCloseButton = ").append(isShowCloseButton);
        sb.append(" imageType = ").append(imageType);
        sb.append(" isAppwall = ").append(isAppwall);
        return sb.toString();
    }

}
