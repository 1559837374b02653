package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AdListsLoader {

    /**
     * The first valid ad of each list becomes a sibling request that reports its own success; the
     * parent fails if no list has one.
     */
    public static void dispatchResults(List<List<AdResponse>> adLists, CtAdRequest request) {
        List<CtAdRequest> siblings = new ArrayList<CtAdRequest>();
        for (List<AdResponse> ads : adLists) {
            for (AdResponse ad : ads) {
                if (ad != null && ad.isDataValid()) {
                    siblings.add(AdRecreator.recreate(ad, request));
                    break;
                }
            }
        }
        if (siblings.isEmpty()) {
            request.sendMessageWithObject(MessageId.MSG_ID_AD_DATA_FAIL, "empty data or invalid data");
            return;
        }
        request.setSiblings(siblings);
        for (CtAdRequest sibling : siblings) {
            sibling.getHandler().sendMessageWithObject(MessageId.MSG_ID_AD_DATA_SUCCESSFUL, AdTemplateConfig.SourceType.ct);
        }
    }
}
