// Stand-in for the Facebook Audience Network SDK class com.facebook.ads.AdSize.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
