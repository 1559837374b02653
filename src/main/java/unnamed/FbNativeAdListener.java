/*
 * Handles Facebook native ad callbacks for one CtAdRequest and turns a loaded ad into either
 * native view fields or HTML. request, nativeAd and adConfig must be set before callbacks arrive,
 * and onAdLoaded acts only when the loaded ad is that same nativeAd. For native requests it fills
 * the container and registers itself as the click binder. Otherwise it fills the slot's HTML
 * template by replacing placeholders and stores the result on the request. Errors are recorded in
 * FbErrorThrottle and become data-fail messages.
 */
package unnamed;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FbNativeAdListener implements ExternalAdLoader, AdListener {

	protected static final String TAG = FbNativeAdListener.class.getSimpleName();
	public CtAdRequest request;
	public NativeAd nativeAd;
	public AdTemplateConfig adConfig;

	/**
	 * Looks up the template registered in adConfig under the request's slot id and returns its
	 * content.
	 */
	private String getTemplate() {
		return adConfig.templates.get(request.getSlotId()).content;
	}

	/**
	 * Replaces only the first occurrence of tag. Pattern.quote makes "{$" match literally, and
	 * quoteReplacement keeps a '$' or '\' in the value from being read as a group reference. A
	 * null or empty value removes the placeholder. For example, ("<b>{$title}</b>{$title}",
	 * "{$title}", "Hi") gives "<b>Hi</b>{$title}".
	 */
	private static String replaceTag(String str, String tag, String value) {
		if (AdUtils.isEmpty(value)) {
			value = "";
		}
		str = str.replaceFirst(Pattern.quote(tag), Matcher.quoteReplacement(value));
		return str;
	}

	@Override
	public final void bindClickView(View target) {
		// Called by the container through ExternalAdLoader; the SDK then tracks clicks on the
		// target.
		nativeAd.registerViewForInteraction(target);
	}

	@Override
	public void onAdClicked(Ad ad) {
		if (ad == null) {
			AdLog.d("FB SDK onAdClicked:::ad=NULL");
		} else {
			AdLog.d("FbNativeAdLoader:::onAdClicked");
			// Clicks are passed to the request's listener together with its container.
			request.getAdListener().handleAdClick(request.getAdContainer());
		}
	}

	@Override
	public void onAdLoaded(Ad ad) {
		AdLog.d("FbNativeAdLoader:::onAdLoaded");
		if (ad == null) {
			AdLog.d("FB SDK onAdLoaded:::ad=NULL");
			return;
		}
		// A callback for any other ad object falls to the else branch and is only logged.
		if (nativeAd != null && nativeAd == ad) {
			// Drops any view registered by an earlier load before a new one is registered.
			nativeAd.unregisterView();
			// Returning false means touches are never consumed, so normal view handling continues.
			nativeAd.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						default:
							break;
					}
					return false;
				}
			});

			AdLog.d(nativeAd.getAdIcon().getUrl());
			AdLog.d(nativeAd.getAdCoverImage().getUrl());
			AdLog.d(nativeAd.getAdBody());
			AdLog.d(nativeAd.getAdTitle());

			// Native requests take the raw fields; the container becomes the click binder through
			// setExternalAdLoader.
			if (request.isNativeAd()) {
				NativeAdView adView = request.getAdContainer();
				adView.setNativeAdSourceType(AdTemplateConfig.SourceType.fb);
				adView.setExternalAdLoader(this);
				adView.setIconUrl(nativeAd.getAdIcon().getUrl());
				adView.setImageUrl(nativeAd.getAdCoverImage().getUrl());
				adView.setButtonStr(nativeAd.getAdCallToAction());
				adView.setChoicesLinkUrl(nativeAd.getAdChoicesLinkUrl());
				adView.setDesc(nativeAd.getAdBody());
				adView.setTitle(nativeAd.getAdTitle());
				NativeAd.Rating rating = nativeAd.getAdStarRating();
				// The star rating is optional; without one, no rate is set on the view.
				if (rating != null) {
					adView.setRate(String.valueOf(rating.getValue()));
				}

				adView.setAdChoiceLinkUrl(nativeAd.getAdChoicesLinkUrl());
				adView.setAdChoiceIconUrl(nativeAd.getAdChoicesIcon().getUrl());
				request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, AdTemplateConfig.SourceType.fb);

			} else if (AdUtils.isEmpty(getTemplate())) {
				request.addError(ErrorCode.AD_TEMPLATE_EMPTY);
				request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "广告模版为空");
			} else {
				String template = getTemplate();
				String html = "";
				if (!TextUtils.isEmpty(template)) {

					html = replaceTag(template, "{$icon}", nativeAd.getAdIcon().getUrl());
					html = replaceTag(html, "{$title}", nativeAd.getAdTitle());
					html = replaceTag(html, "{$img}", nativeAd.getAdCoverImage().getUrl());
					html = replaceTag(html, "{$desc}", nativeAd.getAdBody());
					html = replaceTag(html, "{$btntext}", nativeAd.getAdCallToAction());
					html = replaceTag(html, "{$subtitle}", nativeAd.getAdSubtitle());
					html = replaceTag(html, "{$aclink}", nativeAd.getAdChoicesLinkUrl());
					NativeAd.Rating rating = nativeAd.getAdStarRating();
					if (rating != null) {
						html = replaceTag(html, "{$rank}", String.valueOf(rating.getValue()));
					}
					// In the HTML path, the container's interaction view is registered directly
					// instead of going through bindClickView.
					nativeAd.registerViewForInteraction(request.getAdContainer().getInteractionView());
				}
				// Empty output is reported as a failure rather than stored on the request.
				if (TextUtils.isEmpty(html)) {
					request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "Empty H5 String");
				} else {
					request.setHtml(html);
					request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, AdTemplateConfig.SourceType.fb);
				}
			}
			// 用于上报曝光
			String externalUrl = request.getTemplateConfig().fbImpMonitor;
			// The impression ping runs after any branch above whenever fbImpMonitor is set,
			// including the template-empty failure, and carries the placement id.
			if (AdUtils.isNotEmpty(externalUrl)) {
				// auto append device info
				Map<String, String> params = new HashMap<String, String>();
				params.put("placement_id", request.getFbId());
				// 发送曝光
				ExternalLogger.sendExternalLog(externalUrl, params, request);
			}

		} else {
			AdLog.d("FbNativeAdLoader:::onAdLoaded:::nativeAd == null");
		}
	}

	@Override
	public void onError(Ad ad, AdError e) {
		// A null error is still reported as a failure, but the throttle is not updated.
		if (e == null) {
			AdLog.d("FB SDK ERROR:::ERR=NULL");
			request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "FB SDK ERROR:::ERR=NULL");
		} else {
			AdLog.d("FbNativeAdLoader:::onError" + e.getErrorMessage());
			// Only codes 1001 and 1002 actually start the throttle's cool-down.
			FbErrorThrottle.recordError(e.getErrorCode());
			request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "FB SDK ERROR:::ERR=" + e.getErrorCode() + ":::MSG=" + e.getErrorMessage());
		}
	}
}
