package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request: its AdRequestInfo, the view its ad is delivered in, and the handler that
 * reports to its listener.
 */
public final class CtAdRequest {

    private static final AtomicInteger lastRequestId = new AtomicInteger();

    final AdRequestInfo info;
    private final int requestId = lastRequestId.incrementAndGet();
    private final AdRequestHandler handler = new AdRequestHandler(this);
    private final NativeAdView adContainer;
    private AdResponse response;
    private String html;
    private List<CtAdRequest> siblings;
    private final List<ErrorCode> errors = new ArrayList<ErrorCode>();
    /**
     * Set for a request loaded against a time limit; its callback then reports the result, as the
     * ad arrived in time (finish(false)) or not.
     */
    TimeoutTask timeoutHandler;

    /**
     * Clicks that an SDK reports itself go through the handler like ct clicks.
     */
    private final AdListenerAdapter clickRelay = new AdListenerAdapter() {
        @Override
        public void onAdClicked(NativeAdContainer nativeAdContainer) {
            sendMessage(MessageId.MSG_ID_AD_CLICKED);
        }
    };

    CtAdRequest(AdRequestInfo info, Context context) {
        this.info = info;
        info.requestId = requestId;
        adContainer = new NativeAdView(context, this);
    }

    /**
     * Loads from the source that DebugSwitch forces (AdManager.forcedSource), else from the
     * slot's template config.
     */
    void load() {
        AdTemplateConfig config = getTemplateConfig();
        info.adSource = AdManager.forcedSource != null ? AdTemplateConfig.SourceType.valueOf(AdManager.forcedSource) : config.source;
        AdLog.d("CtAdRequest::load" + info + " source = " + info.adSource);
        if (info.adSource == AdTemplateConfig.SourceType.fb) {
            if (!FbErrorThrottle.canRetry()) {
                sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "FB SDK ERROR:::ERR=" + FbErrorThrottle.getLastErrorCode() + " waiting");
                return;
            }
            FbNativeAdListener listener = new FbNativeAdListener();
            listener.request = this;
            listener.adConfig = config;
            listener.nativeAd = new NativeAd(AppContext.getContext(), getFbId());
            listener.nativeAd.setAdListener(listener);
            listener.nativeAd.loadAd();
        } else if (info.adSource != AdTemplateConfig.SourceType.ct) {
            ExternalLogger.loadAd(this, info.adSource);
        } else {
            AdRequestSnapshot snapshot = new AdRequestSnapshot(info);
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("slot_id", snapshot.slotId);
            params.put("gaid", snapshot.gaid);
            params.put("test", String.valueOf(snapshot.testMode));
            params.put("ad_type", String.valueOf(snapshot.adType));
            params.put("image_type", String.valueOf(snapshot.imageType));
            params.put("ad_options", snapshot.adOptions == null ? null : snapshot.adOptions.toString());
            params.put("tags", snapshot.tags == null ? null : TextUtils.join(",", snapshot.tags));
            params.put("render_type", snapshot.renderType);
            StringBuilder body = new StringBuilder();
            AdUtils.appendParams(body, params, false);
            AdServerClient.send(AppContext.getContext(), CtApiUrls.nativeUrl, true, new AdServerResponseListener(this),
                    HttpMethod.POST, body.substring(1));
        }
    }

    /**
     * Fills the view from a ct answer.
     */
    public void onResponse(AdResponse response) {
        this.response = response;
        adContainer.setNativeAdSourceType(AdTemplateConfig.SourceType.ct);
        adContainer.setTitle(response.title);
        adContainer.setDesc(response.desc);
        adContainer.setIconUrl(response.iconUrl);
        adContainer.setImageUrl(response.imageUrl);
        adContainer.setButtonStr(response.buttonText);
    }

    public int getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return info.slotId;
    }

    public AdType getAdType() {
        return info.adType;
    }

    public boolean isNativeAd() {
        return info.adType == AdType.NATIVE;
    }

    public boolean isKeywordsRequired() {
        return info.tags != null && !info.tags.isEmpty();
    }

    public AdTemplateConfig.SourceType getAdSourceType() {
        return info.adSource;
    }

    public AdTemplateConfig getTemplateConfig() {
        return AdManager.getTemplateConfig(info.slotId);
    }

    public String getFbId() {
        return getTemplateConfig().fbId;
    }

    public String getAdmobId() {
        return getTemplateConfig().admobId;
    }

    public AdRequestHandler getHandler() {
        return handler;
    }

    public NativeAdView getAdContainer() {
        return adContainer;
    }

    /**
     * A listener that is an AdListenerAdapter (an AdListAdapter, for a keyword request) takes the
     * clicks that an SDK reports itself; for any other they go through the handler.
     */
    public AdListenerAdapter getAdListener() {
        return info.callback instanceof AdListenerAdapter ? (AdListenerAdapter) info.callback : clickRelay;
    }

    public AdResponse getResponse() {
        return response;
    }

    /**
     * The HTML an AdWebView shows.
     */
    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    /**
     * Shows a view that an SDK made (banner, native express); a later one replaces it.
     */
    public void setAdView(View adView) {
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    public void setSiblings(List<CtAdRequest> siblings) {
        this.siblings = siblings;
    }

    public void addError(ErrorCode errorCode) {
        errors.add(errorCode);
    }

    List<ErrorCode> getErrors() {
        return errors;
    }

    public boolean hasTimeoutHandler() {
        return timeoutHandler != null;
    }

    public void finishTimeoutHandler() {
        timeoutHandler.finish(false);
    }

    public void sendMessage(int messageId) {
        handler.postMessage(messageId);
    }

    public void sendMessageWithObject(int messageId, Object obj) {
        handler.sendMessageWithObject(messageId, obj);
    }
}
