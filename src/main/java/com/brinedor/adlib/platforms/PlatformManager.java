/*
 * Contract each ad network manager fulfils: it names its AdPlatform, initializes from InitOptions,
 * builds ads from a JSON definition with a generic and a platform-specific kind, and receives
 * Activity lifecycle callbacks.
 */
package com.brinedor.adlib.platforms;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;

import org.json.JSONObject;

public interface PlatformManager {
    AdPlatform getAdPlatform();

    Context getContext();

    Activity getActivity();

    void init(InitOptions opt);

    void makeAd(JSONObject ad, AdKind adKind, String platformKind);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    boolean onBackPressed(Activity activity);
}
