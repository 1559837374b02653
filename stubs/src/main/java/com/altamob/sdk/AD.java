// Stand-in for the Altamob SDK class com.altamob.sdk.AD.
package com.altamob.sdk;

/**
 * One loaded ad; its texts and urls are made from the placement id.
 */
public class AD {
    private final String placementId;

    AD(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Title " + placementId;
    }

    public String getDesc() {
        return "Body " + placementId;
    }

    public String getIcon_url() {
        return "stub://" + placementId + "/icon";
    }

    public String getCover_url() {
        return "stub://" + placementId + "/cover";
    }

    public String getPackage_name() {
        return "stub." + placementId;
    }
}
