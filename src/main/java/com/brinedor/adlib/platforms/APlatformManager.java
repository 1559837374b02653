/*
 * Holds the state that platform managers share: the Context from init, the current Activity, and a
 * queue of ad definitions that arrive before any Activity exists. A subclass queues a definition
 * with delayMakeAdToActivityCreate while getActivity() is null. The next onCreate stores the
 * Activity first, then passes each queued entry to the subclass's makeAd. The kinds for that call
 * come from the JSON's "ad_kind" and "platform_ad_kind" fields. Finished slots go through
 * addToPool.
 */
package com.brinedor.adlib.platforms;

import android.app.Activity;
import android.content.Context;

import com.brinedor.adlib.common.AdKind;
import com.brinedor.adlib.config.InitOptions;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.AdPool;
import unnamed.AdSlot;
import unnamed.JsonUtil;

public abstract class APlatformManager implements PlatformManager {
    private Context context = null;
    private Activity activity = null;
    /**
     * Pending ad definitions, null while nothing is queued; read and written only inside
     * synchronized methods.
     */
    private ArrayList<JSONObject> adDatas = null;

    protected void addToPool(AdSlot adSlot) {
        if (adSlot == null)
            return;
        AdPool.addToPool(adSlot);
        // A preloading slot starts loading as soon as it enters the pool; others are only pooled.
        if (adSlot.isPreLoad()) {
            adSlot.loadAd();
        }
    }

    protected synchronized void delayMakeAdToActivityCreate(JSONObject adData) {
        if (adDatas == null) {
            adDatas = new ArrayList<>();
        }
        adDatas.add(adData);
    }

    /**
     * Entries are replayed in the order they were queued. The list is then dropped, so a later
     * onCreate does not build the same slots a second time.
     */
    protected synchronized void doMakeAdWhenActivityCreate() {
        if (adDatas == null)
            return;
        for (JSONObject adData : adDatas) {
            makeAd(adData, AdKind.valueOf(JsonUtil.optString(adData, "ad_kind", null)), JsonUtil.optString(adData, "platform_ad_kind", null));
        }
        adDatas = null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void init(InitOptions opt) {
        this.context = opt.getContext();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        // The Activity is stored before the replay, so a makeAd that checks getActivity() builds
        // the slot rather than queueing it again.
        doMakeAdWhenActivityCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the current Activity is cleared, so destroying an older Activity after a newer one
        // has resumed keeps the newer reference.
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Resuming replaces the stored Activity but does not replay the queue; only onCreate does
        // that.
        this.activity = activity;
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }
}
