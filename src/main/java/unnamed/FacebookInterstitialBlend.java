/*
 * Combines a plain Facebook interstitial and a native-rendered one under one slot, each with its
 * own log prefix. Whether to prefer the native ad is decided once per stored counter key, with
 * chance getProbability(), and then kept. showAd and isLoaded consult the two children in that
 * preferred order, isShown checks both, and load() loads both.
 */
package unnamed;

import android.content.Context;

import com.brinedor.adlib.platforms.PlatformManager;

import org.json.JSONObject;

public class FacebookInterstitialBlend extends InterstitialAdBase {
    private FacebookInterstitialAd interstitialAd;
    private FacebookNativeInterstitialAd nativeInterstitialAd;

    /**
     * True for kind 0. The kind is read back from AdDataStore, so it stays the same once saved.
     */
    private boolean useNativeFirst = false;

    public FacebookInterstitialBlend(PlatformManager platformManager, JSONObject jsonObject) {
        super(platformManager, jsonObject, "facebook_interstitial_blend_");
        interstitialAd = new FacebookInterstitialAd(platformManager, jsonObject,
                "facebook_interstitial_blend_inter_");
        nativeInterstitialAd = new FacebookNativeInterstitialAd(platformManager, jsonObject,
                "facebook_interstitial_blend_native_");

        // the blend kind is chosen once and then kept: 0 = native first, 1 = interstitial only
        String kindKey = getCounterKey() + "_blend_kind";
        // -1 means no choice has been stored yet under this key.
        int kind = AdDataStore.getInstance(platformManager.getContext()).getInt(kindKey, -1);
        if (kind == -1) {
            // Example: with probability 0.3, Math.random() returning 0.2 gives kind 0 (native
            // first), and 0.5 gives kind 1.
            kind = (Math.random() < getProbability()) ? 0 : 1;
            AdDataStore.getInstance(platformManager.getContext()).saveInt(kindKey, kind);
        }
        useNativeFirst = kind == 0;
    }

    @Override
    public boolean showAd(Context context) {
        // Native-first tries the native ad and falls back to the plain interstitial.
        // Interstitial-only never shows the native ad. The method returns false when neither
        // usable child is loaded.
        if (useNativeFirst) {
            if (nativeInterstitialAd.isLoaded()) {
                return nativeInterstitialAd.showAd(context);
            } else if (interstitialAd.isLoaded()) {
                return interstitialAd.showAd(context);
            }
        } else {
            if (interstitialAd.isLoaded()) {
                return interstitialAd.showAd(context);
            }
        }

        return false;
    }

    @Override
    public boolean isLoaded() {
        // True if an ad that showAd would show is loaded; interstitial-only installs never show
        // the native ad.
        return interstitialAd.isLoaded() || (useNativeFirst && nativeInterstitialAd.isLoaded());
    }

    @Override
    public void load() {
        // Both children load even in interstitial-only mode.
        interstitialAd.load();
        nativeInterstitialAd.load();
    }

    @Override
    public boolean isShown() {
        // Either interstitial on screen counts.
        return interstitialAd.isShown() || nativeInterstitialAd.isShown();
    }
}
