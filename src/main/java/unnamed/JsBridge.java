/*
 * Exposed to ad-page JavaScript: open and close forward clicked and click-closed messages to the
 * ad, and getPlatformType always returns 0.
 */
package unnamed;

import android.webkit.JavascriptInterface;

/**
 * @brief: JavaScript Bridge.
 */
public final class JsBridge {

    CtAdRequest ad;

	public JsBridge(CtAdRequest ad) {
        this.ad = ad;
	}

	@JavascriptInterface
    public final void open() {
        ad.sendMessage(MessageId.MSG_ID_AD_CLICKED);
    }

    @JavascriptInterface
    public final void close() {
        ad.sendMessage(MessageId.MSG_ID_AD_CLICK_CLOSED);
    }

    @JavascriptInterface
    public final int getPlatformType() {
        return 0;
    }
}
