/*
 * Renders an ad's HTML in a full-size, transparent, software-layered WebView. setupWebView enables
 * JavaScript and exposes a JsBridge named "ct" only for ct-sourced ads. It also installs an
 * AdWebViewClient that reports render success or failure to the ad's handler, and the constructor
 * then loads the markup. The lifecycle overrides only log attach, detach and visibility changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * @brief: using to render webView.
 */
@SuppressLint("ViewConstructor")
public class AdWebView extends WebView {

	public AdWebView(CtAdRequest ad) {
		super(AppContext.getContext());
		this.setLayoutParams(new FrameLayout.LayoutParams(
		    ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT));
		// Setup runs before loading so the bridge and the client are in place when the page
		// starts.
		setupWebView(ad);
		// The string from getHtml is passed as the page data and rendered as HTML markup, with an
		// empty base URL.
		loadDataWithBaseURL("", ad.getHtml(), "text/html", "utf-8", "");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void setupWebView(CtAdRequest ad) {
		this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		this.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		JsBridge jsBridge = new JsBridge(ad);
		// Pages for other source types get no bridge, so their script cannot reach open or close.
		if (ad.getAdSourceType() == AdTemplateConfig.SourceType.ct) {
			addJavascriptInterface(jsBridge, "ct");
		}

		// removeJavascriptInterface exists only from API 11, so the removal is limited to those
		// versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		this.setWebViewClient(new AdWebViewClient(ad));
	}

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getWindowVisibility() == View.VISIBLE) {
            AdLog.d("Window is visible");
        } else{
            AdLog.d("Window is not visible");
        }

        AdLog.d("onAttachedToWindow");
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdLog.d("onDetachedFromWindow");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        AdLog.d("onVisibilityChanged  Window " + visibility);
    }

    /*
     * @brief: whether visibility changed.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Checks getWindowVisibility() rather than the visibility argument passed in.
        if (getWindowVisibility() == View.VISIBLE) {
            AdLog.d("onWindowVisibilityChanged is visible");
        } else{
            AdLog.d("onWindowVisibilityChanged is not visible");
        }
    }
}
