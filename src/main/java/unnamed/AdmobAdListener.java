/*
 * Receives load events from an AdMob banner or native express view and forwards them to the owning
 * CtAdRequest as messages. ExternalLogger.loadAd sets request and a view field before loading. On
 * each load the view is handed to the request, and render-success is posted only the first time.
 * Banner loads also send an impression ping when the template config names an AdMob monitor url.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.HashMap;
import java.util.Map;

public class AdmobAdListener extends AdListener {

	protected static final String TAG = AdmobAdListener.class.getSimpleName();
	CtAdRequest request;
	AdView bannerView;
	NativeExpressAdView nativeExpressView;
	
	private boolean rendered = false;
	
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
	public void onAdLoaded() {
		if (bannerView != null) {
			request.setAdView(bannerView);
		}
		if (nativeExpressView != null) {
			request.setAdView(nativeExpressView);
		}
		// Guards against a second render-success message if the view fires onAdLoaded again.
		if (!rendered) {
			rendered = true;
			request.sendMessage(MessageId.MSG_ID_RENDER_SUCCESSFUL);
		}
		
		// Only banners report an impression here, tagged with the banner's unit id; native express
		// loads do not.
		if (bannerView != null) {
			String externalUrl = request.getTemplateConfig().admobImpMonitor;
			if (AdUtils.isNotEmpty(externalUrl)) {
				// auto append device info
				Map<String, String> params = new HashMap<String, String>();
				params.put("admob_unit_id", bannerView.getAdUnitId());
				// 发送曝光
				ExternalLogger.sendExternalLog(externalUrl, params, request);
			}
		}
	}
}
