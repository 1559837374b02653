/*
 * Holds the texts and image urls of one native ad and wires up its click area. registerClickArea
 * always tracks an impression from the request's response. When the source type is not ct, it then
 * hands the view to the ExternalAdLoader. Otherwise it installs its own listener, which tracks the
 * click, opens the response's clickUrl and sends MSG_ID_AD_CLICKED to the request. Because the
 * source type starts as ct, any other source needs setNativeAdSourceType and setExternalAdLoader
 * called before registerClickArea.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A native ad's texts and image urls, whichever source filled them.
 */
public class NativeAdView extends NativeAdContainer {

    private final CtAdRequest request;
    private AdTemplateConfig.SourceType sourceType = AdTemplateConfig.SourceType.ct;
    private ExternalAdLoader externalAdLoader;
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private String buttonStr;
    private String rate;
    private String adChoiceLinkUrl;
    private String adChoiceIconUrl;

    NativeAdView(Context context, CtAdRequest request) {
        super(context);
        this.request = request;
    }

    /**
     * Tracks the impression; a click on the view then tracks the click and opens the ad's page,
     * or, for fb and admob ads, is left to their SDK.
     */
    public void registerClickArea(View view) {
        // Read once and captured by the listener, so a later click uses the response that was
        // present at registration.
        final AdResponse response = request.getResponse();
        TrackManager.track(response, AppConstants.TRACK_IMPRESSION);
        if (sourceType != AdTemplateConfig.SourceType.ct) {
            externalAdLoader.bindClickView(view);
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackManager.trackWithParams(request, response, AppConstants.TRACK_CLICK);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.clickUrl));
                // The new-task flag lets the start succeed from a context that is not an Activity.
                getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // Sent after the page is opened, once for each click.
                request.sendMessage(MessageId.MSG_ID_AD_CLICKED);
            }
        });
    }

    public void unregisterClickArea(View view) {
        // Clears only a listener that the ct branch set; the impression already tracked is not
        // undone.
        view.setOnClickListener(null);
    }

    public void setNativeAdSourceType(AdTemplateConfig.SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setExternalAdLoader(ExternalAdLoader externalAdLoader) {
        this.externalAdLoader = externalAdLoader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setChoicesLinkUrl(String url) {
        this.adChoiceLinkUrl = url;
    }

    /**
     * Writes the same field as setChoicesLinkUrl.
     */
    public void setAdChoiceLinkUrl(String url) {
        this.adChoiceLinkUrl = url;
    }

    public void setAdChoiceIconUrl(String url) {
        this.adChoiceIconUrl = url;
    }
}
