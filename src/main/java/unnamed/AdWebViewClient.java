/*
 * Reports a page load's outcome to the ad's handler. Any onReceivedError clears loadSucceeded, and
 * onPageFinished then posts render-fail instead of render-successful.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @brief: webView listener.
 */
public final class AdWebViewClient extends WebViewClient {

	/**
	 * Starts true and is never set back, so after one error every later finished page on this
	 * client reports failure.
	 */
	private boolean loadSucceeded = true;
	private CtAdRequest ad = null;

	public AdWebViewClient(CtAdRequest ad) {
		this.ad = ad;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (this.loadSucceeded) {
			this.ad.getHandler().postMessage(
					MessageId.MSG_ID_RENDER_SUCCESSFUL);
		} else {
			this.ad.getHandler().postMessage(MessageId.MSG_ID_RENDER_FAIL);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.loadSucceeded = false;
		AdLog.e("CTWebViewClient::onReceivedError ");
	}
}
