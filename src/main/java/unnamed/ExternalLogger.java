/*
 * Two static helpers for the third-party ad paths. sendExternalLog adds device ids and the slot id
 * to a caller's parameter map, appends them to a monitor url and sends it through AdServerClient,
 * only logging the outcome. loadAd starts an AdMob load for a CtAdRequest. Native requests go
 * through AdLoader with an AdmobNativeAdListener that fills the request's NativeAdView; other
 * requests create a banner, interstitial or native express view according to the ad type. Results
 * reach the request as messages, and any throwable during setup becomes a data-fail message plus
 * an ADMOB_MISSING error.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于发送外部日志
 *
 */
public final class ExternalLogger {
    /**
     * 发送日志
     *
     * @param url    日志上报地址
     * @param params 上报参数
     */
    public static void sendExternalLog(String url, Map<String, String> params, CtAdRequest request) {

        // 补充日志参数
        params.put("gaid", AdvertisingIdHelper.getAdvertisingId(AppContext.getContext()));
        // Together with the gaid put above, these keys are written into the caller's own map,
        // replacing any values already stored under the same names.
        params.put("android_id", AdUtils.getAndroidId(AppContext.getContext()));
        params.put("slot_id", request.getSlotId());

        StringBuilder sb = new StringBuilder(url);
        boolean isFirst = url.indexOf("?") <= 0;
        AdUtils.appendParams(sb, params, isFirst);

        String finalUrl = sb.toString();
        AdLog.d("ExternalLoggerHelper::" + finalUrl);
        // The response body is ignored; both callbacks only write to the debug log.
        AdServerClient.request(finalUrl, new AdServerClient.ResponseCallback() {
            @Override
            public void onResponse(byte[] data) {
                AdLog.d("ExternalLoggerHelper::SendOK");
            }

            @Override
            public void onError(String response) {
                // A response string of "204" (No Content) is logged as success, the same as
                // onResponse.
                if ("204".equals(response)) {
                    AdLog.d("ExternalLoggerHelper::SendOK");
                } else {
                    AdLog.d("ExternalLoggerHelper::sendFailed");
                }
            }
        });
    }

