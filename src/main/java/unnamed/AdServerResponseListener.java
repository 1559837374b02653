/*
 * Turns a raw ad-server reply into messages on the CtAdRequest it was built for. When
 * CtApiUrls.isV2() holds, onResponse first AES-decrypts the bytes. NOSENSE requests are then
 * parsed as a list-of-lists reply and passed to AdListsLoader. Other requests are parsed as a
 * single ad-data reply, which is applied to the request itself, or fanned out by handleBatchAds
 * when the request wants keywords. Error replies, empty or invalid ads and any exception end in a
 * fail or network-error message on the request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the responses of the CT ad server.
 */
public final class AdServerResponseListener implements AdServerClient.ResponseCallback {
    /**
     * Hex text whose decoded bytes, read as a string, are passed to AesCipher.decrypt as the key
     * for v2 replies.
     */
    private String secretKeyHex = "6F46756B794C5535777A3534494150326F72503155325177644E447267494849";

    /**
     * The request that every outcome is reported to; set by the constructor.
     */
    CtAdRequest request;

    public AdServerResponseListener(CtAdRequest request){
    	this.request = request;
    }

    /**
     * Fans a keyword reply out into sibling requests, one per valid ad. Null or invalid entries
     * are logged and skipped. A null or empty list, or one with no valid entry, sends a single
     * fail message to the parent. Example: three responses with the middle one invalid give two
     * siblings, two views and two success messages, each sent on its own sibling's handler.
     */
    private void handleBatchAds(List<AdResponse> responses) {
        if (responses == null || responses.size() == 0) {
            request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "empty data or invalid data");
            return;
        }
        List<CtAdRequest> siblings = new ArrayList<CtAdRequest>();
        for (int i = 0; i < responses.size(); i++) {
            AdResponse response = responses.get(i);

            if (response == null || !response.isDataValid()) {
                AdLog.d("AdServerRequestListener-->handleAppwallRequestAfterSuccessfulResponse-->one child failed:" + response);
                continue;
            }
            siblings.add(AdRecreator.recreate(response, request));
        }
        if (siblings.size() == 0) {
            request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "empty data or invalid data");
        } else {

            List<NativeAdView> adViewList = new ArrayList<NativeAdView>();
            for (CtAdRequest child : siblings) {
                adViewList.add(child.getAdContainer());
                // Each sibling gets its success message on its own handler before the parent's
                // adapter receives the list.
                child.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, AdTemplateConfig.SourceType.ct);
            }

            // Siblings are stored on the parent before the adapter is notified; the cast assumes
            // keyword requests carry an AdListAdapter as listener.
            request.setSiblings(siblings);

            ((AdListAdapter) request.getAdListener()).onAdsLoaded(adViewList);
        }
    }

    /**
     * After getting an successful response from AdServer
     * Handle this response
     *
     * @param codeData The data get from AdServer
     */
    @Override
    public final void onResponse(byte[] codeData) {

        try {
            if (CtApiUrls.isV2()) {
                // decrypt the response first
                String encryptedStr = new String(codeData);
                AdLog.d("AdServerRequestListener-->codeDate:" + encryptedStr);
                // The key string is built from the hex bytes with the platform default charset,
                // and getBytes below uses the same charset.
                String decryptedString = AesCipher.decrypt(encryptedStr, new String(AesCipher.hexToBytes(secretKeyHex)));
                codeData = decryptedString.getBytes();
            }

            // NOSENSE requests use the AdListsResponse format and hand the whole list to AdListsLoader.
            if(request.getAdType() == AdType.NOSENSE){
                AdListsResponse response = AdListsResponse.parse(codeData, request.isNativeAd());
                if (response.isError()) {

                    request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "CT ADServer Error:" + "ErrCode= " + response.errNo + "::ErrMsg=" + response.errMsg);
                } else {
                    AdListsLoader.dispatchResults(response.adLists, request);
                }

            }else{

                AdDataResponse response = AdDataResponse.parse(codeData, request.isNativeAd());
                if (response.isError()) {

                    request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "CT ADServer Error:" + "ErrCode= " + response.errNo + "::ErrMsg=" + response.errMsg);
                } else {
                    AdResponse adResponse = null;
                    // Only the first ad is used on this path. An empty list leaves adResponse
                    // null, which leads to the fail message.
                    if (response.adResponses.size() > 0) {
                        adResponse = response.adResponses.get(0);
                    }
                    if (adResponse == null || !adResponse.isDataValid()) {
                        request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "empty data or invalid data");
                    } else {
                        //规定了不需要列表广告时不能使用list
                        if (!request.isKeywordsRequired()) {
                            request.onResponse(adResponse);
                            // When a timeout handler exists, finishing it takes the place of
                            // the success message, so it is not sent twice.
                            if (request.hasTimeoutHandler()) {
                                request.finishTimeoutHandler();
                            } else {
                                request.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, AdTemplateConfig.SourceType.ct);
                            }
                        } else {
                            // The whole list is handed over, so handleBatchAds checks every entry
                            // again, including the first one checked above.
                            handleBatchAds(response.adResponses);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from decryption, parsing or dispatch is reported as a network error;
            // onError ignores the text passed here.
            onError("Error when handle response from Ad Server");
        }
    }

    @Override
    public final void onError(String message) {
        // Only MSG_ID_AD_NETWORK_ERR is sent, and the message argument is dropped.
        request.sendMessage(MessageId.MSG_ID_AD_NETWORK_ERR);
    }
}
