/*
 * Holds the AdMob native ad that ExternalLogger.loadAd delivered, and wraps a clickable view in
 * the matching AdMob native ad view when the container asks. adSource selects the pair: ad_c uses
 * the content ad and ad_d uses the app-install ad. Load failures are forwarded to the request as
 * data-fail messages carrying the error code.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class AdmobNativeAdListener extends AdListener implements ExternalAdLoader {

	protected static final String TAG = AdmobNativeAdListener.class.getSimpleName();
	CtAdRequest request;
	NativeAppInstallAd installAd;
	private NativeAppInstallAdView installAdView;
	NativeContentAd contentAd;
	private NativeContentAdView contentAdView;
	/**
	 * Default only; loadAd overwrites it with the requested source before loading.
	 */
	AdTemplateConfig.SourceType adSource = AdTemplateConfig.SourceType.ad_c;

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "ADMOB SDK ERROR:::ERRCODE=" + errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		AdLog.d("Admob onAdLeftApplication");
	}

	@Override
	public final void bindClickView(View target) {
		// Each ad view is created once and reused, so later calls only rebind the target and the
		// ad. A source other than ad_c or ad_d matches neither branch and binds nothing.
		if (adSource == AdTemplateConfig.SourceType.ad_c) {
			if (contentAdView == null) {
				contentAdView = new NativeContentAdView(AppContext.getContext());
			}
			contentAdView.setCallToActionView(target);
			contentAdView.setNativeAd(contentAd);
		}

		if (adSource == AdTemplateConfig.SourceType.ad_d) {
			if (installAdView == null) {
				installAdView = new NativeAppInstallAdView(AppContext.getContext());
			}
			installAdView.setCallToActionView(target);
			installAdView.setNativeAd(installAd);
		}
	}
}
