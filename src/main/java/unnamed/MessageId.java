/*
 * Distinct int ids 1 through 9, one for each event a request can report, from a finished gaid
 * lookup to an interstitial opening; a ct ad click on NativeAdView sends id 7.
 */
package unnamed;

/**
 * What the messages of an AdRequestHandler mean.
 */
public final class MessageId {
    public static final int MSG_ID_GAID_GOT_FINISHED = 1;
    public static final int MSG_ID_AD_DATA_SUCCESSFUL = 2;
    public static final int MSG_ID_AD_DATA_FAIL = 3;
    public static final int MSG_ID_AD_NETWORK_ERR = 4;
    public static final int MSG_ID_RENDER_SUCCESSFUL = 5;
    public static final int MSG_ID_RENDER_FAIL = 6;
    public static final int MSG_ID_AD_CLICKED = 7;
    public static final int MSG_ID_AD_CLICK_CLOSED = 8;
    public static final int MSG_ID_INTERSTITIAL_AD_ON_OPEN = 9;
}