    /**
     * 通过 Admob 加载广告
     */
    public static void loadAd(CtAdRequest request, AdTemplateConfig.SourceType which) {
        // All setup runs in one try, so any Throwable lands in the catch below, including a
        // NoClassDefFoundError when the AdMob classes are absent.
        try {

            if (request.isNativeAd()) {
                final AdmobNativeAdListener admobNativeAdListener = new AdmobNativeAdListener();
                admobNativeAdListener.adSource = which;
                String admobId = request.getAdmobId();
                // Without a unit id no loader is built; the request fails at once with a text
                // reason.
                if (AdUtils.isEmpty(admobId)) {
                    request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "Admoib unit id is null");
                } else {
                    admobNativeAdListener.request = request;
                    // which decides the native format: ad_d loads app-install ads and ad_c loads
                    // content ads. Any other source fails immediately, with no message text and no
                    // loader.
                    final boolean isLoadAppInstall = which == AdTemplateConfig.SourceType.ad_d;
                    final boolean isLoadContent = which == AdTemplateConfig.SourceType.ad_c;
                    if (!isLoadAppInstall && !isLoadContent) {
                        // 不支持的类型，直接失败
                        admobNativeAdListener.request.sendMessage(MessageId.MSG_ID_AD_DATA_FAIL);
                    } else {
                        // Captured by the loaded-callbacks below so the impression ping can report
                        // the unit id that was actually used.
                        final String admobUnitId = admobNativeAdListener.request.getAdmobId();
                        AdLoader.Builder builder = new AdLoader.Builder(AppContext.getContext(), admobUnitId);
                        if (isLoadAppInstall) {
                            // On load, the ad is stored on the listener and the request's
                            // container is filled: icon only when it has a uri, first image only
                            // when the list is non-empty, then button text, body and headline.
                            // Data-success is then posted with the source type, and an impression
                            // ping is sent if an AdMob monitor url is configured.
                            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                @Override
                                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                                    admobNativeAdListener.installAd = ad;
                                    NativeAdView adView = admobNativeAdListener.request.getAdContainer();
                                    adView.setNativeAdSourceType(admobNativeAdListener.adSource);
                                    // Registering the listener lets the container later call
                                    // bindClickView, which wraps the click target in an AdMob
                                    // app-install view.
                                    adView.setExternalAdLoader(admobNativeAdListener);

                                    // fill
                                    if (admobNativeAdListener.installAd.getIcon() != null && admobNativeAdListener.installAd.getIcon().getUri() != null) {
                                        adView.setIconUrl(admobNativeAdListener.installAd.getIcon().getUri().toString());
                                    }
                                    List<com.google.android.gms.ads.formats.NativeAd.Image> imgs = admobNativeAdListener.installAd.getImages();
                                    if (imgs.size() > 0) {
                                        adView.setImageUrl(imgs.get(0).getUri().toString());
                                    }
                                    adView.setButtonStr(admobNativeAdListener.installAd.getCallToAction().toString());
                                    adView.setDesc(admobNativeAdListener.installAd.getBody().toString());
                                    adView.setTitle(admobNativeAdListener.installAd.getHeadline().toString());
                                    // Success is posted through the request's handler with the
                                    // source type attached, so the receiver knows which native
                                    // format filled the container.
                                    admobNativeAdListener.request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, admobNativeAdListener.adSource);
                                    String externalUrl = admobNativeAdListener.request.getTemplateConfig().admobImpMonitor;
                                    if (AdUtils.isNotEmpty(externalUrl)) {
                                        // auto append device info
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("admob_unit_id", admobUnitId);
                                        // 发送曝光
                                        ExternalLogger.sendExternalLog(externalUrl, params, admobNativeAdListener.request);
                                    }
                                }
                            });
                        }
                        if (isLoadContent) {
                            // Content ads carry a logo rather than an icon, so the logo uri fills
                            // the icon slot; everything else mirrors the app-install callback.
                            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                                @Override
                                public void onContentAdLoaded(NativeContentAd ad) {

                                    admobNativeAdListener.contentAd = ad;
                                    NativeAdView adView = admobNativeAdListener.request.getAdContainer();
                                    adView.setNativeAdSourceType(admobNativeAdListener.adSource);
                                    adView.setExternalAdLoader(admobNativeAdListener);
                                    if (admobNativeAdListener.contentAd.getLogo() != null && admobNativeAdListener.contentAd.getLogo().getUri() != null) {
                                        adView.setIconUrl(admobNativeAdListener.contentAd.getLogo().getUri().toString());
                                    }
                                    List<com.google.android.gms.ads.formats.NativeAd.Image> imgs = admobNativeAdListener.contentAd.getImages();
                                    if (imgs.size() > 0) {
                                        adView.setImageUrl(imgs.get(0).getUri().toString());
                                    }
                                    adView.setButtonStr(admobNativeAdListener.contentAd.getCallToAction().toString());
                                    adView.setDesc(admobNativeAdListener.contentAd.getBody().toString());
                                    adView.setTitle(admobNativeAdListener.contentAd.getHeadline().toString());
                                    admobNativeAdListener.request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, admobNativeAdListener.adSource);
                                    String externalUrl = admobNativeAdListener.request.getTemplateConfig().admobImpMonitor;
                                    if (AdUtils.isNotEmpty(externalUrl)) {
                                        // auto append device info
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("admob_unit_id", admobUnitId);
                                        // 发送曝光
                                        ExternalLogger.sendExternalLog(externalUrl, params, admobNativeAdListener.request);
                                    }
                                }
                            });
                        }
                        // The same listener also receives load failures through onAdFailedToLoad.
                        // The request is built with no targeting options.
                        AdLoader adLoader = builder.withAdListener(admobNativeAdListener).build();
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            } else {
                // Non-native requests pick a format by ad type.
                final AdmobAdListener admobAdListener = new AdmobAdListener();

                if (request.isNativeAd()) {
                    // admob not support native
                    request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "Admob dont support native.");
                } else {
                    String admobId = request.getAdmobId();
                    if (AdUtils.isEmpty(admobId)) {
                        request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "Admoib unit id is null");

                    } else {
                        admobAdListener.request = request;
                        // The ad types are checked one by one. A type other than BANNER,
                        // INTERSTITIAL or NATIVE starts no load and sends no message.
                        AdType adType = request.getAdType();
                        if (adType == AdType.BANNER) {
                            Context context = AppContext.getContext();
                            admobAdListener.bannerView = new AdView(context);
                            admobAdListener.bannerView.setAdUnitId(admobAdListener.request.getAdmobId());
                            // Standard 320x50 banner; the listener then hands the view to the
                            // request in onAdLoaded.
                            admobAdListener.bannerView.setAdSize(AdSize.BANNER);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            admobAdListener.bannerView.setAdListener(admobAdListener);
                            admobAdListener.bannerView.loadAd(adRequest);
                        }
                        if (adType == AdType.INTERSTITIAL) {
                            // The interstitial gets its own anonymous listener instead of
                            // admobAdListener. It maps close, failure, load and open to request
                            // messages, and on load it hands the ad object to the container.
                            final InterstitialAd interstitialAd = new InterstitialAd(AppContext.getContext());
                            interstitialAd.setAdUnitId(admobAdListener.request.getAdmobId());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    admobAdListener.request.sendMessage(MessageId.MSG_ID_AD_CLICK_CLOSED);
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    admobAdListener.request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "ADMOB SDK ERROR:::ERR_CODE=" + errorCode);
                                }

                                @Override
                                public void onAdLoaded() {
                                    admobAdListener.request.getAdContainer().setAdMobInterstitialAd(interstitialAd);
                                    admobAdListener.request.sendMessage(MessageId.MSG_ID_AD_DATA_SUCCESSFUL);

                                }

                                @Override
                                public void onAdOpened() {
                                    admobAdListener.request.sendMessage(MessageId.MSG_ID_INTERSTITIAL_AD_ON_OPEN);
                                }
                            });
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                        // NATIVE without the native-ad flag is served as a native express view,
                        // full width and 300 dp tall, sharing admobAdListener with the banner
                        // path.
                        if (adType == AdType.NATIVE) {
                            Context context = AppContext.getContext();
                            admobAdListener.nativeExpressView = new NativeExpressAdView(context);
                            admobAdListener.nativeExpressView.setAdUnitId(admobAdListener.request.getAdmobId());
                            admobAdListener.nativeExpressView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
                            AdRequest adRequest = new AdRequest.Builder().build();
                            admobAdListener.nativeExpressView.setAdListener(admobAdListener);
                            admobAdListener.nativeExpressView.loadAd(adRequest);
                        }

                    }
                }
            }
        } catch (Throwable t) {
            // The failure message carries no text, and ADMOB_MISSING is recorded whatever the
            // throwable was. The full stack trace goes to the error log.
            request.sendMessage(MessageId.MSG_ID_AD_DATA_FAIL);
            request.addError(ErrorCode.ADMOB_MISSING);
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            AdLog.e("AdLoaderByConfig::loadad_c::" + writer.toString());
        }
    }
}
